/*
 * Holds fixed build settings and service addresses, and resolves the distribution channel at
 * runtime. The debug flag is false, and the log flag simply follows it. getAppChannelName reads
 * the channel from manifest meta-data and falls back to "self" whenever the context, the package
 * manager, the application info, the meta-data or the key is missing.
 */
package com.melsatra.playlet.other

import android.content.pm.PackageManager

import com.melsatra.playlet.app.AppApplication

/**
 * desc   : 全局配置
 */
object AppConfig {

    /**
     * 是否调试模式
     */

    val isDebug: Boolean
        get() =
        false

    /**
     * 是否打印日志
     */
    val isLogEnable: Boolean
        get() = isDebug

    /**
     * API 服务器
     */
    val hostUrl: String
        get() =
        "https://api.drama-studio.example/"

    /**
     * 应用包名
     */
    val packageName: String
        get() =
        "com.melsatra.playlet"

    /**
     * 构建类型
     */
    val buildType: String
        get() =
        "release"

    /**
     * 版本信息
     */
    val versionName: String
        get() =
        "1.0.0"
    val versionCode: Int
        get() =
        100
    /**
     * Unlike the getters above, these plain vals are set once, when the object is first used.
     */
    val about_email = "developer@drama-studio.example"
    val privacyAgreement = "http://static.drama-studio.example/public_service/privacy.html"
    val userAgreement = "http://static.drama-studio.example/public_service/user-privacy.html"
    val childPrivacyPolicy = "http://static.drama-studio.example/public_service/children_privacy.html"
    val serviceUrl = "https://wpa1.qq.com/YOUR_WPA_ID?_type=wpa&qidian=true"
    val thirdSdkUrl = "https://data.sdk-vendor.example/h5/sdk?key=YOUR_SDK_LIST_KEY"
    val shareUrl = "https://api.drama-studio.example/share"

    /**
     * 腾讯 buglyId
     */
    val buglyId: String
        get() =
        "请自行替换 Bugly 上面的 AppID"

    /**
     * 获取渠道名
     */
    fun getAppChannelName(): String {
        // This can be null before the application has set it, and the method then returns "self".
        val appContext = AppApplication.appContext
        var channel = "self"
        appContext?.apply {
            val packageManager: PackageManager? = this.packageManager
            if (packageManager != null) {
                // An exception from this lookup, or from the !! on the package name, is not caught
                // here and reaches the caller.
                val applicationInfo =
                    packageManager.getApplicationInfo(
                        AppApplication.appContext?.packageName!!,
                        PackageManager.GET_META_DATA
                    )
                if (applicationInfo != null) {
                    val metaData = applicationInfo.metaData
                    if (metaData != null) {
                        // A missing key returns null, which also falls back to "self"; a key set
                        // to "store" gives "store".
                        channel = metaData.getString("UMENG_CHANNEL") ?: "self"
                    }
                }
            }
        }

        return channel
    }
}
