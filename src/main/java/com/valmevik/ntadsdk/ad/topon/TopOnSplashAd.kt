/*
 * Loads an AnyThink splash ad for the placement in the ad config and shows it in the given
 * container once loading finishes, turning the SDK's listener events into SplashManagerAdCallBack
 * calls. showSplashAd builds the listener, stores the new ATSplashAd in splashAd and starts
 * loading. On a timely load the listener calls showAd, which reads that same field, so the field
 * must be set before any load callback arrives. Timeouts and load failures become onAdError with
 * source code "9300", and a shown ad reports its network tag, eCPM and network placement id.
 */
package com.valmevik.ntadsdk.ad.topon

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.anythink.splashad.api.ATSplashExListener
import com.valmevik.ntadsdk.bean.SplashAdConfigBean
import com.valmevik.ntadsdk.itr.BaseSplashAd
import com.valmevik.ntadsdk.itr.manager.SplashManagerAdCallBack
import com.valmevik.ntadsdk.itr.param.SplashParam
import com.valmevik.ntadsdk.utils.LogUtil
import com.valmevik.ntadsdk.utils.TopActivityUtil
import com.valmevik.ntadsdk.view.NTSkipView

class TopOnSplashAd: BaseSplashAd() {

    companion object {
        private const val TAG = "TopOn聚合开屏广告："
    }

    /**
     * Null until showSplashAd creates the ad; showAd and the status log in it read this field.
     */
    private var splashAd: ATSplashAd? = null

    @Suppress("DEPRECATION")
    override fun showSplashAd(
        activity: Activity?,
        splashAdPlaceId: String?,
        adContainer: ViewGroup?,
        skipView: NTSkipView?,
        adConfigsBean: SplashAdConfigBean.AdConfigsBean?,
        fetchTime: Int,
        showTime: Int,
        splashParam: SplashParam?,
        splashAdCallBack: SplashManagerAdCallBack?
    ) {

        try {

            LogUtil.e(TAG + "开始初始化")
            val splashAdListener: ATSplashAdListener =  object : ATSplashExListener {
                // Both onAdLoaded with isTimeout and onAdLoadTimeout can report a timeout, so this
                // flag keeps the 93001 error to a single callback per load.
                private var timeoutReported = false

                // When isTimeout is false, onAdSuccess fires right after showAd only schedules the
                // show. It fires even if the delayed show is later skipped.
                override fun onAdLoaded(isTimeout: Boolean) {
                    if (isTimeout) {
                        LogUtil.e("$TAG 广告超时")
                        if (!timeoutReported) {
                            timeoutReported = true
                            splashAdCallBack?.apply {
                                onAdError("9300", 93001, "广告超时", adConfigsBean)
                            }
                        }
                    } else {
                        LogUtil.e("${TAG}onAdLoaded开始调用show方法")
                        showAd(activity, adContainer)
                        splashAdCallBack?.apply {
                            onAdSuccess()
                        }
                    }
                }

                override fun onAdLoadTimeout() {
                    LogUtil.e("${TAG}广告超时")
                    if (timeoutReported) return
                    timeoutReported = true
                    splashAdCallBack?.apply {
                        onAdError("9300", 93001, "广告超时", adConfigsBean)
                    }
                }

                override fun onNoAdError(adError: AdError?) {
                    LogUtil.e("$TAG ${adError?.desc}")
                    splashAdCallBack?.apply {
                        // The SDK error code is a string parsed to Int. A null error gives 0.
                        onAdError("9300", (adError?.code ?: "0").toInt(), adError?.desc, adConfigsBean)
                    }
                }

                override fun onAdShow(entity: ATAdInfo?) {
                    //广告展示成功
                    LogUtil.e("$TAG 广告展示成功: $entity")

                    var sdkTag = ""
                    var adIdTow = ""
                    if (entity != null) {
                        // Ids up to 100000 go through a fixed table, for example 15 gives "csj"
                        // and any unlisted id gives "unknown". The placement id comes from
                        // networkPlacementId. A null entity leaves both values empty.
                        if (entity.networkFirmId <= 100000) {
                            //topon标准展示
                            sdkTag = when (entity.networkFirmId) {
                                8 -> {
                                    "gdt"
                                }
                                15 -> {
                                    "csj"
                                }
                                22 -> {
                                    "bd"
                                }
                                28 -> {
                                    "ks"
                                }
                                else -> {
                                    "unknown"
                                }
                            }
                            adIdTow = entity.networkPlacementId
                        } else {
                            //topon s2s
                            val extInfoMap = entity.extInfoMap
                            // Above 100000 both values come from the extra info map instead. A
                            // missing key gives an empty string, and a null map leaves both empty.
                            extInfoMap?.let {
                                adIdTow = if (it.containsKey("network_unit_id")) {
                                    extInfoMap["network_unit_id"].toString()
                                } else {
                                    ""
                                }
                                sdkTag = if (it.containsKey("network_name")) {
                                    extInfoMap["network_name"].toString()
                                } else {
                                    ""
                                }
                            }
                        }
                    }


                    // Source tag, then price, then exposure with the placement id. A missing eCPM
                    // is sent as "0.00".
                    splashAdCallBack?.apply {
                        //设置广告来源
                        onAdSourceTwo(sdkTag)
                    }
                    splashAdCallBack?.apply {
                        //设置广告价格
                        onAdPreEcpm(entity?.ecpm?.toString() ?: "0.00")
                    }
                    splashAdCallBack?.apply {
                        //设置广告id
                        onSplashAdExposure(adIdTow)
                    }
                }

                override fun onAdClick(entity: ATAdInfo?) {
                    LogUtil.e("$TAG 点击了广告")
                    //点击广告了
                    splashAdCallBack?.apply {
                        // No click details are taken from entity: the click is reported with empty
                        // strings and both flags false.
                        onAdClicked("","",false,false)
                    }
                }

                override fun onAdDismiss(entity: ATAdInfo?, extraObject: ATSplashAdExtraInfo?) {
                    splashAdCallBack?.apply {
                        onAdDismissed()
                    }
                }

                override fun onDownloadConfirm(p0: Context?, p1: ATAdInfo?, p2: ATNetworkConfirmInfo?) {
                }

                override fun onDeeplinkCallback(p0: ATAdInfo?, p1: Boolean) {
                }
            }
            // The placement id comes from adConfigsBean, not from splashAdPlaceId, and fetchTime
            // is passed as the constructor's timeout argument.
            splashAd = ATSplashAd(activity, adConfigsBean?.placementID, splashAdListener, fetchTime, null)
            splashAd?.loadAd()
        } catch (e: Exception) {
            LogUtil.e("${TAG}TopOn开屏广告异常: ${e.message}")
            splashAdCallBack?.apply {
                onAdError("9300", 0, "TopOn开屏广告异常", adConfigsBean)
            }
        }

    }

    /***
     * 控制csj尺寸
     */
    private fun setCSJWidthAndHeight(splashAd: ATSplashAd, adContainer: ViewGroup?) {
        adContainer?.let {
            val map = HashMap<String, Any>()
            map["key_width"] = it.width
            map["key_height"] = it.height
            splashAd.setLocalExtra(map)
        }
    }

    /**
     * 开始展示
     */
    internal fun showAd(activity: Activity?, adContainer: ViewGroup?) {
        LogUtil.e("${TAG}当前广告位优先级最高的广告信息：${splashAd?.checkAdStatus()?.getATTopAdInfo()}")
        // Showing is deferred 10 ms. With a null container nothing is shown and no callback
        // follows.
        adContainer?.postDelayed({
            // The ad is shown only if the activity is the current top activity, is not finishing
            // and the container is visible. Otherwise the show is dropped without any callback.
            if (activity != null && TopActivityUtil.getCurrentActivity() == activity &&
                !activity.isFinishing
            ) {
                //仅在容器可见时展示开屏广告
                if (adContainer.visibility == View.VISIBLE) {
                    splashAd?.show(activity, adContainer)
                }
            }
        }, 10)
    }

}
