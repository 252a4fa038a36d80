/*
 * Password reset request to user/password. It carries phone, verification code and new password,
 * each set through a setter that returns this for chaining.
 */
package com.melsatra.playlet.http.api

import com.hjq.http.config.IRequestApi

/**
 * desc   : 忘记密码
 */
class PasswordApi : IRequestApi {

    override fun getApi(): String {
        return "user/password"
    }

    /** 电话号  */
    private var phone: String? = null

    /** 验证码  */
    private var code: String? = null

    /**
     * The new password; it stays null unless setPassword is called.
     */
    private var password: String? = null

    fun setPhone(phone: String?): PasswordApi {
        this.phone = phone
        return this
    }

    fun setCode(code: String?): PasswordApi {
        this.code = code
        return this
    }

    fun setPassword(password: String?): PasswordApi {
        this.password = password
        return this
    }

}
