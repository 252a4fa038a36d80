/*
 * Builds and sends a signed, paged GET search request for short dramas, then passes the list
 * response to plain success and failure lambdas. search fills this object's fields and signs the
 * query values together with the current second. It then hands the object to EasyHttp as the
 * request definition. After each lambda runs, the shared callback is still notified.
 */
package com.melsatra.playlet.http.api.drama

import androidx.lifecycle.LifecycleOwner
import com.melsatra.playlet.http.model.HttpListData
import com.melsatra.playlet.utlis.HiLogger
import com.melsatra.playlet.utlis.headerSignEncode
import com.hjq.http.EasyHttp
import com.hjq.http.annotation.HttpHeader
import com.hjq.http.config.IRequestApi
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener

class DramaSearchApi : IRequestApi {
    override fun getApi(): String {
        return "short/search"
    }

    private var search: String = ""
    private var page: Int = 1
    private var page_size: Int = 10

    @HttpHeader
    private var sign: String = ""

    @HttpHeader
    private var timeStamp: String = ""
    fun search(
        search: String,
        typId: String,
        page: Int,
        pageSize: Int,
        lifecycleOwner: LifecycleOwner,
        callback: OnHttpListener<Any>,
        onSuc: (result: List<SearchContentBean>?, isLastPage: Boolean) -> Unit,
        onFail: (() -> Unit)? = null
    ) {
        // Seconds, not milliseconds; the same value feeds both the signature and the timeStamp
        // header, so the two inputs agree.
        val currentTime = System.currentTimeMillis() / 1000
        HiLogger.singleton().error("当前时间戳：$currentTime")
        EasyHttp.get(lifecycleOwner)
            .apply {
                this@DramaSearchApi.page = page
                this@DramaSearchApi.page_size = pageSize
                // The signature input covers only page, page_size and search, using the same names
                // as the fields sent as parameters.
                var map = mutableMapOf<String, Any>(
                    "page" to page,
                    "page_size" to pageSize,
                    "search" to search
                )
                // Request parameters are signed together with the timestamp and sent as headers
                this@DramaSearchApi.sign = headerSignEncode(map,currentTime)
                this@DramaSearchApi.timeStamp = currentTime.toString()
                this@DramaSearchApi.search = search
            }
            .api(this)
            .request(object :
                HttpCallback<HttpListData<SearchContentBean>>(callback) {
                override fun onSucceed(result: HttpListData<SearchContentBean>?) {
                    // A null result or null data counts as the last page, so a paging caller stops
                    // instead of asking again.
                    onSuc(result?.data?.items, result?.data?.isLastPage ?: true)
                    super.onSucceed(result)
                }

                override fun onFail(e: Exception?) {
                    // The optional lambda runs before the shared callback's own failure handling.
                    onFail?.invoke()
                    super.onFail(e)
                }
            })
    }

    data class SearchContentBean(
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
        var local_image: String? = null
    ) {
        /**
         * A non-empty local_image wins; when local_image is null or "", the cover_image value is
         * used instead.
         */
        val image: String?
            get() = if (local_image.isNullOrEmpty()) {
                cover_image
            } else {
                local_image
            }
    }
}
