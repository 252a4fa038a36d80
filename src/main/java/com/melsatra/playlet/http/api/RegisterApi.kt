/*
 * Registration request to user/register. It carries phone, verification code and password, each
 * set through a setter that returns this so calls chain.
 */
package com.melsatra.playlet.http.api

import com.hjq.http.config.IRequestApi

/**
 * desc   : 注册
 */
class RegisterApi : IRequestApi {

    override fun getApi(): String {
        return "user/register"
    }

    /** 电话号  */
    private var phone: String? = null

    /** 验证码  */
    private var code: String? = null

    /** 密码  */
    private var password: String? = null

    fun setPhone(phone: String?): RegisterApi {
        this.phone = phone
        return this
    }

    fun setCode(code: String?): RegisterApi {
        this.code = code
        return this
    }

    fun setPassword(password: String?): RegisterApi {
        this.password = password
        return this
    }

    /**
     * Reply type with no fields, so nothing from the response body is kept in it.
     */
    class Bean {
    }
}
