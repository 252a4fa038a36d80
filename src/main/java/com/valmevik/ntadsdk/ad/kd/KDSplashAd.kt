package com.valmevik.ntadsdk.ad.kd

import android.app.Activity
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.valmevik.ntadsdk.NTAdSDK
import com.valmevik.ntadsdk.R
import com.valmevik.ntadsdk.ad.kd.bean.KDbean
import com.valmevik.ntadsdk.bean.SplashAdConfigBean
import com.valmevik.ntadsdk.http.ReportUtils
import com.valmevik.ntadsdk.itr.BaseSplashAd
import com.valmevik.ntadsdk.itr.manager.SplashManagerAdCallBack
import com.valmevik.ntadsdk.itr.param.SplashParam
import com.valmevik.ntadsdk.utils.LogUtil
import com.valmevik.ntadsdk.utils.MD5Tool
import com.valmevik.ntadsdk.utils.ScreenUtils
import com.valmevik.ntadsdk.utils.SharePerfenceUtils
import com.valmevik.ntadsdk.view.NTSkipView
import java.util.Random

class KDSplashAd : BaseSplashAd() {
    private val TAG = "KD开屏广告"
    var mAdConfigsBean: SplashAdConfigBean.AdConfigsBean? = null
    var mSplashManagerAdCallBack: SplashManagerAdCallBack? = null
    var adWith = 0
    var adHeight = 0
    var countDownTimer: CountDownTimer? = null

    override fun showSplashAd(
        activity: Activity?,
        splashAdPlaceId: String,
        adContainer: ViewGroup?,
        skipView: NTSkipView?,
        adConfigsBean: SplashAdConfigBean.AdConfigsBean?,
        fetchTime: Int,
        showTime: Int,
        splashParam: SplashParam,
        splashManagerAdCallBack: SplashManagerAdCallBack?
    ) {
        // This returns without any callback, so the manager gets no error.
        if (activity == null || activity!!.isFinishing) {
            LogUtil.e("context为空")
            return
        }
        mAdConfigsBean = adConfigsBean
        mSplashManagerAdCallBack = splashManagerAdCallBack
        // The screen size is used when the container is null or not yet laid out (size 0).
        adWith = adContainer?.width?.takeIf { it > 0 } ?: ScreenUtils.getScreenWidth(NTAdSDK.getAppContext())
        adHeight = adContainer?.height?.takeIf { it > 0 } ?: ScreenUtils.getScreenHeight(NTAdSDK.getAppContext())

        try {
            // A null config or placementID ends the call with no callback.
            adConfigsBean?.apply {
                placementID?.let {
                    getAdData(
                        it,
                        appKey,
                        adWith,
                        adHeight,
                        { it1 -> showAd(activity, it1, adContainer, skipView, showTime) }) { error ->
                        reportErr(error)
                    }
                }

            }
        } catch (e: Exception) {
            // This catches only exceptions thrown while starting the request; request failures
            // arrive through the error lambda.
            reportErr(TAG + e.message)
        }

    }

    private fun showAd(
        activity: Activity,
        responseBean: KDbean,
        adContainer: ViewGroup?,
        skipView: NTSkipView?,
        showTime: Int
    ) {
        // Only the first ad in the response is used.
        if (null != responseBean.ads && responseBean.ads.size > 0) {
            val bean = responseBean.ads.get(0)
            var win_notice_url = bean.monitor.win_notice_url
            // The win notice is sent as soon as ad data arrives, before the image loads.
            ReportUtils.reportApiGetUserAgentAdSuccess(win_notice_url.replace("__TYPE__", "100").replace("__REASON__", ""))
            val inflate = View.inflate(activity, R.layout.nt_layout_api_splash, null)
            val imageAdView = inflate.findViewById<ImageView>(R.id.image_view)!!
            val imageLogo = inflate.findViewById<ImageView>(R.id.image_logo_api)!!
            imageAdView.visibility = View.VISIBLE
            imageAdView.scaleType = ImageView.ScaleType.FIT_XY
            imageAdView.layoutParams =
                RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The platform logo is shown only when ad_tag_close is 0.
            if (mAdConfigsBean != null && mAdConfigsBean!!.ad_tag_close == 0) {
                imageLogo.visibility = View.VISIBLE
                imageLogo.setImageResource(R.drawable.nt_ad_icon_kd)
            }
            // The price is reported here and again after the image loads.
            mSplashManagerAdCallBack?.onAdPreEcpm(bean.price.toString() + "")
            setImageAd(imageAdView, bean.img.url, activity = activity, onSuc = {
                adContainer?.addView(inflate)
                mSplashManagerAdCallBack?.onAdSuccess()
                mSplashManagerAdCallBack?.onAdPreEcpm(bean.price.toString() + "")
                skipView?.visibility = View.VISIBLE
                skipView?.isAcceptAction = Random().nextInt(100) > (mAdConfigsBean?.mistakeCTR ?: 0)
                skipView?.setOnClickListener {
                    // Cancelling the timer keeps onFinish from sending a second dismissal after a
                    // skip.
                    mSplashManagerAdCallBack?.onAdDismissed()
                    countDownTimer?.cancel()
                }

                countDownTimer = object : CountDownTimer(showTime.toLong() + 50, 1000) {
                    // With showTime 5000 the timer runs 5050 ms and ticks about every second,
                    // passing the remaining milliseconds.
                    override fun onTick(millisUntilFinished: Long) {
                        mSplashManagerAdCallBack?.onAdTick(millisUntilFinished)
                    }

                    override fun onFinish() {
                        mSplashManagerAdCallBack?.onAdDismissed()
                    }
                }
                countDownTimer?.start()

                mSplashManagerAdCallBack?.onSplashAdExposure("")

                if (TextUtils.isEmpty(bean.monitor.win_notice_url)) {
                    win_notice_url = bean.monitor.win_notice_url
                    ReportUtils.reportApiGetUserAgentAdSuccess(win_notice_url.replace("TYPE", "100").replace("__REASON__", "竞价成功"))
                }
                if (bean.monitor.impress_urls != null && bean.monitor.impress_urls.size > 0) {
                    for (impress_url in bean.monitor.impress_urls) {
                        // The price is encrypted and hashed, then put into each impression URL;
                        // the result is the same for every URL.
                        val price = MD5Tool.encode(KDAesUtils.encrypt(bean.price.toString()+"" ))
                        val log_moni_url: String = impress_url
                            .replace("\${AUCTION_PRICE}", price)
                            .replace("AUCTION_PRICE", price)
                            .replace("$", "")
                            .replace("{}", "")
                            .replace("__REQ_WIDTH__", "" + adWith)
                            .replace("__REQ_HEIGHT__", "" + adHeight)
                            .replace("__WIDTH__", "" + adWith)
                            .replace("__HEIGHT__", "" + adHeight)
                            .replace("__TIMESTAMP__", "" + System.currentTimeMillis() / 1000)
                            .replace("__TS__", "" + System.currentTimeMillis())
                        LogUtil.e("KD展示上报链接：" + log_moni_url)
                        ReportUtils.reportApiGetUserAgentAdSuccess(log_moni_url)
                    }
                }

                if (mAdConfigsBean == null || mAdConfigsBean?.show_time != 0) {
                    SharePerfenceUtils.getInstance(NTAdSDK.getAppContext()).addShowAdTime(mAdConfigsBean?.adID)
                }
            }, onFail = { errMsg ->
                LogUtil.e(TAG + errMsg)
                mSplashManagerAdCallBack?.onAdError(
                    "9300",
                    93001,
                    errMsg,
                    mAdConfigsBean
                )
            })

            //点击
            setClickJump(activity, imageAdView, bean, adWith, adHeight, clock = {
                mSplashManagerAdCallBack?.onAdClicked("", "", false, false)
            })

        } else {
            reportErr(TAG + "没有广告")
        }
    }

    /**
     * Every error sent from here uses code 93003; image load failures use 93001 instead.
     */
    private fun reportErr(errMsg: String) {
        LogUtil.e(TAG + errMsg)
        mSplashManagerAdCallBack?.onAdError("9300", 93003, errMsg, mAdConfigsBean)
    }
}
