/*
 * Requests one ad from a placement and shows it as an interstitial once its image has loaded.
 * showScreenAd stores the activity, style params, configs and callback in fields, works out the
 * request size, then calls getAdData; a result is kept in kdBean and reported as loaded, while
 * errors go through reportErr. showScreen must come after that success: it hands kdBean to showAd,
 * which sends the win notice, inflates a layout, loads the main image and, only once the image is
 * in, puts the view in the container and fires the impression URLs. Clicks are wired through
 * setClickJump on either the button or the image frame.
 */
package com.valmevik.ntadsdk.ad.kd

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.valmevik.ntadsdk.R
import com.valmevik.ntadsdk.ad.kd.bean.KDbean
import com.valmevik.ntadsdk.bean.ScreenAdConfigBean
import com.valmevik.ntadsdk.http.ReportUtils
import com.valmevik.ntadsdk.itr.BaseScreenAd
import com.valmevik.ntadsdk.itr.manager.ScreenManagerAdImageLoadCallBack
import com.valmevik.ntadsdk.itr.param.ScreenParam
import com.valmevik.ntadsdk.utils.LogUtil
import com.valmevik.ntadsdk.utils.MD5Tool
import com.valmevik.ntadsdk.utils.NTAdImageLoader
import com.valmevik.ntadsdk.utils.ScreenUtils
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb

class KDScreenAd : BaseScreenAd() {

    /**
     * Prefixed to every log line and error message from this class.
     */
    val TAG = "科大插屏广告:"
    private var adView: View? = null
    private var mTvTitle: TextView? = null
    private var activity: Activity? = null
    private var mScreenParam: ScreenParam? = null
    private var mScreenAdCallBack: ScreenManagerAdImageLoadCallBack? = null
    private var kdBean: KDbean? = null
    /**
     * Set in showScreenAd and reused in showAd for impression URL macros and click handling, e.g.
     * if px2dp returns 360 then adHeight is 360 * 0.56 = 201.6, truncated to 201.
     */
    var adWith: Int = 0
    var adHeight: Int = 0
    private var mScreenAdConfigBean: ScreenAdConfigBean? = null
    private var mAdConfigsBean: ScreenAdConfigBean.AdConfigsBean? = null


    override fun showScreenAd(
        activity: Activity?,
        screenAdPlaceId: String?,
        screenAdConfigBean: ScreenAdConfigBean,
        adConfigsBean: ScreenAdConfigBean.AdConfigsBean?,
        screenParam: ScreenParam?,
        screenAdImageLoadCallBack: ScreenManagerAdImageLoadCallBack?
    ) {
        // Returns with no callback at all, so the caller hears neither success nor failure.
        if (activity == null || activity.isFinishing) {
            LogUtil.e("context为空")
            return
        }
        this.activity = activity
        mScreenParam = screenParam
        mScreenAdConfigBean = screenAdConfigBean
        mAdConfigsBean = adConfigsBean
        mScreenAdCallBack = screenAdImageLoadCallBack

        try {

            ScreenUtils.px2dp(activity, 720f)
            adWith = ScreenUtils.px2dp(activity, 720f)
            adHeight = (adWith * "0.56".toDouble()).toInt()
            // With no placementID no request is made and no callback fires; the request itself
            // always passes the fixed 640 and 960, not adWith and adHeight.
            adConfigsBean?.placementID?.let {
                getAdData(it, adConfigsBean.appKey,640,960, {
                    // Load success is reported as soon as data arrives, before any image is
                    // fetched; showAd reports success again later.
                    kdBean = it
                    screenAdImageLoadCallBack?.onScreenImageLoadSuccess()
                }, {reportErr(TAG+it) })
            }
        } catch (e: Exception) {
            reportErr(TAG+e.message)
        }
    }



    override fun showScreen(activity: Activity, adContainer: NTInterstitialAdViewNoWeb?) {
        val group = adContainer?.screenAdContainer as ViewGroup
        // With no stored bean, because showScreenAd failed or was never called, the container
        // stays untouched.
        kdBean?.let { showAd(group,  it) }
    }

    /**
     * 广告展示
     */
    private fun showAd(adContainer: ViewGroup, bean: KDbean) {
        // A null or empty ad list is reported as a load failure and nothing is shown.
        if (bean.ads != null && bean.ads.size > 0) {
            val adInfos = bean.ads
            // Only the first ad in the response is used; any others are ignored.
            val adsBean = adInfos[0]
            adsBean.monitor.win_notice_url
                .run {
                    // The win notice has its type macro set to 100 and its reason macro emptied,
                    // and is sent before the view is built or the image loads.
                    replace("__TYPE__", "100")
                        .replace("__REASON__", "")
                }.let {
                    ReportUtils.reportApiGetUserAgentAdSuccess(it)
                }

            // A wider-than-tall image picks the horizontal layout; a square one, e.g. 720x720,
            // falls to the vertical layout.
            if (adsBean.img.width > adsBean.img.height) {
                adView = View.inflate(
                    activity,
                    R.layout.nt_layout_gdt_native_screen,
                    null
                )
            } else {
                adView = View.inflate(
                    activity,
                    R.layout.nt_layout_gdt_native_screen_vertical,
                    null
                )

                //竖屏
                val imageIcon = adView?.findViewById<ImageView>(R.id.iv_icon)

                // Title and icon are bound only in the vertical layout.
                mTvTitle = adView?.findViewById(R.id.tv_screen_title)
                mTvTitle?.text = adsBean.title
                // A missing icon URL or a failed icon load hides the icon view instead of leaving
                // an empty slot.
                if (adsBean.icon != null && !TextUtils.isEmpty(adsBean.icon.url)) {
                    NTAdImageLoader.displayImage(
                        adsBean.icon.url,
                        imageIcon,
                        activity,
                        object : NTAdImageLoader.DisplayCallBack {
                            override fun disPlaySuccess() {
                            }
                            override fun disPlayFailed(err: String) {
                                LogUtil.e(TAG + err)
                                imageIcon?.visibility = View.GONE
                            }
                        })
                } else {
                    imageIcon?.visibility = View.GONE

                }
            }
            val adScreen = adView?.findViewById<LinearLayout>(R.id.ll_ad_screen_container)
            val screenImage = adView?.findViewById<FrameLayout>(R.id.ll_screen_image)
            val tvSign = adView?.findViewById<ImageView>(R.id.iv_ad_sign)
            val tvDesc = adView?.findViewById<TextView>(R.id.tv_screen_desc)
            tvDesc?.text = adsBean.desc

            val tvCheck = adView?.findViewById<TextView>(R.id.tv_screen_check)

            // The ad sign is shown only when ad_tag_close is 0.
            if(mAdConfigsBean?.ad_tag_close==0){
                tvSign?.visibility = View.VISIBLE
                tvSign?.setImageResource(R.drawable.nt_ad_icon_kd)
            }
            // Each style override is applied only when its value is above 0.
            mScreenParam?.apply {

                //背景
                if (backgroundResource!! > 0) {
                    adScreen?.setBackgroundResource(backgroundResource!!)
                }

                //文字颜色
                if (textColor!! > 0) {
                    // Text colours sit inside mTvTitle's let, so the description colour changes
                    // only when a title view is bound.
                    mTvTitle?.let {
                        it.setTextColor(textColor!!)
                        tvDesc?.setTextColor(textColor!!)
                        it.setTextColor(ContextCompat.getColor(activity!!, textColor!!))
                        tvDesc!!.setTextColor(ContextCompat.getColor(activity!!, textColor!!))
                    }
                }

                if (buttonResource!! > 0) {
                    //按钮背景
                    tvCheck?.setBackgroundResource(buttonResource!!)
                }
            }

            // The image view is added to the frame before loading so setImageAd has a target sized
            // to fill it.
            val imageView = ImageView(activity)
            imageView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            screenImage?.addView(imageView)



            // The container is cleared and filled only on image success, so a failed image leaves
            // it as it was and reports failure instead.
            setImageAd(imageView, adsBean.img.url, activity = activity,
                onSuc = {
                    adContainer.removeAllViews()
                    adContainer.addView(adView)
                    mScreenAdCallBack?.onScreenAdPreEcpm(adsBean.price.toString())
                    mScreenAdCallBack?.onScreenImageLoadSuccess()
                    mScreenAdCallBack?.onScreenImageAdExposure("")

                    adsBean.monitor.impress_urls?.run {
                        if (isNotEmpty()){
                            for (s in this) {
                                LogUtil.e(TAG+"展示上报链接："+s)
                                // The price is encrypted with KDAesUtils, MD5-encoded and put in
                                // place of AUCTION_PRICE.
                                val s1 = MD5Tool.encode(KDAesUtils.encrypt(adsBean.price.toString()))

                                // __TIMESTAMP__ takes seconds and __TS__ milliseconds, e.g.
                                // 12345678 ms gives 12345 and 12345678.
                                ReportUtils.reportApiGetUserAgentAdSuccess(
                                    s.replace(
                                        "AUCTION_PRICE",
                                        s1
                                    ).replace("__REQ_WIDTH__", adWith.toString())
                                        .replace("__REQ_HEIGHT__", adHeight.toString())
                                        .replace("__WIDTH__", adWith.toString())
                                        .replace("__HEIGHT__", adHeight.toString())
                                        .replace(
                                            "__TIMESTAMP__",
                                            (System.currentTimeMillis() / 1000).toString()
                                        ).replace("__TS__", System.currentTimeMillis().toString())
                                )
                            }
                        }

                    }


                },
                onFail = { errMsg ->
                    LogUtil.e(TAG + errMsg)
                    mScreenAdCallBack?.onScreenImageLoadFailed(
                        "9300",
                        93001,
                        errMsg,
                        mAdConfigsBean
                    )
                })


            // When guideIsReal is 1 only the check button opens the target; otherwise the image
            // frame does.
            if (mScreenAdConfigBean?.guideIsReal == 1) {
                //点击按钮前往目标地址
                setClickJump(activity,
                    tvCheck,
                    adsBean,
                    adWith,
                    adHeight,
                    {
                        mScreenAdCallBack?.onScreenImageClicked("", "",false,false)
                    })

            } else {

                setClickJump(activity,
                    screenImage,
                    adsBean,
                    adWith,
                    adHeight,
                    {
                        mScreenAdCallBack?.onScreenImageClicked("", "",false,false)
                    })
            }


        } else {
            reportErr(TAG+"没有广告")
        }
    }

    /**
     * Logs with TAG and reports a load failure with the stored ad config, for request, exception
     * and empty-response errors.
     */
    private fun reportErr(errMsg: String){
        LogUtil.e(TAG + errMsg)
        mScreenAdCallBack?.onScreenImageLoadFailed(
            "9300",
            93003,
            errMsg,mAdConfigsBean
        )

    }

    override fun destroy() {

    }

}
