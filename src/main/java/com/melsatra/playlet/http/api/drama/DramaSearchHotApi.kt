/*
 * Fetches the hot search word list from the short/search_top endpoint with EasyHttp and signs each
 * GET with a seconds timestamp held in two header fields. The parsed SearchBean list is handed to
 * caller lambdas, and results are also forwarded to the supplied listener.
 */
package com.melsatra.playlet.http.api.drama

import androidx.lifecycle.LifecycleOwner

import com.melsatra.playlet.utlis.HiLogger
import com.melsatra.playlet.utlis.headerSignEncode
import com.melsatra.playlet.http.model.HttpData
import com.hjq.http.EasyHttp
import com.hjq.http.annotation.HttpHeader
import com.hjq.http.config.IRequestApi
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener

/**
 * 描述：热词搜索
 */
class DramaSearchHotApi : IRequestApi{
    override fun getApi(): String ="short/search_top"
    @HttpHeader
    private var timeStamp: String = ""

    @HttpHeader
    private var sign: String = ""
    fun getSearchHot(lifecycleOwner: LifecycleOwner,context: OnHttpListener<Any>, onSuc: (List<SearchBean>?) -> Unit={},onFail: () -> Unit={}){
        // Seconds, not milliseconds: 12345678 ms becomes 12345 by integer division, and this one
        // value feeds both the sign and the timeStamp header so they match.
        val newTimeStamp = System.currentTimeMillis() / 1000
        HiLogger.singleton().error("当前时间戳：$newTimeStamp")
        EasyHttp.get(lifecycleOwner)
            .api(this)
            .apply {
                // Both header fields are assigned inside apply, after api(this) and before
                // request(), so the GET carries fresh values; a later call on the same instance
                // overwrites them.
                this@DramaSearchHotApi.sign=  headerSignEncode(null, newTimeStamp)
                this@DramaSearchHotApi.timeStamp=newTimeStamp.toString()
            }
            .request(object : HttpCallback<HttpData<SearchHotListBean>>(context) {
                override fun onSucceed(result: HttpData<SearchHotListBean>?) {
                    // If the response, its data or its list is null, onSuc still runs and receives
                    // null.
                    onSuc.invoke(result?.data?.list)

                    // The lambda runs first, then super passes the result on to the listener given
                    // as context.
                    super.onSucceed(result)
                }

                override fun onFail(e: Exception?) {
                    onFail.invoke()
                    super.onFail(e)
                }
            })
    }
    data class SearchHotListBean(

        val list: List<SearchBean>? = null
    )
    data class SearchBean(
        val collect_num: Int,
        val cover_image: String? = null,
        val create_time: Int,
        val desc: String? = null,
        val script_author: String? = null,
        val script_name: String? = null,
        val skit_id: Int,
        val status: Int,
        val title: String? = null,
        val total: Int,
        val type: String? = null,
        val type_id: Int,
        var local_image: String?=null
    ){
        /**
         * A null or empty local_image falls back to cover_image, which may itself be null.
         */
        val image: String?
            get() = if(local_image!=null &&  local_image!!.isNotEmpty()){
                local_image
            }else{
                cover_image
            }
    }
}
