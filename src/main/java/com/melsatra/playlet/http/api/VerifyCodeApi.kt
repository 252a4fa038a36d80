/*
 * Checks a phone's verification code at code/checkout. Phone and code are set through setters that
 * return this, and both stay null until set.
 */
package com.melsatra.playlet.http.api

import com.hjq.http.config.IRequestApi

/**
 * desc   : 校验验证码 获取token 用于下一步更改
 */
class VerifyCodeApi : IRequestApi {

    override fun getApi(): String {
        return "code/checkout"
    }

    /** 电话号  */
    private var phone: String? = null

    /** 验证码  */
    private var code: String? = null

    fun setPhone(phone: String?): VerifyCodeApi {
        this.phone = phone
        return this
    }


    fun setCode(code: String?): VerifyCodeApi {
        this.code = code
        return this
    }
}
