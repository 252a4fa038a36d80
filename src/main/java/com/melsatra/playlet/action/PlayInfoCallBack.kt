/*
 * Receives the resulting PlayInfoBean list, or an error code and message.
 */
package com.melsatra.playlet.action

import com.melsatra.playlet.http.model.PlayInfoBean

interface PlayInfoCallBack {
    fun onSuccess(playList:MutableList<PlayInfoBean>)
    fun onError(code: Int,msg:String)
}
