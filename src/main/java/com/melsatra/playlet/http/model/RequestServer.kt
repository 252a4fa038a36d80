package com.melsatra.playlet.http.model

import com.hjq.http.config.IRequestServer
import com.melsatra.playlet.BuildConfig
import stubs.ServerSetting

/**
 * The app server's host for EasyHttp: BuildConfig.HOST_URL, moved to the replacement server when stubs.ServerSetting
 * is set.
 */
class RequestServer : IRequestServer {

    override fun getHost(): String = ServerSetting.url(BuildConfig.HOST_URL)
}
