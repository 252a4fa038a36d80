/*
 * Fetches one page of short-drama watch records from "user/short_record_list" with a GET request
 * and hands the parsed items back through a lambda. getDramaWatchRecordList writes the page
 * values, a signature and a timestamp into this instance's own fields, then passes the instance
 * itself to EasyHttp. The request therefore reads whatever those fields hold when it is sent.
 * Fields marked @HttpHeader are sent as headers.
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

class DramaWatchRecordApi : IRequestApi {
    override fun getApi() = "user/short_record_list"

    private var page: Int = 1
    private var page_size: Int = 5

    @HttpHeader
    private var sign: String = ""

    @HttpHeader
    private var timeStamp: String = ""

    /**
     * local_image is the only mutable field, so a caller can attach a local picture after parsing.
     * The image getter prefers it; an empty local_image falls back to cover_image.
     */
    data class DramaWatchRecordBean(
        val add_time: Int,
        val cover_image: String?=null,
        val short_id: Int,
        val short_node: Int,
        val status: Int,
        val title: String?=null,
        val total: Long,

        var local_image: String?=null

    ){
        /**
         * 优先使用本地图片，否则使用封面图
         */
        val image: String?
            get() = if (!local_image.isNullOrEmpty())local_image else cover_image
    }


    fun getDramaWatchRecordList(
        page: Int,
        pageSize:Int,
        lifecycleOwner: LifecycleOwner,
        callback: OnHttpListener<Any>,
        onSuc: ((list: List<DramaWatchRecordBean>?,isLast:Boolean, total:Int) -> Unit)? = null,
        onFail: () -> Unit = {}
    ) {
        // The timestamp is in seconds, e.g. 12345678 ms becomes 12345. The same value feeds both
        // the signature and the timeStamp header.
        val timeStamp = System.currentTimeMillis() / 1000
        HiLogger.singleton().error("当前时间戳：$timeStamp")
        val headersMap =
            mutableMapOf(
                "page" to page,
                "page_size" to pageSize
            )
        EasyHttp.get(lifecycleOwner)
            .api(this@DramaWatchRecordApi.also {
                it.page=page
                it.page_size=pageSize
                // The signature is computed over the same page and page_size values that are
                // written into the fields above.
                it.sign = headersMap.headerSignEncode(timeStamp)
                it.timeStamp = timeStamp.toString()
            })

            .request(object : HttpCallback<HttpListData<DramaWatchRecordBean>>(callback) {

                override fun onSucceed(data: HttpListData<DramaWatchRecordBean>?) {
                    super.onSucceed(data)
                    // Null data collapses to defaults: items stay null, isLast is false and total
                    // is 0. The shared callback runs first.
                    onSuc?.invoke(
                        data?.data?.items ,
                        data?.data?.isLastPage?:false,
                        data?.data?.totalNumber?:0
                    )
                }

                override fun onFail(e: java.lang.Exception?) {
                    // The caller's onFail runs before the shared callback's failure handling.
                    onFail()

                    super.onFail(e)
                }

            })
    }
}
