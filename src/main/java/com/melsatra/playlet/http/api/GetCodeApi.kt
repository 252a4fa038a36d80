/*
 * Requests the code/get path; setPhone stores the number and returns this so calls can chain.
 */
package com.melsatra.playlet.http.api

import com.hjq.http.config.IRequestApi

class GetCodeApi : IRequestApi {

    private var phone: String? = null

    fun setPhone(phone: String?): GetCodeApi {
        this.phone = phone
        return this
    }


    override fun getApi() = "code/get"





}
