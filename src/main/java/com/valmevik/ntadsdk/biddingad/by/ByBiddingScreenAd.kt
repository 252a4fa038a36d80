/*
 * Runs one SDK interstitial ad as a bidding entry. loadScreenAd builds an InterstitialAD whose
 * listener reports load price, failure, exposure, click and close to the
 * BiddingScreenManagerCallBack. The load price is the SDK ecpm divided by 100, or a value parsed
 * from the configured price_limit and price_avg when that result is not positive. Activity,
 * container and image callback live in fields so setCacheParameter can replace them before a
 * cached ad is shown. showScreenAd dismisses the container and then shows the SDK ad.
 */
package com.valmevik.ntadsdk.biddingad.by

import android.app.Activity
import com.mercury.sdk.core.interstitial.InterstitialAD
import com.mercury.sdk.core.interstitial.InterstitialADListener
import com.mercury.sdk.util.ADError
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean
import com.valmevik.ntadsdk.itr.ScreenAdImageLoadCallBack
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingScreenAd
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingScreenManagerCallBack
import com.valmevik.ntadsdk.itr.param.AdExposureInfo
import com.valmevik.ntadsdk.utils.parseStringToFloat
import com.valmevik.ntadsdk.utils.LogUtil
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb

class ByBiddingScreenAd : BaseBiddingScreenAd() {

    private val TAG = "倍业插屏广告:"
    /**
     * Null until loadScreenAd runs; the listener reads this field rather than a local, so it
     * checks for null before reading ecpm.
     */
    var mScreenAd: InterstitialAD? = null
    private var activity: Activity? = null
    private var adContainerParent: NTInterstitialAdViewNoWeb? = null
    private var screenAdImageLoadCallBack: ScreenAdImageLoadCallBack? = null

    override fun loadScreenAd(
        biddingScreenAd: BaseBiddingScreenAd?,
        activity: Activity?,
        adContainerParent: NTInterstitialAdViewNoWeb?,
        adConfigsBean: BidingAdConfigsBean?,
        screenAdImageLoadCallBack: ScreenAdImageLoadCallBack?,
        screenManagerCallBack: BiddingScreenManagerCallBack?
    ) {
        try {
            this.activity = activity
            this.adContainerParent = adContainerParent
            this.screenAdImageLoadCallBack = screenAdImageLoadCallBack
            mScreenAd = InterstitialAD(activity, adConfigsBean?.placementID, object :
                InterstitialADListener {
                // Example: an ecpm of 250 gives a load price of 2.5, while an ecpm of 0 makes the
                // price come from parseStringToFloat over price_limit and price_avg.
                override fun onADReceive() {
                    //优先取广告返回的ecpm，没有则按后台配置的价格计算
                    val floor =
                        if (mScreenAd != null &&mScreenAd!!.ecpm / 100f > 0) mScreenAd!!.ecpm / 100f
                        else {
                            parseStringToFloat(
                                adConfigsBean?.price_limit,
                                adConfigsBean?.price_avg
                            )
                        }
                    adConfigsBean?.loadPrice = floor
                    // The bean carries both the price and the passed-in biddingScreenAd, and it is
                    // the only argument to onScreenImageLoadSuccess.
                    adConfigsBean?.baseBiddingScreenAd = biddingScreenAd
                    screenManagerCallBack?.onScreenImageLoadSuccess(adConfigsBean)
                }

                override fun onADExposure() {
                    LogUtil.e("${TAG} 广告展示成功")
                    val adExposureInfo = AdExposureInfo()
                    adExposureInfo.adPlacementId = adConfigsBean?.placementID
                    //这里是广告展示时的价格，所以相除得到正常的ecpm
                    adExposureInfo.realPrice = (mScreenAd?.ecpm?.div(100f)).toString()
                    // After the !! the compiler treats adConfigsBean as non-null for the lines
                    // below.
                    adExposureInfo.limitPrice = adConfigsBean!!.price_limit
                    adExposureInfo.averagePrice = adConfigsBean.price_avg
                    adExposureInfo.adType = adConfigsBean.adType
                    adExposureInfo.adSource = "倍业"
                    // The image callback is read from the field when the event fires, so a
                    // setCacheParameter call made after loading decides who is told.
                    screenManagerCallBack?.onScreenImageAdExposure(
                        adExposureInfo,
                        adConfigsBean,
                        this@ByBiddingScreenAd.screenAdImageLoadCallBack
                    )
                }

                override fun onADLeftApplication() {}

                override fun onADClosed() {
                    screenManagerCallBack?.onScreenClose(this@ByBiddingScreenAd.screenAdImageLoadCallBack)
                }

                override fun onADOpened() {}

                override fun onADClicked() {
                    // Clicks carry two empty strings and two false flags along with the bean.
                    screenManagerCallBack!!.onScreenImageClicked(
                        "",
                        "",
                        false,
                        false,
                        adConfigsBean,
                        this@ByBiddingScreenAd.screenAdImageLoadCallBack
                    )
                }

                override fun onNoAD(adError: ADError) {
                    LogUtil.e(TAG + (adError.code).toString() + adError.msg.toString())
                    // The SDK error code and message are forwarded unchanged, next to the fixed
                    // "9300" string.
                    screenManagerCallBack?.onScreenImageLoadFailed(
                        "9300",
                        adError.code,
                        adError.msg,
                        adConfigsBean
                    )
                }
            })
            // Only starts the request; results arrive later through the listener above.
            mScreenAd!!.loadAD()
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e(TAG + e.message)
            // Exceptions from building the ad or from loadAD are reported as a load failure with
            // code 93003.
            screenManagerCallBack?.onScreenImageLoadFailed(
                "9300",
                93003,
                e.message,
                adConfigsBean
            )
                ?: throw NullPointerException()
        }
    }

    /**
     * The container is dismissed even when no ad was loaded, in which case nothing is shown.
     */
    override fun showScreenAd() {
        adContainerParent?.dismiss()
        mScreenAd?.show()
    }

    /**
     * Leaves mScreenAd and its listener as they are; only the references the listener reads at
     * event time change.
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
        // Releases the SDK ad but keeps the reference in mScreenAd.
        mScreenAd?.destroy()
    }

}
