/*
 * Sends a signed JSON POST to short/report carrying a list of drama records. reportDrama writes
 * the sign and timeStamp header fields and the body list onto the instance it is called on, then
 * hands that instance to EasyHttp, which also asks it for the body type and an HTTP client. The
 * reply is only logged, and failures are passed on to the base callback.
 */
package com.melsatra.playlet.http.api.drama

import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.GsonUtils
import com.melsatra.playlet.http.api.user.UserInfoApi
import com.melsatra.playlet.http.model.HttpData
import com.melsatra.playlet.utlis.HiLogger
import com.melsatra.playlet.utlis.headerSignEncode
import com.hjq.http.EasyConfig
import com.hjq.http.EasyHttp
import com.hjq.http.annotation.HttpHeader
import com.hjq.http.config.IRequestApi
import com.hjq.http.config.IRequestClient
import com.hjq.http.config.IRequestType
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.hjq.http.model.BodyType
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class DramaReportApi : IRequestApi, IRequestType, IRequestClient {
    /**
     * Serialized as the JSON body; stays null until setList runs.
     */
    private var list: List<DramaReportBean>? = null

    /**
     * Sent as request headers; reportDrama fills both from one shared timestamp.
     */
    @HttpHeader private var sign: String = ""

    @HttpHeader private var timeStamp: String = ""

    override fun getApi(): String {
        return "short/report"
    }

    override fun getType(): BodyType {
        return BodyType.JSON
    }

    /**
     * Derived from the global EasyHttp client with 30-second connect, read and write timeouts; a
     * new client is built on each call.
     */
    override fun getClient(): OkHttpClient {
        return EasyConfig.getInstance()
            .client
            .newBuilder()
            .apply {
                readTimeout(30, TimeUnit.SECONDS)
                writeTimeout(30, TimeUnit.SECONDS)
                connectTimeout(30, TimeUnit.SECONDS)
            }
            .build()
    }

    /**
     * Returns this instance so it can be passed straight to api().
     */
    private fun setList(list: List<DramaReportBean>) = apply {
        try {
            this.list = list
        } catch (e: Exception) {
            e.printStackTrace()
            this.list = null
        }
    }

    fun reportDrama(
        lifecycleOwner: LifecycleOwner,
        list: List<DramaReportBean>,
        context: OnHttpListener<Any>
    ) {
        // Seconds, not milliseconds: 1,000,500 ms becomes 1000.
        val timeStamp = System.currentTimeMillis() / 1000
        HiLogger.singleton().error("当前时间戳：$timeStamp")
        EasyHttp.post(lifecycleOwner)
            .api(
                apply {
                    // The signature covers the whole list as one Gson JSON string under the key
                    // list, plus the same seconds value that is sent in the timeStamp header.
                    this.sign = headerSignEncode(mutableMapOf("list" to GsonUtils.toJson(list)), timeStamp)
                    this.timeStamp = timeStamp.toString()
                }.setList(list)
            )
            .request(
                object : HttpCallback<HttpData<UserInfoApi.UserInfo?>?>(context) {
                    // The response body is parsed but not used beyond logging.
                    override fun onSucceed(result: HttpData<UserInfoApi.UserInfo?>?) {
                        HiLogger.singleton().error("上报短剧成功")
                    }

                    override fun onFail(e: java.lang.Exception?) {
                        HiLogger.singleton().error("上报短剧失败${e?.message}")
                        super.onFail(e)
                    }
                }
            )
    }

    /**
     * Property names are the JSON keys Gson writes.
     */
    data class DramaReportBean(
        var cover_image: String? = null,
        var create_time: Int,
        var desc: String? = null,
        var skit_id: Int,
        var script_author: String? = null,
        var script_name: String? = null,
        var status: Int,
        var title: String? = null,
        var total: Int,
        var type: String? = null
    )
}
