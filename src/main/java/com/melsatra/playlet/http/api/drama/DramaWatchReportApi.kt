/*
 * Sends a drama id (short_id) and node (short_node) to "user/short_record_report" with a POST
 * request. reportDramaWatch writes these values, a signature and a seconds timestamp into this
 * instance's fields, then sends the instance itself. Fields marked @HttpHeader go out as headers.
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

class DramaWatchReportApi : IRequestApi {
    override fun getApi() = "user/short_record_report"

    private var short_id:Int=0
    private var short_node:Int=0

    @HttpHeader
    private var sign: String = ""

    @HttpHeader
    private var timeStamp: String = ""

    fun reportDramaWatch(
        shortId: Int,
        shortNode: Int,
        lifecycleOwner: LifecycleOwner,callback: OnHttpListener<Any>,onSuc:()->Unit={},onFail:()->Unit={}
    ){
        val timeStamp = System.currentTimeMillis()/1000
        HiLogger.singleton().error("当前时间戳：$timeStamp")
        // The signed map carries the same two values that are sent, with short_id as a string, so
        // the signature covers exactly the reported pair.
        val headersMap =
            mutableMapOf(
                "short_id" to shortId.toString(),
                "short_node" to shortNode)
        EasyHttp.post(lifecycleOwner)
            .api(this@DramaWatchReportApi.also {
                it.short_id = shortId
                it.short_node = shortNode
                it.sign = headersMap.headerSignEncode(timeStamp)
                it.timeStamp = timeStamp.toString()
            })

            .request(object : HttpCallback<HttpData<Any>>(callback) {

                // onSuc runs before the shared callback, and the response body is never read here.
                override fun onSucceed(data: HttpData<Any>?) {
                    onSuc()
                    super.onSucceed(data)
                }

                override fun onFail(e: java.lang.Exception?) {
                    // As on success, the caller's lambda runs first. Both lambdas default to
                    // no-ops.
                    onFail()
                    super.onFail(e)
                }

            })
    }
}
