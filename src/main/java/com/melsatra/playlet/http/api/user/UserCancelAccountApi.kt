/*
 * Requests account cancellation with a GET call whose signature and timestamp travel as HTTP
 * headers. Both values are set on this instance just before it is handed to EasyHttp. On success
 * only `onSuc` runs and the response body is ignored. On failure the supplied listener is notified
 * first and then `onFail` runs.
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

class UserCancelAccountApi : IRequestApi {

    @HttpHeader
    private var sign: String? = ""

    @HttpHeader
    private var timeStamp: String? = ""

    override fun getApi(): String {
        return "user/cancel"
    }

    fun cancelAccount(
        lifecycleOwner: LifecycleOwner,
        callback: OnHttpListener<Any>,
        onSuc: () -> Unit = {},
        onFail: () -> Unit = {}
    ) {
        // Unix time in seconds, used for the signed request headers
        val currentTimeMillis = System.currentTimeMillis() / 1000
        HiLogger.singleton().error("当前时间戳：$currentTimeMillis")
        EasyHttp.get(lifecycleOwner).api(this.apply {
            // The signature and `timeStamp` come from the same seconds value, so they always
            // describe the same instant.
            sign = headerSignEncode(null, currentTimeMillis)
            timeStamp = currentTimeMillis.toString()
        }).request(object : HttpCallback<HttpData<String>>(callback) {
            // `super` is not called here, so `callback` is not told about success.
            override fun onSucceed(result: HttpData<String>?) {
                onSuc()
            }

            override fun onFail(e: java.lang.Exception?) {
                super.onFail(e)
                onFail.invoke()
            }
        })
    }
}
