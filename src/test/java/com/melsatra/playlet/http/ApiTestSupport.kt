package com.melsatra.playlet.http

import com.hjq.http.listener.OnHttpListener
import com.melsatra.playlet.account.AccountTestSupport
import okhttp3.Call

/** The account tests' setting (the app, the replacement server in-process), and how a request of the app ends. */
abstract class ApiTestSupport : AccountTestSupport() {

    /** The message the request's listener gets when it fails, null when it succeeds. */
    protected fun failure(request: (OnHttpListener<Any>) -> Unit): String? {
        var ended = false
        var message: String? = null
        request(object : OnHttpListener<Any> {
            override fun onSucceed(result: Any) {}
            override fun onFail(e: Exception) {
                message = e.message
            }
            override fun onEnd(call: Call) {
                ended = true
            }
        })
        await { ended.takeIf { it } }
        return message
    }
}
