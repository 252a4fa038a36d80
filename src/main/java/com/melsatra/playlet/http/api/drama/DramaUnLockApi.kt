/*
 * Asks the server to unlock one drama after an ad, using a POST whose short_id field and sign and
 * timeStamp headers are set just before the request. Success only invokes onSuc, while failure
 * invokes onFail and then passes the error on to the shared listener.
 */
package com.melsatra.playlet.http.api.drama

import androidx.lifecycle.LifecycleOwner
import com.melsatra.playlet.utlis.headerSignEncode
import com.melsatra.playlet.utlis.HiLogger
import com.hjq.http.EasyHttp
import com.hjq.http.annotation.HttpHeader
import com.hjq.http.config.IRequestApi
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.melsatra.playlet.http.model.HttpData

class DramaUnLockApi : IRequestApi {
    override fun getApi(): String {
        return "short/ad_unlock"
    }

    @HttpHeader
    private var sign = ""

    @HttpHeader
    private var timeStamp = ""

    /**
     * Sent as a request parameter without an annotation; setShortId overwrites it on every
     * unLockDrama call.
     */
    private var short_id: Int = 0

    private fun setShortId(id: Int) :DramaUnLockApi{
        short_id = id
        return this
    }

    data class UnlockBean(val short_id: Int)

    fun unLockDrama(
        shortId: Int,
        lifecycleOwner: LifecycleOwner,
        callback: OnHttpListener<Any>,
        onSuc: () -> Unit = {},
        onFail: () -> Unit = {},
    ) {
        val tamp = System.currentTimeMillis() / 1000 //转化为10位时间戳

        HiLogger.singleton().error("当前时间戳：" + tamp)

        val request = EasyHttp.post(lifecycleOwner)
        setShortId(shortId)
        // The id is signed as text, so for example 42 is signed as "42" rather than as a number.
        sign = (mutableMapOf("short_id" to shortId.toString()).headerSignEncode(tamp))

        timeStamp = tamp.toString()
        request.api(this).request(object : HttpCallback<HttpData<UnlockBean?>>(
            callback
        ) {
            override fun onSucceed(result: HttpData<UnlockBean?>?) {
                onSuc.invoke()
            }

            override fun onFail(e: Exception?) {
                onFail.invoke()
                super.onFail(e)
            }

        })

    }
}
