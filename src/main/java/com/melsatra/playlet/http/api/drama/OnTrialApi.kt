/*
 * Fetches a list of short dramas without a login by sending an EasyHttp GET request that carries a
 * timestamp header and a sign header. Both headers are computed just before the request is sent.
 * Each response item is converted into a PlayInfoBean and handed to onSuc along with a last-page
 * flag. On failure, the optional onFail runs first and the shared callback runs after it. The
 * header fields live on this instance, so each call overwrites the values left by the previous
 * call.
 */
package com.melsatra.playlet.http.api.drama

import androidx.lifecycle.LifecycleOwner

import com.melsatra.playlet.http.model.HttpListData
import com.melsatra.playlet.http.model.PlayInfoBean
import com.melsatra.playlet.utlis.headerSignEncode
import com.hjq.http.EasyHttp
import com.hjq.http.annotation.HttpHeader
import com.hjq.http.config.IRequestApi
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener

class OnTrialApi : IRequestApi {
    override fun getApi(): String {
        return "short/no_login_short"
    }

    @HttpHeader
    private var sign: String = ""

    @HttpHeader
    private var timeStamp: String = ""

    data class DramaTypeContentBean(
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
        val local_image:String? = null
    )

    fun getContent(
        lifecycleOwner: LifecycleOwner,
        callback: OnHttpListener<Any>,
        onSuc: (MutableList<PlayInfoBean>, Boolean) -> Unit,
        onFail: (() -> Unit)? = null
    ) {
        /**
         * The timestamp is in whole seconds, and this one value feeds both the sign and the
         * timeStamp header so that the two agree.
         */
        val timestamp = System.currentTimeMillis() / 1000
        val sign = headerSignEncode(null, timestamp)
        EasyHttp.get(lifecycleOwner)
            .api(this.apply {
                this@OnTrialApi.timeStamp = timestamp.toString()
                this@OnTrialApi.sign = sign
            })
            .request(object : HttpCallback<HttpListData<DramaTypeContentBean>>(callback) {
                override fun onSucceed(result: HttpListData<DramaTypeContentBean>?) {
                    val arrayList: ArrayList<PlayInfoBean> = ArrayList()
                    // If result, data or items is null, the list stays empty and onSuc still runs.
                    result?.data?.items?.forEach { bean ->
                        run {
                            val video = PlayInfoBean()
                            video.id = bean.skit_id.toLong()
                            video.collectCount = bean.collect_num
                            video.coverImage = bean.cover_image
                            video.local_image = bean.local_image
                            video.createTime = bean.create_time.toLong()
                            video.desc = bean.desc
                            video.scriptAuthor = bean.script_author
                            video.scriptName = bean.script_name
                            video.status = bean.status
                            video.title = bean.title
                            video.total = bean.total
                            video.type = bean.type
                            // Every converted drama starts at index 1. type_id is not copied, and
                            // any PlayInfoBean field not set here keeps its default.
                            video.index = 1
                            arrayList.add(video)
                        }
                    }
                    // A missing isLastPage counts as false. onSuc runs before super.onSucceed, so
                    // the caller's lambda sees the list before the shared listener does.
                    onSuc.invoke(arrayList, result?.data?.isLastPage ?: false)
                    super.onSucceed(result)
                }

                override fun onFail(e: java.lang.Exception?) {
                    // The optional lambda gets no exception; only the shared callback receives e,
                    // through super.onFail.
                    onFail?.invoke()
                    super.onFail(e)
                }
            })
    }
}
