/*
 * Sends a request to user/short_collect that sets the collect status of one short to the given
 * boolean. setDramaBinge copies its arguments into this object's fields and signs the same values
 * with the current Unix-second timestamp. It then hands the object to EasyHttp, which builds the
 * request from those fields. On completion onSuc or onFail runs, and the result is then passed on
 * to callback.
 */
package com.melsatra.playlet.http.api.drama

import androidx.lifecycle.LifecycleOwner
import com.melsatra.playlet.http.model.HttpData
import com.melsatra.playlet.utlis.HiLogger
import com.melsatra.playlet.utlis.headerSignEncode
import com.hjq.http.EasyHttp
import com.hjq.http.annotation.HttpHeader
import com.hjq.http.config.IRequestApi
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener

/**
 * 追剧
 * */
class DramaBingeApi : IRequestApi {

    @HttpHeader
    private var sign: String = ""

    @HttpHeader
    private var timeStamp: String = ""

    /**
     * Unannotated fields go out as request parameters, so they must hold the same values that were
     * signed.
     */
    private var short_id: Int = 0

    private var status = false


    override fun getApi(): String {
        return "user/short_collect"
    }


    fun setDramaBinge(
        shortId: Int,
        status: Boolean,
        lifecycleOwner: LifecycleOwner,
        callback: OnHttpListener<Any>,
        onSuc: () -> Unit = {},
        onFail: () -> Unit = {}
    ) {
        // The value is in seconds, not milliseconds, and one value feeds both the signature and
        // the timeStamp header.
        val timestamp = System.currentTimeMillis() / 1000
        HiLogger.singleton().error("当前时间戳：$timestamp")
        EasyHttp.post(lifecycleOwner)
            .apply {
                // These assignments run inside apply, before api(this) reads the object, so the
                // request carries the values of this call.
                this@DramaBingeApi.short_id = shortId
                this@DramaBingeApi.status = status
                val pamsMap = mutableMapOf(
                    "short_id" to shortId.toString(),
                    "status" to status,
                )
                this@DramaBingeApi.sign = pamsMap.headerSignEncode(timestamp)
                this@DramaBingeApi.timeStamp = timestamp.toString()
            }
            .api(this)
            .request(object : HttpCallback<HttpData<Any>>(callback) {
                // The local hook runs first, then super hands the result to callback.
                override fun onSucceed(result: HttpData<Any>?) {
                    onSuc.invoke()
                    super.onSucceed(result)
                }

                override fun onFail(e: java.lang.Exception?) {
                    onFail.invoke()
                    super.onFail(e)
                }
            })


    }
}
