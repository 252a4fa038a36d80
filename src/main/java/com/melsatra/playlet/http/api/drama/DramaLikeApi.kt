/*
 * Sends a POST to "user/short_like" that sets or clears the like on one node of a short drama.
 * likeDrama fills the private fields through chained setters, computes a sign header from the same
 * three values plus a seconds timestamp, and passes the instance itself to EasyHttp as the
 * request. The response is parsed as HttpData<LikeBean?>. On success or failure, the caller's hook
 * runs before the wrapped listener is told. Each call overwrites the fields, so the instance holds
 * the values of its latest call.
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

class DramaLikeApi : IRequestApi {
    override fun getApi(): String {
        return "user/short_like"
    }

    /**
     * These snake_case names match the keys signed in likeDrama, so a rename here must be mirrored
     * in the signed map.
     */
    private var short_id: Int = 0
    private fun setShortId(id: Int) = apply { short_id = id }

    private var short_node: Int = 0
    private var status: Boolean = false
    private fun setStatus(stat: Boolean) = apply { status = stat }

    private fun setShortNode(node: Int) = apply { short_node = node }

    @HttpHeader
    private var sign: String = ""
    @HttpHeader
    private var timeStamp: String = ""


    /**
     * Response type the callback parses into, though likeDrama never reads or forwards it.
     */
    data class LikeBean(
        val short_id: Int,
        val short_node: Int,
        val status: Boolean
    )

    /**
     * 点赞短剧小节
     */
    fun likeDrama(
        shortId: Int,
        shortNode: Int,
        status: Boolean,
        lifecycleOwner: LifecycleOwner,
        callback: OnHttpListener<Any>,
        onSuc: () -> Unit = {},//成功
        onFail: () -> Unit = {},//失败
    ) {
        // The time is read once, in seconds, because the same value must go into both the
        // signature and the timeStamp header; for example, 1700000000123 ms becomes 1700000000.
        val nowTime = System.currentTimeMillis() / 1000
        HiLogger.singleton().error("当前时间戳：" + nowTime)
        EasyHttp.post(lifecycleOwner)
            .api(
                setShortId(shortId)
                    .setStatus(status)
                    .setShortNode(shortNode)
                    .apply {
                        // In the signed map, short_id is a String while short_node and status stay
                        // Int and Boolean, so changing those types changes what headerSignEncode
                        // receives.
                        this@apply.sign =
                            headerSignEncode(
                                mutableMapOf(
                                    "short_id" to shortId.toString(),
                                    "short_node" to shortNode,
                                    "status" to status
                                ), nowTime
                            )
                        this@apply.timeStamp = nowTime.toString()
                    }
            )
            .request(object :
                HttpCallback<HttpData<LikeBean?>>(callback) {
                //成功请求
                override fun onSucceed(result: HttpData<LikeBean?>?) {
                    // onSuc runs before super.onSucceed, so the caller's hook fires ahead of the
                    // wrapped listener and gets no data.
                    onSuc.invoke()
                    super.onSucceed(result)
                }

                //失败函数
                override fun onFail(e: java.lang.Exception?) {
                    // The order is the same on failure: onFail runs first, then the listener
                    // receives the exception.
                    onFail.invoke()
                    super.onFail(e)
                }
            })
    }
}
