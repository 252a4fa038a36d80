/*
 * Login request to user/login carrying phone and password. Each setter returns this so calls can
 * be chained, and Bean holds the token from the reply.
 */
package com.melsatra.playlet.http.api

import com.hjq.http.config.IRequestApi

/**
 * desc   : 登录
 */
class LoginApi : IRequestApi {

    override fun getApi(): String {
        return "user/login"
    }

    /** 电话号  */
    private var phone: String? = null

    /** 密码  */
    private var password: String? = null

    fun setPhone(phone: String?): LoginApi {
        this.phone = phone
        return this
    }

    fun setPassword(password: String?): LoginApi {
        this.password = password
        return this
    }

    /** 服务器返回的用户token  */
    class Bean {
        /**
         * Callers can read the token, but only Bean itself can set it.
         */
        var token: String? = null
            private set
    }
}
