/*
 * Initializes the ad SDK at most once per successful start and, only after it reports success,
 * starts the short-drama service through CSJPlayService, then hands control back through the
 * caller's callback. The success flag in this object gates repeat calls. The caller's callback
 * travels from initAdSdk into initDjSdk and finally into the service's completion block.
 */
package com.melsatra.playlet.sdk

import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.melsatra.playlet.app.AppApplication
import com.melsatra.playlet.http.csj.CSJPlayService
import com.melsatra.playlet.utlis.HiLogger
import com.valmevik.ntadsdk.NTAdConfig
import com.valmevik.ntadsdk.NTAdSDK

object ZtAdSdk {

    /**
     * Set only in the success callback, so after a failed init a later initAdSdk call tries again.
     */
    private var isZtAdSDKInitOk = false

    fun initAdSdk(onInitSuc: () -> Unit) {
        // Once init has succeeded, further calls do nothing and their onInitSuc is never invoked.
        if (!isZtAdSDKInitOk) {
            NTAdSDK.init(
                AppApplication.appContext, NTAdConfig.Builder()
                    .appName(AppUtils.getAppName())
                    .appVersion("1.0.0")
                    .appId("YOUR_NT_APP_ID")
                    .appChannel("default")
                    .TTAppKey("YOUR_TT_APP_KEY", true)
                    .GDTAppKey("YOUR_GDT_APP_KEY")
                    .isDebug(false, "", 0)
                    .isAdTest(false)
                    .build(), object : NTAdSDK.InitCallback {
                    override fun onSuccess() {
                        HiLogger.singleton().debug("广告初始化成功")
                        isZtAdSDKInitOk = true

                        //初始化成功的前提下才开启穿山甲短剧的加载
                        AppApplication.appContext?.let {
                            // If appContext is null, the drama service is not started and
                            // onInitSuc never runs.
                            initDjSdk(it, onInitSuc)
                        }
                    }

                    // Failure only logs the message, and onInitSuc is not invoked.
                    override fun onFail(code: Int, msg: String) {
                        HiLogger.singleton().debug("初始化失败")
                    }
                }
            )
        }
    }

    /**
     * 初始化穿山甲短剧
     */
    fun initDjSdk(context: Context, onInitSuc: () -> Unit) {
        // The caller's callback is not called here but passed into the block given to doInitTask.
        CSJPlayService.doInitTask(context) {
            onInitSuc()
        }
    }

}
