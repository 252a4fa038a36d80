/*
 * Fetches one page of the user's collected shorts from user/collect with a signed GET.
 * getDramaBingeList stores the page and page size in the fields EasyHttp sends as parameters. It
 * signs those two values with a Unix-second timestamp. On success it passes the page items and a
 * last-page flag to onSuc, then forwards the result to callback. Each DramaBingeBean exposes
 * image, which prefers local_image over cover_image.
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

/**
 * 剧集列表
 * */
class DramaBingeListApi : IRequestApi {

    @HttpHeader
    private var sign: String = ""

    @HttpHeader
    private var timeStamp: String = ""


    /**
     * These defaults are overwritten on every call before the request is built.
     */
    private var page: Int = 1

    private var page_size: Int = 6


    override fun getApi(): String {
        return "user/collect"
    }

    fun getDramaBingeList(
        page: Int,
        pageSize: Int,
        lifecycleOwner: LifecycleOwner,
        callback: OnHttpListener<Any>,
        onSuc: ((List<DramaBingeBean>?, isLastPage: Boolean) -> Unit)? = null,
        onFail: () -> Unit = {}
    ) {
        val timestamp = System.currentTimeMillis() / 1000
        HiLogger.singleton().error("当前时间戳：$timestamp")
        EasyHttp.get(lifecycleOwner)
            .apply {
                this@DramaBingeListApi.page = page
                this@DramaBingeListApi.page_size = pageSize
                // The values keep their Int type here, so the signature is built from the numbers
                // as passed.
                val pamsMap = mutableMapOf(
                    "page" to page,
                    "page_size" to pageSize,
                )
                this@DramaBingeListApi.sign = pamsMap.headerSignEncode(timestamp)
                this@DramaBingeListApi.timeStamp = timestamp.toString()
            }
            .api(this)
            .request(object : HttpCallback<HttpListData<DramaBingeBean>>(callback) {
                override fun onSucceed(result: HttpListData<DramaBingeBean>?) {

                    // A missing result or missing data gives null items and isLastPage true, so a
                    // pager stops instead of asking for further pages.
                    onSuc?.invoke(
                        result?.data?.items,
                        result?.data?.isLastPage ?: true
                    )

                    super.onSucceed(result)
                }

                override fun onFail(e: java.lang.Exception?) {
                    onFail.invoke()
                    super.onFail(e)
                }
            })


    }




    data class DramaBingeBean(
        val add_time: Int,
        val cover_image: String? = null,
        val local_image: String? = null,
        val short_id: Int,
        val short_node: Int,
        val status: Int,
        val title: String? = null,
        val total :Int
    ){
        /**
         * For example, local_image "" with cover_image "a.jpg" gives "a.jpg". Any non-empty
         * local_image wins, and if both are null the result is null.
         */
        val image: String?
            get() = if (!local_image.isNullOrEmpty())
                local_image
            else
                cover_image
    }
}
