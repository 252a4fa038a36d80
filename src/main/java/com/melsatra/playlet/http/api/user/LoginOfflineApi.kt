/*
 * Sends a POST request to "user/login" whose body holds the fields system, oaid_idfa, imei_idfv
 * and channel. The chainable setters fill these fields. loginOff sets all four right before
 * posting, with system fixed at 2, the IMEI read from NTAnalytics and the channel name from
 * AppConfig. Unlike the other request classes shown here, no sign or timestamp headers are
 * attached. The parsed OffLineLoginBean, or null, is passed to onSuc before the listener is
 * notified.
 */
package com.melsatra.playlet.http.api.user

import androidx.lifecycle.LifecycleOwner

import cn.nt.lib.analytics.NTAnalytics

import com.melsatra.playlet.http.model.HttpData
import com.melsatra.playlet.other.AppConfig
import com.hjq.http.EasyHttp
import com.hjq.http.config.IRequestApi
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.hjq.http.request.PostRequest

class LoginOfflineApi : IRequestApi {
    private  var system:Int= 2
    private  var oaid_idfa:String? = null
    private  var imei_idfv:String? = null
    private  var channel:String? = null

    override fun getApi(): String {
        return "user/login"
    }

    /**
     * Each setter returns this so calls can be chained, as loginOff does.
     */
    fun setSystem(system:Int):LoginOfflineApi {
        this.system = system;
        return this;
    }

    fun setOaid_idfa(oaid_idfa:String?):LoginOfflineApi {
        this.oaid_idfa = oaid_idfa;
        return this;
    }

    fun setImei_idfv(imei_idfv:String?):LoginOfflineApi {
        this.imei_idfv = imei_idfv;
        return this;
    }

    fun setChannel(channel:String?):LoginOfflineApi {
        this.channel = channel;
        return this;
    }

    /**
     * nickname, sign_key and token are nullable, so callers must null-check them before use.
     */
    data class OffLineLoginBean(
        val expires: Int,
        val nickname: String? = null,
        val sign_key: String? = null,
        val token: String? = null,
        val user_no:Long,
        val vip_expire: Int
    )

    /**
     * oaid_idfa is non-null here even though the field and its setter accept null.
     */
    fun loginOff(oaid_idfa:String, lifecycleOwner: LifecycleOwner, callback: OnHttpListener<Any>, onSuc: (OffLineLoginBean?) -> Unit = {}, onFail: () -> Unit = {}){
        val request = EasyHttp.post(lifecycleOwner)
        // The fields must be set before request(), because EasyHttp builds the request body from
        // them.
        this.setSystem(2).setOaid_idfa(oaid_idfa).setImei_idfv(NTAnalytics.getIMEI()).setChannel(AppConfig.getAppChannelName());
        (request.api(this) as PostRequest).request(object : HttpCallback<HttpData<OffLineLoginBean?>>(callback) {
            override fun onSucceed(data: HttpData<OffLineLoginBean?>?) {
                onSuc(data?.data);
                super.onSucceed(data)
            }

            override fun onFail(e: Exception?) {
                onFail()
                super.onFail(e)
            }
        })
    }
}
