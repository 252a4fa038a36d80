/*
 * Fetches app version information from the server with a GET request and returns it as a
 * VersionData. getVersionInfo writes a seconds-based timestamp and a signature built from it into
 * this instance's header fields, which EasyHttp sends with the request. It then parses the string
 * body into a VersionInfo plus a check-mode string chosen by the app's channel. Results go out
 * through onSuc when parsing succeeds, or through onFail when the request fails or parsing throws.
 */
package com.melsatra.playlet.http.api.user

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.melsatra.playlet.other.AppConfig
import com.melsatra.playlet.utlis.HiLogger
import com.melsatra.playlet.utlis.headerSignEncode
import com.hjq.http.EasyHttp
import com.hjq.http.annotation.HttpHeader
import com.hjq.http.config.IRequestApi
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.hjq.http.request.GetRequest
import org.json.JSONObject

class VersionApi : IRequestApi {

    /**
     * Both header fields are overwritten on every getVersionInfo call, so one instance holds only
     * the latest request's values.
     */
    @HttpHeader
    private var sign: String = ""

    @HttpHeader
    private var timeStamp: String = ""

    override fun getApi(): String {
        return "system/version"
    }

    data class checkMode(
        val channel: String,
        val version: String
    )

    data class VersionData(
        val version_info: VersionInfo,
        val check_mode: String
    )

    data class VersionInfo(
        val new_version: String,// 最新应用版本
        val renew_version: String,// 当前用户版本
        val renew_content: String// 更新内容
    )

    fun getVersionInfo(
        lifecycleOwner: LifecycleOwner,
        callback: OnHttpListener<Any>,
        onSuc: (VersionData) -> Unit = {},
        onFail: () -> Unit = {}
    ) {
        // This is seconds, not milliseconds, and the same value is used for both the sign and
        // timeStamp headers.
        val nowTime = System.currentTimeMillis() / 1000
        HiLogger.singleton().error("当前时间戳：$nowTime")

        EasyHttp.get(lifecycleOwner)
            .api(
                this.apply {
                    sign = headerSignEncode(
                        null,
                        nowTime
                    )
                    timeStamp = nowTime.toString()
                }
            )
            .request(object : HttpCallback<String>(callback) {
                override fun onSucceed(it: String?) {
                    try {
                        // A null or empty body skips parsing entirely, so neither onSuc nor onFail
                        // is called.
                        if (!TextUtils.isEmpty(it)) {

                            val json = JSONObject(it)
                            val dataObj = json.getJSONObject("data")
                            val versionInfo = dataObj.getJSONObject("version_info")
                            // The server's check_mode is read as an object keyed by channel name,
                            // not as the single string that VersionData stores.
                            val checkMode = dataObj.getJSONObject("check_mode")

                            HiLogger.singleton().error("versionInfo ： $versionInfo")
                            HiLogger.singleton().error("checkMode ： $checkMode")


                            // getString throws if any of these three keys is missing, which sends
                            // control to the catch.
                            val versionInfo1 = VersionInfo(
                                versionInfo.getString("new_version"),
                                versionInfo.getString("renew_version"),
                                versionInfo.getString("renew_content")
                            )


                            // check mode is looked up by the app's channel name; missing channel yields ""
                            var checkMode1 = ""
                            if (checkMode.has(AppConfig.getAppChannelName())) {
                                checkMode1 = checkMode.getString(AppConfig.getAppChannelName())
                            }

                            val versionData = VersionData(versionInfo1, checkMode1)

                            onSuc(versionData)

                        }
                    } catch (e: Exception) {
                        // A missing data, version_info or check_mode key, or a non-JSON body, ends
                        // here with a log, and onFail is called instead of onSuc.
                        HiLogger.singleton().error("解析报错 ： ${e.message}")
                        onFail.invoke()
                    }
                }

                override fun onFail(e: Exception) {
                    // super.onFail passes the error to the wrapped listener before the caller's
                    // onFail runs.
                    super.onFail(e)
                    onFail.invoke()
                }
            })
    }
}
