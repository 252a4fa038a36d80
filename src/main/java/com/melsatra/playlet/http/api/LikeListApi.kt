/*
 * Requests one page of the user's liked dramas from user/like. getLikeListData writes page, size
 * and category into this object's fields. It signs those same three values with the current Unix
 * time, then hands the object to EasyHttp, where the fields marked @HttpHeader travel as headers.
 * Results reach both the passed OnHttpListener and the onSuc and onFail lambdas.
 */
package com.melsatra.playlet.http.api

import androidx.lifecycle.LifecycleOwner
import com.melsatra.playlet.http.model.HttpListData
import com.melsatra.playlet.utlis.HiLogger
import com.melsatra.playlet.utlis.headerSignEncode
import com.hjq.http.EasyHttp
import com.hjq.http.annotation.HttpHeader
import com.hjq.http.config.IRequestApi
import com.hjq.http.listener.OnHttpListener
import com.hjq.http.listener.HttpCallback

/**
 * desc   : 喜欢列表
 */
class LikeListApi : IRequestApi {

    override fun getApi(): String {
        return "user/like"
    }
    /**
     * Query values; every call to getLikeListData overwrites them, so one instance only holds the
     * latest request's values.
     */
    private var page = 1
    private var page_size = 6
    private var cate = 1
    @HttpHeader
    private var sign = ""
    @HttpHeader
    private var timeStamp = ""


    data class LikeBean(val short_id: Int, val short_node_id: Int, val cover_image: String? = null, val local_image: String? = null) {

        /**
         * Uses local_image when it has text, otherwise cover_image; for example, local_image null
         * and cover_image "a.jpg" give "a.jpg".
         */
        val image: String?
            get() {
                return if (local_image.isNullOrEmpty()) cover_image else local_image
            }
    }

    fun getLikeListData(page: Int, count: Int, timeTag: Int, lifecycleOwner: LifecycleOwner, callback: OnHttpListener<Any>, onSuc: (List<LikeBean>?) -> Unit, onFail: () -> Unit ={}) {
        // Read once, so the signature and the timeStamp header carry the same second.
        val seconds =   System.currentTimeMillis() / 1000;
        HiLogger.singleton().error( "当前时间戳：${seconds}" )

        EasyHttp.get(lifecycleOwner)
            .api(this.apply {
                this.page = page; this.page_size = count; cate = timeTag
                // The keys and values here must match the fields set just above, or the signature
                // covers different values than those sent.
                sign = mutableMapOf("page" to page, "page_size" to count, "cate" to timeTag).headerSignEncode(seconds)
                timeStamp = seconds.toString()
            })
            .request(object : HttpCallback<HttpListData<LikeBean>>(callback) {

                override fun onSucceed(result: HttpListData<LikeBean>?) {
                    // items is null when the result or its data is missing; onSuc runs before the
                    // shared listener is told of success.
                    onSuc.invoke(result?.data?.items)
                    super.onSucceed(result)
                }

                override fun onFail(e: java.lang.Exception?) {
                    onFail()
                    super.onFail(e)

                }
            })
    }
}
