/*
 * Sends a POST login request built from the device's advertising and hardware identifiers, the app
 * channel and the stored `UserGlobalConfig.wxId`. The instance fills its own fields and then
 * passes itself to EasyHttp as the request description. The reply is parsed as
 * `HttpData<OffLineLoginBean>`. On success `onSuc` receives its payload, and on failure `onFail`
 * runs; either way the supplied listener is notified afterwards.
 */
package com.melsatra.playlet.http.api.user

import androidx.lifecycle.LifecycleOwner
import cn.nt.lib.analytics.NTAnalytics
import com.melsatra.playlet.config.UserGlobalConfig
import com.melsatra.playlet.http.model.HttpData
import com.melsatra.playlet.other.AppConfig
import com.hjq.http.EasyHttp
import com.hjq.http.config.IRequestApi
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener

class LoginOfflineByWxidApi : IRequestApi {

    private var system: Int = 2

    private var oaid_idfa: String? = null

    private var imei_idfv: String? = null

    private var channel: String? = null

    private var union_id: String? = null

    fun loginOffByWxid(
        oaid_idfa: String,
        lifecycleOwner: LifecycleOwner,
        callback: OnHttpListener<Any>,
        onSuc: (LoginOfflineApi.OffLineLoginBean?) -> Unit = {},
        onFail: () -> Unit = {}
    ) {
        // `apply` writes into this same instance before EasyHttp reads it, so every call
        // overwrites the values from any earlier call.
        EasyHttp.post(lifecycleOwner).api(this.apply {
            system = 2
            this.oaid_idfa = oaid_idfa
            imei_idfv = NTAnalytics.getIMEI()
            channel = AppConfig.getAppChannelName()
            union_id = UserGlobalConfig.wxId
        }).request(object : HttpCallback<HttpData<LoginOfflineApi.OffLineLoginBean>>(callback) {
            override fun onSucceed(result: HttpData<LoginOfflineApi.OffLineLoginBean>?) {
                // `result` or its `data` can be null, so `onSuc` may receive null; it runs before
                // `super` notifies `callback`.
                onSuc(result?.data)
                super.onSucceed(result)
            }

            override fun onFail(e: java.lang.Exception?) {
                onFail()
                super.onFail(e)
            }
        })
    }


    override fun getApi(): String {
        return "user/login"
    }


}
