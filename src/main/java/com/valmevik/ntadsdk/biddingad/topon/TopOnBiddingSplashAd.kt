/*
 * Wraps a TopOn ATSplashAd as one bidding splash source. loadSplashAd stores the activity,
 * container and callbacks, builds the ad with a listener and starts loading. When the ad is ready,
 * the listener reports its eCPM to the manager callback. showSplashAd later passes the container
 * size to the ad and shows it after a short delay, but only if the activity is still on top.
 * setCacheParameter can replace the stored activity, container and callback before showing, and
 * the listener forwards exposure, click, dismiss and error events to the manager callback.
 */
package com.valmevik.ntadsdk.biddingad.topon

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashExListener
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean
import com.valmevik.ntadsdk.itr.SplashAdCallBack
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingSplashAd
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingSplashManagerCallBack
import com.valmevik.ntadsdk.itr.param.AdExposureInfo
import com.valmevik.ntadsdk.itr.param.SplashParam
import com.valmevik.ntadsdk.utils.LogUtil
import com.valmevik.ntadsdk.utils.TopActivityUtil
import com.valmevik.ntadsdk.view.NTSkipView
import java.util.HashMap

/**
 * @description: TopOn 聚合广告 - 开屏广告
 */

class TopOnBiddingSplashAd : BaseBiddingSplashAd() {

    companion object {
        internal const val TAG = "TopOn聚合开屏广告："
    }

    /**
     * Assigned in loadSplashAd after construction. showSplashAd does nothing while this is null.
     */
    internal var aTSplashAd: ATSplashAd? = null
    private var adConfigsBean: BidingAdConfigsBean? = null
    private var splashManagerAdCallBack: BiddingSplashManagerCallBack? = null

    /**
     * These three fields are set at load time and may be overwritten by setCacheParameter.
     * onAdShow and showSplashAd read the latest values.
     */
    private var activity: Activity? = null
    private var adContainer: ViewGroup? = null
    private var splashAdCallBack: SplashAdCallBack? = null

    /**
     * 加载广告
     */
    override fun loadSplashAd(
        splashAd: BaseBiddingSplashAd,
        activity: Activity,
        adContainer: ViewGroup,
        adConfigsBean: BidingAdConfigsBean?,
        splashAdCallBack: SplashAdCallBack?,
        splashManagerAdCallBack: BiddingSplashManagerCallBack?
    ) {
        // Any exception thrown while building or loading the ad is reported to the manager as code
        // 0.
        try {
            this.adConfigsBean = adConfigsBean
            this.splashManagerAdCallBack = splashManagerAdCallBack
            this.splashAdCallBack = splashAdCallBack
            this.adContainer = adContainer
            this.activity = activity

            val aTSplashAd =  ATSplashAd(activity, adConfigsBean?.placementID, object : ATSplashExListener {
                // Shared by both timeout paths, so this listener sends the 93001 timeout error at
                // most once.
                private var timeoutReported = false

                override fun onAdLoaded(isTimeout: Boolean) {
                    // A load that arrives after the timeout is never offered for bidding; the
                    // timeout error is reported once, shared with onAdLoadTimeout.
                    if (isTimeout) {
                        LogUtil.e("${TAG} 广告超时")
                        if (!timeoutReported) {
                            timeoutReported = true
                            splashManagerAdCallBack?.onAdError("9300",93001,"广告超时",adConfigsBean)
                        }
                        return
                    }
                    // If the ad is not ready, nothing is reported to the manager from this
                    // callback.
                    if (this@TopOnBiddingSplashAd.aTSplashAd?.isAdReady()!!) {
                        LogUtil.e("${TAG}onAdLoaded开始调用show方法")
                        // The top cached ad's eCPM becomes the bid price. For example, an eCPM of
                        // 12.5 is stored as loadPrice 12.5f.
                        val price: Double? = this@TopOnBiddingSplashAd.aTSplashAd?.checkAdStatus()?.getATTopAdInfo()?.getEcpm()
                        if (adConfigsBean != null) {
                            adConfigsBean.loadPrice = price!!.toFloat()
                        }
                        if (adConfigsBean != null) {
                            // Puts the instance passed in as splashAd into the config, so it
                            // travels with the onAdLoaded report.
                            adConfigsBean.baseBiddingSplashAd = splashAd
                        }
                        splashManagerAdCallBack!!.onAdLoaded(adConfigsBean)
                    }
                }

                override fun onAdLoadTimeout() {
                    LogUtil.e("${TAG}广告超时")
                    if (timeoutReported) return
                    timeoutReported = true
                    splashManagerAdCallBack?.onAdError("9300",93001,"广告超时",adConfigsBean)
                }

                override fun onAdShow(entity: ATAdInfo?) {
                    LogUtil.e("${TAG} 广告展示成功: $entity")
                    val entry = AdExposureInfo()
                    var sourceTwo = ""
                    if (entity != null) {
                        var slotId = ""
                        // Ids above 100000 take the slot id and network name from the ext info
                        // map. Any other id goes through the fixed table (for example 15 yields
                        // "csj") and uses the network placement id as the slot.
                        if (entity.getNetworkFirmId() > 100000) {
                            val extInfoMap = entity.getExtInfoMap()
                            if (extInfoMap != null) {
                                if (extInfoMap.containsKey("network_unit_id")) {
                                    slotId = extInfoMap["network_unit_id"].toString()
                                }
                                if (extInfoMap.containsKey("network_name")) {
                                    sourceTwo = extInfoMap["network_name"].toString()
                                }
                            }
                        } else {
                            when (entity.getNetworkFirmId()) {
                                8 -> sourceTwo = "gdt"
                                15 -> sourceTwo = "csj"
                                22 -> sourceTwo = "bd"
                                28 -> sourceTwo = "ks"
                                else -> sourceTwo = "unknown"
                            }
                            slotId = entity.getNetworkPlacementId()
                        }
                        // The entry is filled only when the SDK passes ad info. With null info, an
                        // empty entry and an empty source name are reported.
                        entry.setAdPlacementId(adConfigsBean!!.placementID)
                        entry.setRealPrice(entity.getEcpm().toString())
                        entry.setLimitPrice(adConfigsBean.price_limit)
                        entry.setAveragePrice(adConfigsBean.price_avg)
                        entry.setAdType(adConfigsBean.adType)
                        entry.setSlotId(slotId)
                    }
                    adConfigsBean?.adSourceNameTwo = sourceTwo
                    // Prefers the activity, container and callback from setCacheParameter, falling
                    // back to the load-time arguments when the fields are null.
                    splashManagerAdCallBack!!.onSplashAdExposure(this@TopOnBiddingSplashAd.activity ?: activity, this@TopOnBiddingSplashAd.adContainer ?: adContainer, entry, adConfigsBean, this@TopOnBiddingSplashAd.splashAdCallBack)
                }

                override fun onAdClick(entity: ATAdInfo?) {
                    LogUtil.e("${TAG} 点击了广告")
                    // Clicks are reported with empty strings and both flags false.
                    splashManagerAdCallBack?.onAdClicked("", "", false,
                        false, adConfigsBean, this@TopOnBiddingSplashAd.splashAdCallBack)
                }

                override fun onAdDismiss(entity: ATAdInfo?, splashAdExtraInfo: ATSplashAdExtraInfo?) {
                    splashManagerAdCallBack?.onAdDismissed(this@TopOnBiddingSplashAd.splashAdCallBack)
                }

                override fun onNoAdError(adError: AdError?) {
                    LogUtil.e("${TAG} ${adError?.getDesc()}")
                    // A missing error code falls back to 0.
                    splashManagerAdCallBack?.onAdError("9300", adError?.getCode()?.toInt() ?: 0, adError?.getDesc(), adConfigsBean)
                }

                override fun onDeeplinkCallback(atAdInfo: ATAdInfo?, isSuccess: Boolean) {}
                override fun onDownloadConfirm(context: Context, aTAdInfo: ATAdInfo?, aTNetworkConfirmInfo: ATNetworkConfirmInfo?) {}
            }, 3000, null)

            this.aTSplashAd = aTSplashAd
            aTSplashAd.loadAd()
        } catch (e: Exception) {
            LogUtil.e("${TAG}TopOn开屏广告异常: ${e.message}")
            splashManagerAdCallBack?.onAdError("9300",0,"TopOn开屏广告异常",adConfigsBean)
        }
    }


    /**
     * 展示缓存广告
     */
    override fun showSplashAd(skipView: NTSkipView?, showTime: Int, splashParam: SplashParam?) {
        if (aTSplashAd != null) {
            // Sends the container's current size. A container that has not been laid out yet sends
            // 0 and 0.
            setCSJWidthAndHeight(aTSplashAd!!, adContainer)
            if (aTSplashAd!!.isAdReady()) {
                LogUtil.e("${TAG}有可展示的广告")
                showAd(activity, adContainer)
            } else {
                LogUtil.e("${TAG}没有可展示的广告，预加载中...")
                // An ad that is not ready is reported as an exposure error instead of being shown.
                splashManagerAdCallBack?.onAdExposeError("9300", 0,"TopOn开屏广告异常",adConfigsBean, splashAdCallBack)
            }
        }
    }

    /**
     * Passes the container's width and height to the ad under "key_width" and "key_height" as
     * local extra. A null container leaves the ad unchanged.
     */
    private fun setCSJWidthAndHeight(aTSplashAd: ATSplashAd, anyView: ViewGroup?) {
        if (anyView != null) {
            val localExtra: MutableMap<String, Any> = HashMap()
            localExtra["key_width"] = anyView.getWidth()
            localExtra["key_height"] = anyView.getHeight()
            aTSplashAd.setLocalExtra(localExtra)
        }
    }

    private fun showAd(activity: Activity?, adContainer: ViewGroup?) {
        LogUtil.e("${TAG}当前广告位优先级最高的广告信息：${aTSplashAd?.checkAdStatus()?.getATTopAdInfo()}")
        // Runs 10 ms later on the container's queue. The ad is shown only if the activity is still
        // the current top activity, is not finishing, and the container is visible. Otherwise the
        // show is dropped with no callback.
        adContainer?.postDelayed({
            if (activity != null && TopActivityUtil.getCurrentActivity() == activity && !activity.isFinishing() && adContainer?.visibility == View.VISIBLE) {
                aTSplashAd?.show(activity, adContainer)
            }
        }, 10L)
    }

    /**
     * Replaces the activity, container and splash callback captured during loading, so that a
     * later showSplashAd and the listener's exposure report use these values.
     */
    override fun setCacheParameter(activity: Activity?, adContainer: ViewGroup?, splashAdCallBack: SplashAdCallBack?) {
        this.activity = activity
        this.adContainer = adContainer
        this.splashAdCallBack = splashAdCallBack
    }

}
