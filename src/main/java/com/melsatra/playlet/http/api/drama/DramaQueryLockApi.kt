/*
 * Asks "user/find_short_unlock" by GET which node of a short drama is unlocked. queryDramaLock
 * stores the id, signs it with a seconds timestamp into the sign header, and submits this instance
 * through EasyHttp. The returned unlock_short_node goes to the optional onSuc. On failure, onFail
 * runs and then the wrapped listener gets the exception.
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

class DramaQueryLockApi : IRequestApi {
    override fun getApi(): String {
        return "user/find_short_unlock"
    }

    private var short_id: Int = 0
    @HttpHeader
    private var sign: String = ""
    @HttpHeader
    private var timeStamp: String = ""


    /**
     * Only unlock_short_node is read, and it is passed to onSuc as a plain Int.
     */
    data class DramaLockBean(
        val unlock_short_node: Int
    )

    /**
     * 查询是否解锁
     */
    fun queryDramaLock(
        shorId: Int,
        lifecycleOwner: LifecycleOwner,
        callback: OnHttpListener<Any>,
        onSuc: ((Int) -> Unit)? = null,//解锁完成的小节
        onFail: () -> Unit = {},//失败
    ) {
        // This one seconds value is used for both the signature and the timeStamp header.
        val nowTime = System.currentTimeMillis() / 1000
        HiLogger.singleton().error("当前时间戳：" + nowTime)
        HiLogger.singleton().error("查询解锁")
        EasyHttp.get(lifecycleOwner)
            .api(
                apply {
                    short_id = shorId
                    this@apply.sign =
                        headerSignEncode(
                            mutableMapOf(
                                "short_id" to shorId.toString()
                            ), nowTime
                        )
                    this@apply.timeStamp = nowTime.toString()
                }
            )
            .request(object :
                HttpCallback<HttpData<DramaLockBean?>>(callback) {
                //成功请求
                override fun onSucceed(result: HttpData<DramaLockBean?>?) {
                    HiLogger.singleton().error("查询解锁成功")
                    // A null result or data is reported as 0. super.onSucceed is not called, so
                    // the wrapped listener gets no success notice from this call.
                    onSuc?.invoke(result?.data?.unlock_short_node ?: 0)
                }

                //失败函数
                override fun onFail(e: java.lang.Exception?) {
                    HiLogger.singleton().error("查询解锁失败")
                    onFail.invoke()
                    super.onFail(e)
                }
            })
    }
}
