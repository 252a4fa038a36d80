/*
 * Fetches a bidding interstitial ad through getAdData, caches the response, and later renders it
 * into a host container. loadScreenAd checks the activity and container, stores the config and
 * callbacks, and works out adWith and adHeight from the container width. It then requests the ad:
 * on success it keeps the response in kdBean, sets loadPrice from the first ad's price and calls
 * onScreenImageLoadSuccess. showScreenAd passes the cached bean to showAd, which builds the view,
 * loads the image, and reports exposure and impressions only after the image has loaded.
 * loadScreenAd or setCacheParameter must run before showScreenAd, because showAd needs a non-null
 * activity.
 */
package com.valmevik.ntadsdk.biddingad.kd

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.valmevik.ntadsdk.R
import com.valmevik.ntadsdk.ad.kd.KDAesUtils
import com.valmevik.ntadsdk.ad.kd.getAdData
import com.valmevik.ntadsdk.ad.kd.setClickJump
import com.valmevik.ntadsdk.ad.kd.setImageAd
import com.valmevik.ntadsdk.ad.kd.bean.KDbean
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean
import com.valmevik.ntadsdk.http.ReportUtils
import com.valmevik.ntadsdk.itr.ScreenAdImageLoadCallBack
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingScreenAd
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingScreenManagerCallBack
import com.valmevik.ntadsdk.itr.param.AdExposureInfo
import com.valmevik.ntadsdk.utils.LogUtil
import com.valmevik.ntadsdk.utils.MD5Tool
import com.valmevik.ntadsdk.utils.NTAdImageLoader
import com.valmevik.ntadsdk.utils.ScreenUtils
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb

class KDBiddingScreenAd : BaseBiddingScreenAd() {
    /**
     * Prefixed to log messages here and to the messages that reach reportErr.
     */
    val TAG = "科大插屏广告:"
    /**
     * Host that receives adView once the ad image loads; set by loadScreenAd and again by
     * setCacheParameter.
     */
    private var adContainer: ViewGroup? = null
    private var activity: Activity? = null
    /**
     * Container width in dp, with adHeight at 56% of it; both fill the size macros in impression
     * URLs and are passed to setClickJump.
     */
    var adWith = 0
    var adHeight = 0
    private var mTvTitle: TextView? = null
    /**
     * Response cached by loadScreenAd's success callback and read by showScreenAd.
     */
    private var kdBean: KDbean? = null
    var screenAdCallBack: ScreenAdImageLoadCallBack? = null
    var mAdConfigsBean: BidingAdConfigsBean? = null
    var mScreenAdCallBack: BiddingScreenManagerCallBack? = null
    /**
     * Built by showAd, but it enters adContainer only in the image-load success callback, so a
     * failed image leaves the container untouched.
     */
    var adView: View? = null

    private fun showAd(activity: Activity?, adContainer: ViewGroup?, bean: KDbean?) {
        if (null != bean && bean.ads != null && bean.ads.isNotEmpty()) {
            val context: Context = activity!!
            var ads = bean.ads[0]
            // The win notice is sent as soon as the ad is rendered, with __TYPE__ set to 100 and
            // an empty reason, before the image has loaded.
            val report = ads.monitor.win_notice_url
            ReportUtils.reportApiGetUserAgentAdSuccess(
                report.replace("__TYPE__", "100").replace("__REASON__", "")
            )
            // Orientation picks the layout. A 1280x720 image uses the horizontal layout, while
            // 720x1280 or a square image uses the vertical one, which is the only one that gets a
            // title and icon.
            if (ads.img.width > ads.img.height) {
                adView = View.inflate(context, R.layout.nt_layout_gdt_native_screen, null)
            } else {
                adView = View.inflate(context, R.layout.nt_layout_gdt_native_screen_vertical, null)
                val ivIcon: ImageView? = adView?.findViewById(R.id.iv_icon)
                // mTvTitle is assigned only in this branch, so the text colour block below is
                // skipped unless a vertical layout has set it.
                mTvTitle = adView?.findViewById(R.id.tv_screen_title)
                mTvTitle?.text = ads.title
                if (ads.icon != null && !TextUtils.isEmpty(ads.icon.url)) {
                    NTAdImageLoader.displayImage(ads.icon.url,
                        ivIcon,
                        context,
                        object : NTAdImageLoader.DisplayCallBack {
                            override fun disPlaySuccess() {
                            }

                            // A failed icon load only hides the icon and does not fail the ad.
                            override fun disPlayFailed(err: String) {
                                LogUtil.e(TAG + err)
                                ivIcon?.visibility = View.GONE
                            }
                        })
                } else {
                    ivIcon?.visibility = View.GONE
                }
            }

            val llAdScreenContainer: LinearLayout? = adView?.findViewById(R.id.ll_ad_screen_container)
            val llAScreenImageContainer: FrameLayout? = adView?.findViewById(R.id.ll_screen_image)
            val ivAdSign: ImageView? = adView?.findViewById(R.id.iv_ad_sign)
            val tvScreenDesc: TextView? = adView?.findViewById(R.id.tv_screen_desc)
            tvScreenDesc?.text = ads.desc
            val tvScreenCheck: TextView? = adView?.findViewById(R.id.tv_screen_check)
            // The ad sign is shown only when ad_tag_close is exactly 0; a null config leaves the
            // layout's default.
            if (mAdConfigsBean?.ad_tag_close == 0) {
                ivAdSign?.visibility = View.VISIBLE
                ivAdSign?.setImageResource(R.drawable.nt_ad_icon_kd)
            }
            // Each screenParam value counts only when it is greater than 0, where it is used as a
            // resource ID; 0 keeps the layout default.
            if (mAdConfigsBean?.screenParam != null) {
                if (mAdConfigsBean?.screenParam?.backgroundResource!! > 0) {
                    if (llAdScreenContainer != null) {
                        llAdScreenContainer.setBackgroundResource(mAdConfigsBean?.screenParam!!.backgroundResource)
                    }
                }
                if (mAdConfigsBean?.screenParam?.textColor!! > 0) {
                    if (mTvTitle != null) {
                        mTvTitle!!.setTextColor(ContextCompat.getColor(context, mAdConfigsBean!!.screenParam!!.textColor))
                        tvScreenDesc!!.setTextColor(ContextCompat.getColor(context, mAdConfigsBean!!.screenParam!!.textColor))
                    }
                }
                if (mAdConfigsBean?.screenParam?.buttonResource!! > 0) {
                    if (tvScreenCheck != null) {
                        tvScreenCheck.setBackgroundResource(mAdConfigsBean?.screenParam!!.buttonResource)
                    }
                }
            }
            // Image is stretched with FIT_XY to fill the image container, whatever its aspect
            // ratio.
            val iv = ImageView(context)
            iv.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            iv.scaleType = ImageView.ScaleType.FIT_XY
            llAScreenImageContainer?.addView(iv)
            // The success lambda swaps the container's contents for adView, then reports exposure
            // to the manager and fires every impression URL.
            setImageAd(iv, ads.img.url, false, context, {
                adContainer?.removeAllViews()
                adContainer?.addView(adView)
                var exposureInfo = AdExposureInfo()
                exposureInfo.adPlacementId = mAdConfigsBean?.placementID
                // realPrice carries the ad's own bid price, while limitPrice and averagePrice come
                // from the config.
                exposureInfo.realPrice = ads.price.toString()
                exposureInfo.limitPrice = mAdConfigsBean?.price_limit
                exposureInfo.averagePrice = mAdConfigsBean?.price_avg
                exposureInfo.adType = mAdConfigsBean!!.adType
                mScreenAdCallBack?.onScreenImageAdExposure(
                    exposureInfo, mAdConfigsBean, screenAdCallBack
                )
                // Each URL gets its macros filled. AUCTION_PRICE becomes the MD5 of the
                // AES-encrypted price, __TIMESTAMP__ takes seconds and __TS__ takes milliseconds.
                // With adWith 360 and adHeight 201, __WIDTH__ becomes "360" and __HEIGHT__ becomes
                // "201".
                var reportList = ads.monitor.impress_urls
                if (reportList != null && reportList.size > 0) {
                    for (i in 0 until reportList!!.size) {
                        LogUtil.e(
                            TAG + "展示上报链接：" + reportList[i]
                        )
                        var hid = KDAesUtils.encrypt(ads.price.toString());
                        val encode = MD5Tool.encode(hid)
                        ReportUtils.reportApiGetUserAgentAdSuccess(
                            reportList[i].replace("AUCTION_PRICE", encode)
                                .replace("__REQ_WIDTH__", "" + adWith)
                                .replace("__REQ_HEIGHT__", "" + adHeight)
                                .replace("__WIDTH__", "" + adWith)
                                .replace("__HEIGHT__", "" + adHeight)
                                .replace(
                                    "__TIMESTAMP__",
                                    "" + System.currentTimeMillis() / 1000
                                )
                                .replace("__TS__", "" + System.currentTimeMillis())
                        )
                    }
                }
            }, { e ->
                LogUtil.e(TAG + e)
                // Code 93001 marks an image-load failure, as distinct from 93003 used by
                // reportErr.
                mScreenAdCallBack?.onScreenImageLoadFailed(
                    "9300",
                    93001,
                    e,
                    mAdConfigsBean
                )
            })
            // When guideIsReal_in is 1, only the check button opens the ad; otherwise the whole
            // image container is clickable.
            if (mAdConfigsBean?.guideIsReal_in == 1) {
                setClickJump(context, tvScreenCheck, ads, adWith, adHeight, {
                    mScreenAdCallBack?.onScreenImageClicked(
                        "", "", false, false,
                        mAdConfigsBean, screenAdCallBack
                    )
                })
            } else {
                setClickJump(context, llAScreenImageContainer, ads, adWith, adHeight, {
                    mScreenAdCallBack?.onScreenImageClicked(
                        "", "", false, false,
                        mAdConfigsBean, screenAdCallBack
                    )
                })
            }
        } else {
            // A null bean or an empty ads list reports failure instead of rendering.
            reportErr(TAG + "没有广告")
        }
    }

    /**
     * Logs the message and reports load failure with code 93003; used for empty responses, request
     * errors and exceptions.
     */
    private fun reportErr(errMsg: String) {
        LogUtil.e(TAG + errMsg)
        mScreenAdCallBack?.onScreenImageLoadFailed(
            "9300",
            93003,
            errMsg,
            mAdConfigsBean
        )
    }

    override fun loadScreenAd(
        biddingScreenAd: BaseBiddingScreenAd?,
        activity: Activity?,
        adContainerParent: NTInterstitialAdViewNoWeb?,
        adConfigsBean: BidingAdConfigsBean?,
        screenAdImageLoadCallBack: ScreenAdImageLoadCallBack?,
        screenManagerCallBack: BiddingScreenManagerCallBack?
    ) {
        // This cast is non-nullable and sits before the try, so a null screenAdContainer throws
        // here instead of reaching reportErr.
        adContainer =
            adContainerParent?.screenAdContainer as ViewGroup
        // A missing or finishing activity returns without notifying any callback.
        if (activity == null || activity.isFinishing) {
            LogUtil.e("context为空")
            return
        }
        if (adContainer == null) {
            LogUtil.e(TAG + "viewGroup为空")
            return
        }
        this.activity = activity
        screenAdCallBack = screenAdImageLoadCallBack
        mAdConfigsBean = adConfigsBean
        mScreenAdCallBack = screenManagerCallBack
        try {
            val width = ScreenUtils.px2dp(activity, adContainer!!.layoutParams.width)
            adWith = ScreenUtils.px2dp(activity, adContainer!!.layoutParams.width)
            // If px2dp gives 360, then 360 * 0.56 = 201.6, and adHeight truncates it to 201.
            var height: Double = adWith * 0.56
            adHeight = height.toInt()
            // If placementID or appKey is null, no request is made and no callback fires.
            if (adConfigsBean?.placementID != null && adConfigsBean.appKey != null) {
                // The request always asks for a 640x960 size, whatever the container's size.
                getAdData(adConfigsBean.placementID!!,
                    adConfigsBean.appKey!!,
                    640,
                    960,
                    { response ->
                        kdBean = response
                        // The bid price comes from the first ad, the same one showAd later
                        // renders.
                        adConfigsBean.loadPrice = response.ads[0].price.toFloat()
                        // Stores the caller-supplied ad object on the config, so the manager can
                        // call showScreenAd on the winner.
                        adConfigsBean.baseBiddingScreenAd = biddingScreenAd
                        screenManagerCallBack!!.onScreenImageLoadSuccess(adConfigsBean)
                    },
                    { errmsg ->
                        reportErr(TAG + errmsg)
                    })
            }
        } catch (e: Exception) {
            reportErr(TAG + e.message)
        }
    }

    /**
     * 展示缓存广告
     */
    override fun showScreenAd() {
        // Uses the activity and container from loadScreenAd, or from setCacheParameter if it ran
        // later.
        showAd(activity, adContainer, kdBean)
    }

    override fun destroy() {
    }

    override fun setCacheParameter(
        activity: Activity?,
        adContainerParent: NTInterstitialAdViewNoWeb?,
        screenAdImageLoadCallBack: ScreenAdImageLoadCallBack?
    ) {
        // Rebinds the activity, container and image callback while keeping kdBean and the config,
        // so a cached ad can be shown in a different host. Unlike loadScreenAd, the cast here
        // allows null.
        this.activity = activity
        adContainer = adContainerParent?.screenAdContainer as ViewGroup?
        screenAdCallBack = screenAdImageLoadCallBack
    }

}
