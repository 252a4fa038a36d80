/*
 * Account cancellation request to user/logout; it carries no fields.
 */
package com.melsatra.playlet.http.api

import com.hjq.http.config.IRequestApi

/**
 * desc   : 账户注销
 */
class LogoutApi : IRequestApi {

    override fun getApi(): String {
        return "user/logout"
    }
}
