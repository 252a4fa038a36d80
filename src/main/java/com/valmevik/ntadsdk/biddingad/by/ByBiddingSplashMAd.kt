/*
 * Runs an AdvanceSplash aggregated splash ad as one bidder. loadSplashAd stores its arguments,
 * builds the AdvanceSplash on the given container, attaches a listener and loads without showing.
 * The listener turns SDK events into BiddingSplashManagerCallBack calls, recording the selected
 * SDK name and an eCPM-based price on the config bean before reporting the load. showSplashAd
 * later shows the loaded ad after a short delay, but only if the activity is still on top, and
 * setCacheParameter can rebind the activity, container and app callback before that.
 */
package com.valmevik.ntadsdk.biddingad.by

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.advance.AdvanceSplash
import com.advance.AdvanceSplashListener
import com.advance.model.AdvanceError
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean
import com.valmevik.ntadsdk.itr.SplashAdCallBack
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingSplashAd
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingSplashManagerCallBack
import com.valmevik.ntadsdk.itr.param.AdExposureInfo
import com.valmevik.ntadsdk.itr.param.SplashParam
import com.valmevik.ntadsdk.utils.LogUtil
import com.valmevik.ntadsdk.utils.TopActivityUtil
import com.valmevik.ntadsdk.view.NTSkipView

class ByBiddingSplashMAd : BaseBiddingSplashAd() {

    private var splashAdCallBack: SplashAdCallBack? = null
    private var splashManagerAdCallBack: BiddingSplashManagerCallBack? = null
    private var activity: Activity? = null
    private var adContainer: ViewGroup? = null
    private var adConfigsBean: BidingAdConfigsBean? = null
    private var adName = ""
    private var advanceSplash: AdvanceSplash? = null
    /**
     * Set once a load fails and never cleared, so jumpToMain stops reporting a dismissal for a
     * failed ad.
     */
    private var isFail = false

    override fun loadSplashAd(
        baseBiddingSplashAd: BaseBiddingSplashAd,
        activity: Activity,
        adContainer: ViewGroup,
        adConfigsBean: BidingAdConfigsBean?,
        splashAdCallBack: SplashAdCallBack?,
        splashManagerCallBack: BiddingSplashManagerCallBack?
    ) {
        this.adConfigsBean = adConfigsBean
        this.splashAdCallBack = splashAdCallBack
        this.splashManagerAdCallBack = splashManagerCallBack
        this.adContainer = adContainer
        this.activity = activity
        try {
            advanceSplash =
                AdvanceSplash(
                    activity,
                    adConfigsBean?.placementID,
                    adContainer,
                    null
                )
            advanceSplash?.setAdListener(object : AdvanceSplashListener {
                override fun onAdFailed(error: AdvanceError?) {
                    LogUtil.e("$TAG ${error?.msg}")
                    // Marked before the error is reported, so a jumpToMain that follows the
                    // failure does not also dismiss.
                    isFail = true
                    splashManagerAdCallBack?.onAdError(
                        "9300",
                        // Error codes may contain underscores, strip them before parsing
                        error?.code
                            ?.run {
                                // For example, a code of "40_01" becomes 4001, and a null error or
                                // null code gives 0.
                                Integer.parseInt(
                                    this.replace("_", "")
                                )
                            } ?: 0,
                        error?.msg,
                        adConfigsBean
                    )
                }

                override fun onSdkSelected(sdkName: String) {
                    // Ids "1", "2" and "3" map to fixed names, and any other id is stored as "未知".
                    adConfigsBean?.adSourceNameTwo =
                        if (sdkName == "1") "mercury" else if (sdkName == "2") "穿山甲" else if (sdkName == "3") "百度" else "未知"
                }

                override fun onAdShow() {
                    LogUtil.e(TAG + " 广告展示成功")
                    val mAdExposureInfo =
                        AdExposureInfo()
                    // The placement id comes from the AdvanceSplash object, not from the config
                    // bean's placementID.
                    mAdExposureInfo.adPlacementId = advanceSplash?.getAdvanceId()
                    // An eCPM of 1234 gives "12.34". A null advanceSplash gives the string "null".
                    mAdExposureInfo.realPrice = advanceSplash?.ecpm?.let { it / 100f }.toString()
                    mAdExposureInfo.limitPrice = adConfigsBean!!.price_limit
                    mAdExposureInfo.averagePrice = adConfigsBean.price_avg
                    mAdExposureInfo.adType = adConfigsBean.adType

                    // Fields rebound by setCacheParameter take priority, and each loadSplashAd
                    // argument is used only when its field is null.
                    splashManagerAdCallBack!!.onSplashAdExposure(
                        this@ByBiddingSplashMAd.activity ?: activity,
                        this@ByBiddingSplashMAd.adContainer ?: adContainer,
                        mAdExposureInfo,
                        adConfigsBean,
                        this@ByBiddingSplashMAd.splashAdCallBack
                    )
                }

                override fun onAdClicked() {
                    LogUtil.e("$TAG 点击了广告")
                    splashManagerAdCallBack?.onAdClicked(
                        "",
                        "",
                        false,
                        false,
                        adConfigsBean,
                        this@ByBiddingSplashMAd.splashAdCallBack
                    )
                }

                override fun onAdSkip() {
                    LogUtil.e("$TAG 广告跳过")
                    splashManagerAdCallBack?.onAdDismissed(this@ByBiddingSplashMAd.splashAdCallBack)
                }

                // This only logs, and the dismissal is reported from onAdSkip or jumpToMain.
                override fun onAdTimeOver() {
                    LogUtil.e("$TAG 广告展示时间到")
                }

                override fun onAdLoaded() {
                    LogUtil.e("$TAG 广告展示加载成功")
                    // The division goes through Double, so an eCPM of 850 gives 8.5. A null ad or
                    // eCPM sets loadPrice to 0, with no fallback to configured prices.
                    val price = advanceSplash?.ecpm?.toDouble()?.div(100)?.toFloat()
                    adConfigsBean?.loadPrice = price ?: 0f
                    // The bean hands the manager the bidder passed in as baseBiddingSplashAd
                    // together with the price.
                    adConfigsBean?.baseBiddingSplashAd = baseBiddingSplashAd

                    splashManagerAdCallBack?.onAdLoaded(adConfigsBean)
                }

                override fun jumpToMain() {
                    LogUtil.e("$TAG jumpToMain")
                    if (!isFail)
                        splashManagerAdCallBack?.onAdDismissed(this@ByBiddingSplashMAd.splashAdCallBack)
                }

            })
            advanceSplash?.loadOnly()
        } catch (e: Exception) {
            // Reports code 0 with a fixed message, and the exception's own message is not passed
            // on.
            splashManagerAdCallBack?.onAdError(
                "9300",
                0,
                "by开屏广告异常",
                adConfigsBean
            )
        }
    }

    override fun showSplashAd(splashSkipView: NTSkipView?, showTime: Int, splashParam: SplashParam?) {
        // The 10 ms delay runs through the container's post queue. If adContainer is null nothing
        // is posted, so the skip view stays visible.
        adContainer?.postDelayed({
            splashSkipView?.visibility = View.GONE

            // The ad shows only when the stored activity is the current top activity, is not
            // finishing and the container is visible. Otherwise nothing is shown and no error
            // reaches the manager.
            if (activity != null && TopActivityUtil.getCurrentActivity() == activity &&
                activity?.isFinishing == false && adContainer?.visibility == View.VISIBLE
            ) {
                advanceSplash?.show()
            }
        }, 10)
    }

    /**
     * Lets a loaded ad be shown in another activity and container, which the 10 ms check in
     * showSplashAd then tests.
     */
    override fun setCacheParameter(
        activity: Activity?,
        adContainer: ViewGroup?,
        splashAdCallBack: SplashAdCallBack?
    ) {
        this.activity = activity
        this.adContainer = adContainer
        this.splashAdCallBack = splashAdCallBack
    }

    companion object {
        private const val TAG = "倍业聚合开屏广告："
    }
}
