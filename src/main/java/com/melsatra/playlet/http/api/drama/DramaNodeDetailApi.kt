/*
 * Fetches "user/short_node_info" by GET for one node of a short drama, returning whether it is
 * collected, whether it is liked and its like count. getDramaNodeDetail writes the id and node
 * into this instance, signs them with a seconds timestamp, and submits the instance through
 * EasyHttp. On success the parsed DramaNodeDetailBean goes to onSuc before the wrapped listener;
 * on failure onFail runs first.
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

class DramaNodeDetailApi : IRequestApi {
    override fun getApi(): String {
        return "user/short_node_info"
    }

    private var short_id: Int = 0
    private var short_node: Int = 0
    @HttpHeader
    private var sign: String = ""
    @HttpHeader
    private var timeStamp: String = ""

    data class DramaNodeDetailBean(
        //当前短剧小节是否被收藏
        val is_collect: Boolean,
        //是否点赞当前小节
        val is_like: Boolean,
        //小节点赞数量
        val like_num: Int,
    )

    fun getDramaNodeDetail(
        shortId: Int,
        shortNode: Int,
        lifecycleOwner: LifecycleOwner,
        callback: OnHttpListener<Any>,
        onSuc: (data: DramaNodeDetailBean?) -> Unit = {},//成功
        onFail: () -> Unit = {},//失败
    ) {
        // A single seconds value feeds both the signature and the timeStamp header, so the two
        // always agree.
        val nowTime = System.currentTimeMillis() / 1000
        HiLogger.singleton().error("当前时间戳：" + nowTime)
        EasyHttp.get(lifecycleOwner)
            .api(
                apply {
                    this@apply.short_id = shortId
                    this@apply.short_node = shortNode
                    // short_id is signed as a String and short_node as an Int, and the keys must
                    // match the field names set just above.
                    this.sign = headerSignEncode(
                        mutableMapOf(
                            "short_id" to shortId.toString(),
                            "short_node" to shortNode
                        ), nowTime
                    )
                    this.timeStamp = nowTime.toString()
                }
            )
            .request(object :
                HttpCallback<HttpData<DramaNodeDetailBean?>>(callback) {
                //成功请求
                override fun onSucceed(result: HttpData<DramaNodeDetailBean?>?) {
                    // When either the result or its data is null, onSuc still runs and receives
                    // null.
                    onSuc.invoke(result?.data)
                    super.onSucceed(result)
                }

                //失败函数
                override fun onFail(e: java.lang.Exception?) {
                    onFail.invoke()
                    super.onFail(e)
                }
            })
    }
}
