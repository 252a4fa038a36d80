/*
 * Requests drama categories from short/type through EasyHttp and signs the GET with a seconds
 * timestamp held in two header fields. It passes the items of the list response to onSuc or calls
 * onFail, then forwards to the given listener.
 */
package com.melsatra.playlet.http.api.drama

import androidx.lifecycle.LifecycleOwner

import com.melsatra.playlet.utlis.HiLogger
import com.melsatra.playlet.utlis.headerSignEncode
import com.melsatra.playlet.http.model.HttpListData
import com.hjq.http.EasyHttp
import com.hjq.http.annotation.HttpHeader
import com.hjq.http.config.IRequestApi
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener

class DramaTypeApi : IRequestApi {

    override fun getApi(): String {
        return "short/type"
    }

    @HttpHeader
    private var timeStamp: String = ""

    @HttpHeader
    private var sign: String = ""

    /**
     * 获取分类数据
     * @param  callback   请求结果回调
     */
    fun getTypeData(
        lifecycleOwner: LifecycleOwner,
        callback: OnHttpListener<Any>,
        onSuc: (List<DramaType>?) -> Unit,
        onFail: () -> Unit = {},
    ) {
        // Whole seconds since the epoch; the same value goes into both the sign and the timeStamp
        // header.
        val newTimeStamp = System.currentTimeMillis() / 1000
        HiLogger.singleton().error("当前时间戳：$newTimeStamp")
        EasyHttp.get(lifecycleOwner)
            .api(this)
            .apply {
                // The fields are set before request() so the signed values are sent with this GET.
                sign = headerSignEncode(null, newTimeStamp)
                timeStamp = newTimeStamp.toString()
            }
            .request(object : HttpCallback<HttpListData<DramaType>>(callback) {
                override fun onSucceed(result: HttpListData<DramaType>?) {
                    // onSuc is called even when data or items is null, and then gets null.
                    onSuc.invoke(result?.data?.items)

                    super.onSucceed(result)
                }
                // onFail is invoked without the exception; only super receives e.
                override fun onFail(e: Exception) {
                    onFail.invoke()
                    super.onFail(e)
                }
            })

    }

    /**
     * 与JSON字段对齐的数据类
     */
    data class DramaType(
        val type_id: String,
        val type_desc: String
    )
}
