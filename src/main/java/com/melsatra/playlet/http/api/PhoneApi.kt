/*
 * Phone change request to user/phone with three values, each set through a setter that returns
 * this for chaining.
 */
package com.melsatra.playlet.http.api

import com.hjq.http.config.IRequestApi

/**
 * desc   : 更换手机号
 */
class PhoneApi : IRequestApi {

    override fun getApi(): String {
        return "user/phone"
    }
    /**
     * A second code value kept apart from code; it stays null until setPreCode is called.
     */
    private var preCode: String? = null
    /** 电话号  */
    private var phone: String? = null

    /** 验证码  */
    private var code: String? = null

    fun setPreCode(preCode: String?): PhoneApi {
        this.preCode = preCode
        return this
    }
    fun setPhone(phone: String?): PhoneApi {
        this.phone = phone
        return this
    }

    fun setCode(code: String?): PhoneApi {
        this.code = code
        return this
    }
}
