/*
 * Receives the loaded IDJXElement on success, or an error code and message.
 */
package com.melsatra.playlet.http.csj

import com.bytedance.sdk.djx.IDJXElement

interface CSJDramaCardCallBack {
    fun onSuccess(element: IDJXElement)
    fun onError(code: Int, msg: String)
}
