/*
 * Runs one AdvanceInterstitial as a bidding entry. loadScreenAd stores its inputs in fields,
 * attaches a listener and then calls loadStrategy. The listener turns ecpm into loadPrice, writes
 * a name for the chosen SDK onto the bean, and reports exposure, click, close and failures to the
 * manager callback held in mScreenManagerCallBack. The container view is dismissed in onAdShow,
 * after exposure is reported, not in showScreenAd. destroy drops the SDK object, activity and
 * container, so a later showScreenAd does nothing.
 */
package com.valmevik.ntadsdk.biddingad.by

import android.app.Activity
import com.advance.AdvanceInterstitial
import com.advance.AdvanceInterstitialListener
import com.advance.model.AdvanceError
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean
import com.valmevik.ntadsdk.itr.ScreenAdImageLoadCallBack
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingScreenAd
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingScreenManagerCallBack
import com.valmevik.ntadsdk.itr.param.AdExposureInfo
import com.valmevik.ntadsdk.utils.LogUtil
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb

class ByBiddingScreenMAd : BaseBiddingScreenAd() {

    private val TAG = "倍业聚合插屏广告:"
    private var activity: Activity? = null
    private var adContainerParent: NTInterstitialAdViewNoWeb? = null
    private var adConfigsBean: BidingAdConfigsBean? = null
    private var screenAdImageLoadCallBack: ScreenAdImageLoadCallBack? = null
    /**
     * setCacheParameter does not change this, so a cached ad keeps reporting to the manager
     * callback given at load time.
     */
    private var mScreenManagerCallBack: BiddingScreenManagerCallBack? = null
    private var advanceInterstitial: AdvanceInterstitial? = null

    override fun loadScreenAd(
        biddingScreenAd: BaseBiddingScreenAd?,
        activity: Activity?,
        adContainerParent: NTInterstitialAdViewNoWeb?,
        adConfigsBean: BidingAdConfigsBean?,
        screenAdImageLoadCallBack: ScreenAdImageLoadCallBack?,
        screenManagerCallBack: BiddingScreenManagerCallBack?
    ) {
        this.adContainerParent = adContainerParent
        this.activity = activity
        this.adConfigsBean = adConfigsBean
        this.screenAdImageLoadCallBack = screenAdImageLoadCallBack
        this.mScreenManagerCallBack = screenManagerCallBack
        try {
            // Built inside the try, so a failing constructor ends up as a 93003 load failure.
            advanceInterstitial = AdvanceInterstitial(
                activity,
                adConfigsBean?.placementID
            )
            // The listener is attached before loadStrategy, so events from that load reach it.
            advanceInterstitial?.setAdListener(object : AdvanceInterstitialListener {
                override fun onAdReady() {
                    LogUtil.e("${TAG}加载成功")
                    // Example: an ecpm of 300 gives 3.0; a null ecpm gives 0.0, with no fallback
                    // to the configured prices.
                    adConfigsBean?.loadPrice = (advanceInterstitial?.ecpm ?: 0) / 100f
                    adConfigsBean?.baseBiddingScreenAd = biddingScreenAd
                    mScreenManagerCallBack?.onScreenImageLoadSuccess(adConfigsBean)
                }

                override fun onAdFailed(adError: AdvanceError) {
                    LogUtil.e("${TAG}加载失败${adError.msg}")
                    // Underscores are removed from the string code before parsing, so "40_01" is
                    // reported as 4001.
                    mScreenManagerCallBack?.onScreenImageLoadFailed(
                        "9300",
                        adError.code.replace("_", "").toInt(),
                        adError.msg,
                        adConfigsBean
                    )
                }

                override fun onAdClicked() {
                    LogUtil.e("${TAG}广告点击")
                    mScreenManagerCallBack?.onScreenImageClicked(
                        "",
                        "",
                        false,
                        false,
                        adConfigsBean,
                        this@ByBiddingScreenMAd.screenAdImageLoadCallBack
                    )
                }

                override fun onSdkSelected(id: String) {
                    // Only the ids "1", "2" and "3" get names; any other id is stored as "未知".
                    adConfigsBean?.adSourceNameTwo = when (id) {
                        "1" -> "mercury"
                        "2" -> "csj"
                        "3" -> "bd"
                        else -> "未知"
                    }
                }

                override fun onAdShow() {
                    LogUtil.e("${TAG}展示成功")
                    // A null ad or ecpm leaves this null, which becomes the string "null" as
                    // realPrice.
                    val ecpm = advanceInterstitial?.ecpm?.div(100f)
                    val adExposureInfo = AdExposureInfo()
                    adExposureInfo.adPlacementId = adConfigsBean!!.placementID
                    adExposureInfo.realPrice = ecpm.toString()
                    adExposureInfo.limitPrice = adConfigsBean.price_limit
                    adExposureInfo.averagePrice = adConfigsBean.price_avg
                    // adSource is not set on the exposure info here.
                    adExposureInfo.adType = adConfigsBean.adType
                    mScreenManagerCallBack!!.onScreenImageAdExposure(
                        adExposureInfo,
                        adConfigsBean,
                        this@ByBiddingScreenMAd.screenAdImageLoadCallBack
                    )
                    // Dismissal follows the exposure report, so the container stays up until the
                    // SDK says the ad is showing.
                    this@ByBiddingScreenMAd.adContainerParent?.dismiss()
                }

                override fun onAdClose() {
                    LogUtil.e("${TAG}关闭广告")
                    mScreenManagerCallBack?.onScreenClose(this@ByBiddingScreenMAd.screenAdImageLoadCallBack)
                }
            })
            // Only starts loading; the outcome comes through the listener.
            advanceInterstitial?.loadStrategy()
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e(TAG + e.message)
            // Covers exceptions thrown while building the ad, setting the listener or starting
            // loadStrategy.
            mScreenManagerCallBack?.onScreenImageLoadFailed(
                "9300",
                93003,
                e.message,
                adConfigsBean
            )
        }
    }

    override fun showScreenAd() {
        // Does nothing after destroy, because that sets advanceInterstitial to null.
        advanceInterstitial?.show()
    }

    /**
     * adConfigsBean and mScreenManagerCallBack keep their load-time values.
     */
    override fun setCacheParameter(
        activity: Activity?,
        adContainerParent: NTInterstitialAdViewNoWeb?,
        screenAdImageLoadCallBack: ScreenAdImageLoadCallBack?
    ) {
        this.activity = activity
        this.adContainerParent = adContainerParent
        this.screenAdImageLoadCallBack = screenAdImageLoadCallBack
    }

    override fun destroy() {
        // adConfigsBean and both callbacks stay referenced after destroy.
        advanceInterstitial?.destroy()
        advanceInterstitial = null
        activity = null
        adContainerParent = null
    }

}
