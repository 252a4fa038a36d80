/*
 * Fetches the current user's profile with a GET request to the "user/user_info" endpoint through
 * EasyHttp, tied to the given lifecycle owner. Each call first writes the header fields on this
 * same instance, so they carry that call's signature and time. The response is parsed into nested
 * data classes and passed to the success lambda.
 */
package com.melsatra.playlet.http.api.user

import androidx.lifecycle.LifecycleOwner
import com.melsatra.playlet.http.model.HttpData
import com.melsatra.playlet.utlis.HiLogger
import com.melsatra.playlet.utlis.headerSignEncode
import com.hjq.http.EasyHttp
import com.hjq.http.annotation.HttpHeader
import com.hjq.http.config.IRequestApi
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener

class UserInfoApi: IRequestApi {

    /**
     * Starts empty and is filled by getUserInfo from headerSignEncode just before each request.
     */
    @HttpHeader
    private var sign: String = ""

    @HttpHeader
    private var timeStamp: String = ""

    override fun getApi(): String {
        return "user/user_info"
    }

    /**
     * The callback gets the wrapped listener events. onSuc may receive null when the result or its
     * data is missing.
     */
    fun getUserInfo(lifecycleOwner: LifecycleOwner, callback: OnHttpListener<Any>, onSuc: (userInfo: UserInfoBean?) -> Unit = {}, onFail: () -> Unit = {}) {
        // Milliseconds are divided down to whole seconds, so 1234567890123 becomes 1234567890.
        val time = System.currentTimeMillis() / 1000
        HiLogger.singleton().error("当前时间戳：$time")
        EasyHttp.get(lifecycleOwner)
            .api(
                // Signed headers are sent with the request, keyed to the current Unix time in seconds
                this.apply {
                    sign = headerSignEncode(null, time)
                    timeStamp = time.toString()
                }
            ).request(object : HttpCallback<HttpData<UserInfoBean>>(callback){
                override fun onSucceed(result: HttpData<UserInfoBean>?) {
                    onSuc(result?.data)
                }

                override fun onFail(e: Exception?) {
                    // The base handling runs first, so the wrapped listener hears of the failure
                    // before the onFail lambda runs.
                    super.onFail(e)
                    onFail()
                }
            })
    }

    data class UserInfoBean(
        val device_info: DeviceInfo,
        val user_info: UserInfo
    )

    data class DeviceInfo(
        val add_time: Int,
        val id: Int,
        val imei_idfv: String,
        val oaid_idfa: String,
        val system: Int,
        val union_id: String,
        val update_time: Int,
        val user_id: Int
    )

    data class UserInfo(
        val add_time: Int,
        val gold_coin: Int,
        val head_url: String,
        val id: Int,
        val nickname: String,
        val update_time: Int,
        val user_no: Int,
        val vip_expire: Int
    )
}
