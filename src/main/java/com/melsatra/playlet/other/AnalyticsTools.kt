/*
 * Wraps the NTAnalytics and Umeng SDKs (MobclickAgent, UMCrash) behind static calls that are gated
 * by privacy consent and by whether initialization worked. preInitializer runs without any consent
 * check. initializer does the full setup only while UserGlobalConfig.isPrivacyAgreement is true,
 * and records one success flag per SDK. Every public reporting method runs only when consent holds
 * and both flags are true. Calls made before then are dropped silently, and exceptions inside any
 * gated block are logged through HiLogger instead of being rethrown.
 */
package com.melsatra.playlet.other

import android.content.Context
import cn.nt.lib.analytics.NTAnalytics
import cn.nt.lib.analytics.ResponseCallBack
import com.melsatra.playlet.app.AppApplication
import com.melsatra.playlet.config.UserGlobalConfig
import com.melsatra.playlet.utlis.HiLogger
import com.melsatra.umeng.UmengClient
import com.umeng.analytics.MobclickAgent
import com.umeng.umcrash.UMCrash

object AnalyticsTools {
    /**
     * Both flags start false and are written only by the two init methods; an init that throws
     * resets its flag to false.
     */
    private var isNTAnalyticsSDKInitOk = false
    private var isUMENGAnalyticsSDKInitOk = false

    fun isAnalyticsInitSuccessful(): Boolean {
        // Consent is read live on each call, so withdrawing it stops all reporting even after both
        // SDKs are up.
        return canUseAnalytics && isNTAnalyticsSDKInitOk && isUMENGAnalyticsSDKInitOk
    }

    private val canUseAnalytics: Boolean get() = UserGlobalConfig.isPrivacyAgreement
    /**
     * 只有同意了隐私协议。才能拿去实际的用户信息
     */
    private fun checkAnalyticsEnabled(onPass: () -> Unit) {
        // Without consent the block is skipped with no log, so callers cannot tell a skipped call
        // from a run one.
        if(canUseAnalytics) {
            try {
                onPass.invoke()
            }catch (e:Exception) {
                HiLogger.singleton().printStackTrace(e)
            }
        }
    }
    /**
     * 数据统计服务 完成初始化后。才可以使用。
     */
    private fun checkAnalyticsWorked(onWorked: () -> Unit) {
        if(isAnalyticsInitSuccessful()) {
            try {
                onWorked.invoke()
            }catch (e:Exception) {
                HiLogger.singleton().printStackTrace(e)
            }
        }
    }

    /**
     * No consent check here, unlike initializer; only the SDK pre-init steps run.
     */
    @JvmStatic
    fun preInitializer(
        context: AppApplication
    ) {
        NTAnalytics.preInit(context)
        val channel = AppConfig.getAppChannelName()
        UmengClient.preInit(context, AppConfig.isLogEnable, channel)
    }
    @JvmStatic
    fun initializer(context: Context) {
        // NT runs before Umeng, and each catches its own exceptions, so a failed NT init still
        // lets Umeng start.
        checkAnalyticsEnabled {
            initNTAnalytics(context)
            initUMENGAnalytics(context)
        }
    }
    private fun initUMENGAnalytics(context: Context) {
        try {
            val channel = AppConfig.getAppChannelName()
            UmengClient.init(context, AppConfig.isLogEnable, channel)
            isUMENGAnalyticsSDKInitOk = true
        }catch (e:Exception) {
            isUMENGAnalyticsSDKInitOk = false
            HiLogger.singleton().printStackTrace(e)
        }
    }
    @JvmStatic
    private fun initNTAnalytics(context: Context) {
        try {
            NTAnalytics.setDebug(false)
            NTAnalytics.setPrivacyAgree(true)
            val channel = AppConfig.getAppChannelName()
            // Any positive id gives 1, so 42 gives 1 and 0 gives 0; a null userId throws at !!,
            // the catch below leaves the NT flag false, and every gated report then stays off.
            val isMember = if(UserGlobalConfig.userId!! > 0) 1 else 0;
            NTAnalytics.init(context, "YOUR_NT_APP_ID", "YOUR_NT_APP_SECRET",channel,
                isMember) {
                // The callback only logs; the flag below does not wait for it.
                onOaidLoaded()
            }
            NTAnalytics.setInitOaid(true)
            NTAnalytics.setBackstageReport(false)
            isNTAnalyticsSDKInitOk = true
        }catch (e:Exception) {
            isNTAnalyticsSDKInitOk = false
            HiLogger.singleton().printStackTrace(e)
        }
    }

    private fun onOaidLoaded() {
        HiLogger.singleton().info("统计SDK  获取oaid证书成功")
    }

    /**
     * 设置用户ID
     */
    @JvmStatic
    fun setUserId(uid: String) {
        checkAnalyticsWorked {
            NTAnalytics.setUserId(uid)
        }
    }
    /**
     * 清除用户ID
     */
    @JvmStatic
    fun clearUserId() {
        checkAnalyticsWorked {
            NTAnalytics.clearUserId()
        }
    }
    /**
     * 上报一个自定义异常日志
     */
    @JvmStatic
    fun generateCustomLog(errorType:String, t: Throwable?) {
        checkAnalyticsWorked {
            // The throwable may be null and is handed to UMCrash as is.
            UMCrash.generateCustomLog(t, errorType)
        }
    }
    /**
     * 上报一条自定义错误日志
     */
    @JvmStatic
    fun generateCustomLog(errorType:String, content: String) {
        checkAnalyticsWorked {
            UMCrash.generateCustomLog(content, errorType)
        }
    }
    @JvmStatic
    fun tracker(eventName: String, value:Any? = null) {
        checkAnalyticsWorked {
            val context = AppApplication.appContext
            // Null sends the bare event name, a Map sends every key and value through toString
            // (mapOf("action" to 1) becomes {"action":"1"}), and any other value is sent as its
            // toString text, such as "view".
            if(value == null) {
                MobclickAgent.onEvent(context, eventName)
            }else {
                if(value is Map<*,*>) {
                    val normalMap = LinkedHashMap<String, String>()
                    val umengMap = LinkedHashMap<String, String>()
                    (value as Map<*, *>).forEach { (k, v) ->
                        normalMap[k.toString()] = v.toString()
                        umengMap[k.toString()] = v.toString()
                    }
                    MobclickAgent.onEvent(context, eventName, umengMap)
                }else {
                    MobclickAgent.onEvent(context, eventName, value.toString())
                }
            }
        }
    }

    /**
     * Builds one NTAnalytics event with isLogin fixed at 1 and uid taken from userId.toString(),
     * so a null id becomes "null". It has no consent or init check of its own, and both response
     * callbacks do nothing.
     */
    @JvmStatic
    private fun trackByNTAnalytics(context: Context, eventName: String,
                                   params: Map<String, Any> = mutableMapOf()) {
        val analytics = NTAnalytics()
        analytics.eventId = eventName
        analytics.isLogin = 1
        analytics.uid = UserGlobalConfig.userId.toString()
        analytics.reportSls(context, params, object : ResponseCallBack {
            override fun onSucess(response: String) {
            }

            override fun onError(message: String) {
            }
        })
    }
}
