/*
 * Requests short/short_id, whose response holds a list of DramaBean entries that pair a skit_id
 * with a total. getAllDrama sends no parameters. It signs a null map with the current Unix-second
 * timestamp and fills the two header fields. It then passes the list, or null, to onSuc before
 * forwarding the result to the listener.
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

class DramaGetAllApi : IRequestApi {


    @HttpHeader
    private var sign: String = ""

    @HttpHeader
    private var timeStamp: String = ""

    override fun getApi(): String {
        return "short/short_id"
    }


    data class DramaAllBean(
        val list: List<DramaBean>,
    )

    data class DramaBean(
        val skit_id: Int,
        val total: Int
    )


    fun getAllDrama(
        lifecycleOwner: LifecycleOwner,
        context: OnHttpListener<Any>,
        onSuc: (List<DramaBean>?) -> Unit = {},
        onFail: () -> Unit = {}
    ) {
        val timestamp = System.currentTimeMillis() / 1000
        HiLogger.singleton().error("当前时间戳：$timestamp")
        EasyHttp.get(lifecycleOwner)
            .apply {
                // The class has no parameter fields, so the signature is computed over null rather
                // than a map.
                this@DramaGetAllApi.sign = null.headerSignEncode(timestamp)
                this@DramaGetAllApi.timeStamp = timestamp.toString()
            }
            .api(this)
            .request(object : HttpCallback<HttpData<DramaAllBean>>(context) {
                override fun onSucceed(result: HttpData<DramaAllBean>?) {
                    // The list is null when the result, its data or the list itself is missing, so
                    // callers must handle null.
                    onSuc.invoke(
                        result?.data?.list
                    )
                    super.onSucceed(result)
                }

                override fun onFail(e: java.lang.Exception?) {
                    onFail.invoke()
                    super.onFail(e)
                }

            })
    }
}
