/*
 * Fetches a report time from short/short_report_time with a signed GET. getReportTime stamps the
 * sign and timeStamp headers on this instance and sends it. It then hands the returned value to
 * onSuc, or calls onFail, before the base callback runs.
 */
package com.melsatra.playlet.http.api.drama

import androidx.lifecycle.LifecycleOwner
import com.melsatra.playlet.http.model.HttpData
import com.melsatra.playlet.utlis.headerSignEncode
import com.hjq.http.EasyHttp
import com.hjq.http.annotation.HttpHeader
import com.hjq.http.config.IRequestApi
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener

class DramaReportTimeApi : IRequestApi {
    @HttpHeader private var sign: String = ""
    @HttpHeader private var timeStamp: String = ""
    override fun getApi(): String {
        return "short/short_report_time"
    }

    /**
     * Both callbacks default to doing nothing, so callers may pass only the lifecycle owner and
     * the listener.
     */
    fun getReportTime(
        lifecycleOwner: LifecycleOwner,
        context: OnHttpListener<Any>,
        onSuc: (Long) -> Unit = {},
        onFail: () -> Unit = {}
    ) {
        val timeStamp = System.currentTimeMillis() / 1000
        EasyHttp.get(lifecycleOwner)
            .api(
                apply {
                    // No parameters are passed to the signature for this GET, only the timestamp
                    // in seconds.
                    this.sign = headerSignEncode(null, timeStamp)
                    this.timeStamp = timeStamp.toString()
                }
            )
            .request(
                object : HttpCallback<HttpData<ReportTimeBean?>?>(context) {
                    override fun onSucceed(result: HttpData<ReportTimeBean?>?) {
                        // A missing response or data field yields 0, so onSuc is still called,
                        // with 0.
                        onSuc(result?.data?.report_time ?: 0L)
                        super.onSucceed(result)
                    }

                    override fun onFail(e: Exception) {
                        onFail.invoke()
                        super.onFail(e)
                    }
                }
            )
    }

    data class ReportTimeBean(val report_time: Long)
}
