/*
 * Sends a signed GET request to "user/bind" carrying cate, union_id, head_url and nickname.
 * bindAccount first copies its arguments into the fields that EasyHttp sends as query parameters.
 * It then fills the two @HttpHeader fields, sign and timeStamp, from those same values. All of
 * this has to happen before the request is issued. Results reach the caller through the onSuc and
 * onFail hooks and then through the passed listener.
 */
package com.melsatra.playlet.http.api.user

import androidx.lifecycle.LifecycleOwner

import com.melsatra.playlet.http.model.HttpData
import com.melsatra.playlet.utlis.headerSignEncode
import com.hjq.http.EasyHttp
import com.hjq.http.annotation.HttpHeader
import com.hjq.http.config.IRequestApi
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.hjq.http.request.GetRequest

class BindAccountApi : IRequestApi {
    private var cate = 1
    private var union_id: String = ""
    private var head_url: String = ""
    private var nickname: String = ""

    @HttpHeader
    private var sign: String = ""

    @HttpHeader
    private var timeStamp: String = ""

    override fun getApi(): String {
        return "user/bind"
    }

    fun bindAccount(
        cate: Int,
        union_id: String,
        head_url: String,
        nickname: String,
        lifecycleOwner: LifecycleOwner, callback: OnHttpListener<Any>,
        onSuc: () -> Unit = {}, onFail: () -> Unit = {}
    ) {
        // Whole seconds since the epoch, for example 1700000000123 ms becomes 1700000000, and the
        // sign and header both use this one value.
        val timeStamp = System.currentTimeMillis() / 1000
        val request = EasyHttp.get(lifecycleOwner)
        this.cate = cate
        this.union_id = union_id
        this.head_url = head_url
        this.nickname = nickname
        // This map must mirror the four sent fields so the signature covers exactly what is sent,
        // so any parameter you add or rename has to change in both places.
        val paraMap = mutableMapOf<String, Any?>()
        paraMap["cate"] = cate
        paraMap["union_id"] = union_id
        paraMap["head_url"] = head_url
        paraMap["nickname"] = nickname
        this.sign = headerSignEncode(paraMap, timeStamp)
        this.timeStamp = timeStamp.toString()
        (request.api(this@BindAccountApi) as GetRequest).request(object : HttpCallback<HttpData<Any?>>(callback) {
            // The caller's hook runs before the listener is notified, and the response data itself
            // is not passed to onSuc.
            override fun onSucceed(data: HttpData<Any?>?) {
                onSuc()
                super.onSucceed(data)
            }

            override fun onFail(e: Exception?) {
                onFail()
                super.onFail(e)
            }
        })
    }
}
