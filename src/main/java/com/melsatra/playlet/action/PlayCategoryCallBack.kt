/*
 * Receives the category names as strings, or an error code and message.
 */
package com.melsatra.playlet.action

interface PlayCategoryCallBack {
    fun onSuccess(playCategoryList:MutableList<String>)
    fun onError(code: Int, msg: String)
}
