/*
 * Loads and shows a Mercury splash ad as one bidder in a splash bidding flow. loadSplashAd saves
 * its arguments into fields and builds a SplashAD whose listener forwards each SDK event to the
 * BiddingSplashManagerCallBack. It then only fetches the ad. When the ad arrives, onADPresent
 * writes a price and the bidder onto the config bean and reports the ad as loaded. showSplashAd,
 * called after loading, either displays the fetched ad or reports an exposure error, and
 * setCacheParameter can rebind the activity, container and app callback between fetch and show.
 */
package com.valmevik.ntadsdk.biddingad.by

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.mercury.sdk.core.splash.SplashAD
import com.mercury.sdk.core.splash.SplashADListener
import com.mercury.sdk.util.ADError
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean
import com.valmevik.ntadsdk.itr.SplashAdCallBack
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingSplashAd
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingSplashManagerCallBack
import com.valmevik.ntadsdk.itr.param.AdExposureInfo
import com.valmevik.ntadsdk.itr.param.SplashParam
import com.valmevik.ntadsdk.utils.LogUtil
import com.valmevik.ntadsdk.utils.parseStringToFloat
import com.valmevik.ntadsdk.view.NTSkipView
import kotlin.math.roundToLong

class ByBiddingSplashAd : BaseBiddingSplashAd() {
    private val TAG = "倍业开屏广告:"

    /**
     * Stays null if the SplashAD constructor throws, and showSplashAd then returns without showing
     * or reporting anything.
     */
    private var mSplashAD: SplashAD? = null

    private var adContainer: ViewGroup? = null
    private var splashAdCallBack: SplashAdCallBack? = null
    private var adConfigsBean: BidingAdConfigsBean? = null
    private var activity: Activity? = null
    /**
     * Assigned before the try block in loadSplashAd, so the catch there and both error paths in
     * showSplashAd report through the same manager as the listener.
     */
    private var splashManagerCallBack: BiddingSplashManagerCallBack? = null

    override fun loadSplashAd(
        baseBiddingSplashAd: BaseBiddingSplashAd,
        activity: Activity,
        adContainer: ViewGroup,
        adConfigsBean: BidingAdConfigsBean?,
        splashAdCallBack: SplashAdCallBack?,
        splashManagerAdCallBack: BiddingSplashManagerCallBack?
    ) {
        this.adContainer = adContainer
        this.activity = activity
        this.adConfigsBean = adConfigsBean
        this.splashAdCallBack = splashAdCallBack
        this.splashManagerCallBack = splashManagerAdCallBack
        try {
            // The exposure, click, tick and dismiss callbacks below read the fields rebound by
            // setCacheParameter. The other callbacks use the loadSplashAd parameters.
            mSplashAD = SplashAD(
                activity,
                adConfigsBean?.placementID,
                null,
                0,
                object : SplashADListener {
                    // A null error is reported with code 0 and a null message.
                    override fun onNoAD(error: ADError?) {
                        LogUtil.e("$TAG${error?.code}--${error?.msg}")
                        splashManagerAdCallBack?.onAdError(
                            "9300",
                            error?.code ?: 0,
                            error?.msg,
                            adConfigsBean
                        )
                    }

                    override fun onADExposure() {
                        LogUtil.e("$TAG 广告展示成功")
                        var adExposureInfo = AdExposureInfo()
                        adExposureInfo.adPlacementId = adConfigsBean?.placementID
                        // This divides the eCPM by 100 as a float, as onADPresent does, so an
                        // integer eCPM of 1234 gives "12.34". A null mSplashAD gives the string
                        // "null".
                        adExposureInfo.realPrice = mSplashAD?.ecpm?.let { it / 100f }.toString()
                        adExposureInfo.limitPrice = adConfigsBean!!.price_limit
                        adExposureInfo.averagePrice = adConfigsBean.price_avg
                        adExposureInfo.adType = adConfigsBean.adType
                        adExposureInfo.adSource = "倍业"
                        // The fields win here, and each loadSplashAd argument is used only if
                        // setCacheParameter has since set that field to null.
                        splashManagerAdCallBack?.onSplashAdExposure(
                            this@ByBiddingSplashAd.activity ?: activity,
                            this@ByBiddingSplashAd.adContainer ?: adContainer,
                            adExposureInfo,
                            adConfigsBean,
                            this@ByBiddingSplashAd.splashAdCallBack
                        )
                    }

                    override fun onADClicked() {
                        LogUtil.e(TAG + "onADClicked")
                        splashManagerAdCallBack?.onAdClicked(
                            "",
                            "",
                            false,
                            false,
                            adConfigsBean,
                            this@ByBiddingSplashAd.splashAdCallBack
                        )
                    }

                    override fun onADDismissed() {
                        LogUtil.e(TAG + "onADDismissed")
                        splashManagerAdCallBack?.onAdDismissed(this@ByBiddingSplashAd.splashAdCallBack)
                    }

                    override fun onADPresent() {
                        // Fall back to the configured prices when the SDK reports no eCPM
                        var price = if ((mSplashAD?.ecpm ?: 0) > 0) {
                            // An eCPM of 500 gives a loadPrice of 5.0, while an eCPM of 0 or a
                            // null ad takes the configured-price branch instead.
                            mSplashAD!!.ecpm / 100f
                        } else {
                            parseStringToFloat(adConfigsBean?.price_limit, adConfigsBean?.price_avg)
                        }

                        adConfigsBean?.loadPrice = price
                        // The manager receives the bean carrying both the price and the bidder
                        // instance passed in as baseBiddingSplashAd.
                        adConfigsBean?.baseBiddingSplashAd = baseBiddingSplashAd

                        splashManagerAdCallBack?.onAdLoaded(adConfigsBean)
                    }

                    override fun onADTick(millisUntilFinished: Long) {
                        // Remaining time in whole seconds
                        val seconds = (millisUntilFinished + 200).toFloat() / 1000
                        splashManagerAdCallBack?.onAdTick(
                            seconds.roundToLong(),
                            this@ByBiddingSplashAd.splashAdCallBack
                        )
                    }


                })
            // This only fetches, and the ad is drawn into the container later by showAd in
            // showSplashAd.
            mSplashAD?.setAdContainer(adContainer)
            mSplashAD?.fetchAdOnly()
        } catch (e: Exception) {
            LogUtil.e("$TAG${e.message}")
            // The exception message is passed on with the fixed code 93003.
            splashManagerCallBack?.onAdError(
                "9300",
                93003,
                e.message,
                adConfigsBean
            )
        }

    }


    override fun showSplashAd(splashSkipView: NTSkipView?, showTime: Int, splashParam: SplashParam?) {
        try {
            splashSkipView?.visibility = View.GONE
            // Showing needs a live activity and a visible container. If setCacheParameter set the
            // activity to null, activity!! throws, and the catch reports that through
            // onAdExposeError.
            if (!activity!!.isFinishing && adContainer?.visibility == View.VISIBLE) {
                LogUtil.e("倍业广告开始展示")
                mSplashAD ?: return
                mSplashAD?.showAd()
            } else {
                LogUtil.e(
                    "倍业广告展示失败->"
                            + (activity?.isFinishing) + "---" + (adContainer == null) + "---" + (adContainer?.visibility == View.VISIBLE)
                )
                // Integer.parseInt("9400") yields 9400, so this path reports code 9400 with a
                // fixed message.
                splashManagerCallBack!!.onAdExposeError(
                    "9300",
                    Integer.parseInt("9400"),
                    "广告容器不可见",
                    adConfigsBean, splashAdCallBack
                )
            }
        } catch (e: Exception) {
            LogUtil.e("$TAG${e.message}")
            splashManagerCallBack!!.onAdExposeError(
                "9400",
                93003,
                e.message,
                adConfigsBean, splashAdCallBack
            )
        }
    }


    /**
     * Lets an already fetched ad be shown in another activity and container, and only the
     * callbacks that read these fields follow the change.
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
}
