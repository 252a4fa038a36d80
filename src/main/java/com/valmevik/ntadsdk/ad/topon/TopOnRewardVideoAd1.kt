/*
 * Keeps one ATRewardVideoAd across requests and separates loading from showing with the
 * mShowPending flag. The first showVideoAd call creates the ad and its listener, which capture
 * that call's activity, config and callback. Every call then sets mShowPending and loads. A
 * completed load with a show pending clears the flag and calls show. Play start reloads at once so
 * a cached ad can be ready for the next request. Errors are reported with the fixed code 93001
 * instead of the SDK's own code.
 */
package com.valmevik.ntadsdk.ad.topon

import android.app.Activity

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.valmevik.ntadsdk.bean.VideoAdConfigBean
import com.valmevik.ntadsdk.itr.BaseVideoAd
import com.valmevik.ntadsdk.itr.VideoAdTypeCallBack
import com.valmevik.ntadsdk.itr.manager.VideoManagerAdCallBack
import com.valmevik.ntadsdk.utils.LogUtil

class TopOnRewardVideoAd1: BaseVideoAd() {

    private val TAG: String = "TopOn1聚合激励视频广告:"

    private var mRewardVideoAd: ATRewardVideoAd? = null

    private var mShowPending = false


    override fun showVideo() {
    }

    override fun showVideoAd(
        activity: Activity?,
        videoPlaceId: String?,
        adConfigsBean: VideoAdConfigBean.AdConfigsBean?,
        adTypeCallBack: VideoAdTypeCallBack?,
        videoManagerAdCallBack: VideoManagerAdCallBack?
    ) {
        // Later calls reuse this instance, so its listener keeps showing in the first call's
        // activity and reporting to the first call's callback.
        if (mRewardVideoAd == null) {
            mRewardVideoAd = ATRewardVideoAd(activity, adConfigsBean?.placementID).apply {
                 setAdListener(object : ATRewardVideoListener {
                    override fun onRewardedVideoAdLoaded() {
                        LogUtil.e(TAG + " 加载成功")
                        // With a null activity the loaded ad is not shown and stays cached.
                        // A preloaded ad is only shown once a show has been requested.
                        if (mShowPending) {
                            mShowPending = false
                            activity?.let { this@TopOnRewardVideoAd1.show(it) }
                        }
                    }

                    override fun onRewardedVideoAdFailed(error: AdError?) {
                        LogUtil.e("$TAG 加载失败-- ${error?.code}-- ${error?.desc}-- ${error?.fullErrorInfo}")
                        // The SDK's error details only reach the log; the callback gets a fixed
                        // code and message.
                        videoManagerAdCallBack?.onVideoAdError("9300",93001, "topOn聚合视频加载失败", adConfigsBean)
                    }

                    override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo?) {
                        LogUtil.e("$TAG " + "广告开始播放")
                        // A missing adInfo or eCPM is reported as "0.00".
                        videoManagerAdCallBack?.onVideoPreEcpm(adInfo?.ecpm?.toString() ?: "0.00")
                        // Success is reported at play start here, not when the load completes.
                        videoManagerAdCallBack?.onVideoAdSuccess()

                        // Starts loading the next ad while this one plays.
                        mRewardVideoAd?.load()

                        // A null or unmapped network id gives an empty source label.
                        val adSource = when (adInfo?.networkFirmId) {
                            8 -> "广点通"
                            15 -> "穿山甲"
                            22 -> "百度"
                            28 -> "快手"
                            else -> ""
                        }

                        videoManagerAdCallBack?.onAdSourceTwo(adSource)

                        // No placement ID is extracted here, so exposure always reports "".
                        videoManagerAdCallBack?.onVideoAdExposure("")
                    }

                    override fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo?) {
                        LogUtil.e("$TAG 广告播放结束:$adInfo")

                        videoManagerAdCallBack?.onVideoAdComplete()
                    }

                    override fun onRewardedVideoAdPlayFailed(error: AdError?, adInfo: ATAdInfo?) {
                        videoManagerAdCallBack?.onVideoAdError("9300",  93001, "topOn聚合视频播放失败", adConfigsBean)
                    }

                    override fun onRewardedVideoAdClosed(adInfo: ATAdInfo?) {
                        LogUtil.e("$TAG " + "广告播放关闭")
                        videoManagerAdCallBack?.onVideoAdClose()
                    }

                    override fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo?) {
                        LogUtil.e("$TAG " + "广告播放点击")
                        videoManagerAdCallBack?.onVideoAdClicked()
                    }

                    override fun onReward(adInfo: ATAdInfo?) {
                        LogUtil.e("$TAG " + "广告奖励下发")
                        videoManagerAdCallBack?.onRewardVerify()
                    }

                })
            }
        }

        // The flag is set before load so that the resulting onRewardedVideoAdLoaded triggers the
        // show.
        mShowPending = true
        mRewardVideoAd?.load()
    }

    private fun show(activity: Activity) {
        // If the ad is not ready, the failure is only logged, and the caller gets no callback
        // because mShowPending is already cleared.
        if (mRewardVideoAd != null && mRewardVideoAd?.isAdReady == true) {
            mRewardVideoAd?.show(activity)
        } else {
            LogUtil.e("$TAG 未准备好")
        }
    }
}
