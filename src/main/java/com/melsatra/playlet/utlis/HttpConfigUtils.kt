/*
 * Installs the app-wide EasyHttp setup on one OkHttpClient. Logging follows AppConfig, the server
 * comes from RequestServer and request handling from RequestHandler. Failed requests retry once,
 * and an interceptor adds headers to each request. into() applies the finished configuration.
 */
package com.melsatra.playlet.utlis

import com.melsatra.playlet.app.AppApplication
import com.melsatra.playlet.http.model.RequestHandler
import com.melsatra.playlet.http.model.RequestServer
import com.melsatra.playlet.other.AppConfig
import com.melsatra.umeng.UmengClient
import com.hjq.http.EasyConfig
import com.hjq.http.config.IRequestApi
import com.hjq.http.model.HttpHeaders
import com.hjq.http.model.HttpParams
import okhttp3.OkHttpClient

object HttpConfigUtils {

    private var okHttpClient: OkHttpClient = OkHttpClient.Builder().build()

    fun initHttpConfig(application: AppApplication) {
        EasyConfig.with(okHttpClient)
            // 是否打印日志
            .setLogEnabled(AppConfig.isLogEnable)
            // 设置服务器配置
            .setServer(RequestServer())
            // 设置请求处理策略
            .setHandler(RequestHandler(application))
            // 设置请求重试次数
            .setRetryCount(1)
            // 添加全局请求头
            .setInterceptor { api: IRequestApi, params: HttpParams, headers: HttpHeaders ->
                headers.put("token", "66666666666")
                // The interceptor runs for each request, so the device OAID and version values are
                // read again every time.
                headers.put("deviceOaid", UmengClient.getDeviceOaid())
                headers.put("versionName", AppConfig.versionName)
                // Header values are strings, so the numeric version code is converted.
                headers.put("versionCode", AppConfig.versionCode.toString())
            }
            .into()
    }
}
