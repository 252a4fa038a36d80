/*
 * Sends a GET request to "system/free_chapter" with no parameters, only the sign and timeStamp
 * headers. The signature is computed over a null parameter map. The response body is parsed as
 * HttpData<FreeChapter>, and its inner data goes to onSuc.
 */
package com.melsatra.playlet.http.api.user

import androidx.lifecycle.LifecycleOwner

import com.melsatra.playlet.http.model.HttpData
import com.melsatra.playlet.utlis.HiLogger
import com.melsatra.playlet.utlis.headerSignEncode
import com.hjq.http.EasyHttp
import com.hjq.http.annotation.HttpHeader
import com.hjq.http.config.IRequestApi
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.hjq.http.request.GetRequest

class FreeChapterApi : IRequestApi {
    override fun getApi(): String {
        return "system/free_chapter"
    }

    @HttpHeader
    private var sign: String = ""

    @HttpHeader
    private var timeStamp: String = ""

    fun getFreeChapter(
        lifecycleOwner: LifecycleOwner,
        callback: OnHttpListener<Any>,
        onSuc: (FreeChapter?) -> Unit = {},
        onFail: () -> Unit = {}
    ) {
        val timesTamp = System.currentTimeMillis() / 1000
        // The timestamp is logged at error level on every call.
        HiLogger.singleton().error("当前时间戳："+timesTamp.toString())
        val request = EasyHttp.get(lifecycleOwner)
        // The null map means the signature depends only on the timestamp.
        this.sign = headerSignEncode(null, timesTamp)
        this.timeStamp = timesTamp.toString()
        (request.api(this) as GetRequest).request(object : HttpCallback<HttpData<FreeChapter>>(callback) {
            override fun onSucceed(data: HttpData<FreeChapter>?) {
                // The listener's onSucceed is not called here, and data?.data is null when the
                // body or its data is missing.
                onSuc(data?.data)
            }

            override fun onFail(e: java.lang.Exception?) {
                // Unlike the success path, the listener is told about the failure first and the
                // caller's hook runs after it.
                super.onFail(e)
                onFail()
            }
        })
    }

    data class FreeChapter(
        val free_chapter: Int,
        val unlock_num: Int,
        val customer_service: String
    )

}
