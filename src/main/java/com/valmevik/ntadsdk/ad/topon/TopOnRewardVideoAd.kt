/*
 * Wraps a TopOn (anythink) rewarded video behind the SDK's BaseVideoAd interface, loading and
 * showing in one request. showVideoAd builds a new ATRewardVideoAd for the config's placementID,
 * registers a listener and starts a load. When the load completes, the listener reports success
 * and calls showAd at once. Playback events go to the VideoManagerAdCallBack, and play start also
 * reports eCPM, an ad source label and a placement ID. Load failures, playback failures and an ad
 * that is not ready are reported through onVideoAdError with "9300".
 */
package com.valmevik.ntadsdk.ad.topon

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoExListener
import com.valmevik.ntadsdk.bean.VideoAdConfigBean
import com.valmevik.ntadsdk.itr.BaseVideoAd
import com.valmevik.ntadsdk.itr.VideoAdTypeCallBack
import com.valmevik.ntadsdk.itr.manager.VideoManagerAdCallBack
import com.valmevik.ntadsdk.utils.LogUtil

class TopOnRewardVideoAd: BaseVideoAd() {

    val TAG: String = "TopOn聚合激励视频广告:"

    private var topOnReNum = 0

    private var mRewardVideoAd: ATRewardVideoAd? = null

    private var isShow = false // 是否展示
    private var isLoaded = false // 是否加载完毕
    private var isFail = false // 是否加载失败
    private var timerDownTimer: CountDownTimer? = null


    override fun showVideo() {

    }

    /**
     * Each call replaces mRewardVideoAd with a fresh instance, and the activity and placementID
     * pass to the SDK constructor even when null. Nothing is shown here; the show happens later
     * from onRewardedVideoAdLoaded.
     */
    override fun showVideoAd(
        activity: Activity?,
        videoPlaceId: String?,
        adConfigsBean: VideoAdConfigBean.AdConfigsBean?,
        adTypeCallBack: VideoAdTypeCallBack?,
        videoManagerAdCallBack: VideoManagerAdCallBack?
    ) {
        // An exception from construction or load is only logged, so the caller gets no error
        // callback in that case.
        try {
            /**
             * 在展示位置添加初始化代码,并缓存激励视频
             * 初始化ReWardVideo类，传递位置ID
             * 注册回调接口
             */
            mRewardVideoAd = ATRewardVideoAd(activity, adConfigsBean?.placementID).apply {
                    setAdListener(object : ATRewardVideoExListener {
                        /**
                         * 广告加载成功
                         */
                        override fun onRewardedVideoAdLoaded() {
                            // Success is reported before readiness is checked, so if showAd finds
                            // the ad not ready the callback sees success followed by an error.
                            videoManagerAdCallBack?.onVideoAdSuccess()
                            showAd(activity, adConfigsBean?.placementID, videoManagerAdCallBack, adConfigsBean)
                        }

                        override fun onRewardedVideoAdFailed(errorCode: AdError) {
                            LogUtil.e("$TAG 广告加载失败")
                            isFail = true
                            videoManagerAdCallBack?.onVideoAdError("9300", errorCode.code.toInt(), errorCode.desc, adConfigsBean)

                        }

                        override fun onRewardedVideoAdPlayStart(atAdInfo: ATAdInfo) {
                            // The SDK's eCPM value is forwarded as a string at play start, before
                            // the source and exposure callbacks.
                            videoManagerAdCallBack?.onVideoPreEcpm(atAdInfo.ecpm.toString())

                            var adSource = ""

                            var adLoc = ""

                            // Ids above 100000 take the source and unit from extInfoMap; other ids
                            // map to fixed labels with the SDK's networkPlacementId. For example,
                            // id 15 gives "csj", while id 100001 with network_name "x" gives "x".
                            // A null extInfoMap leaves both values "".
                            if (atAdInfo.networkFirmId > 100000) {
                                atAdInfo.extInfoMap?.let {
                                    if (it.containsKey("network_unit_id")) {
                                        // A key present with a null value becomes the text "null",
                                        // because Kotlin's toString on a null Any? returns that.
                                        adLoc = it["network_unit_id"].toString()
                                    }

                                    adSource = if (it.containsKey("network_name")) {
                                        it["network_name"].toString()
                                    } else {
                                        ""
                                    }
                                }
                            } else {
                                adSource = when (atAdInfo.networkFirmId) {
                                    8 -> "gdt"
                                    15 -> "csj"
                                    22 -> "bd"
                                    28 -> "ks"
                                    else -> "unknown"
                                }
                                adLoc = atAdInfo.networkPlacementId
                            }

                            // The source is reported before the exposure, which carries adLoc.
                            videoManagerAdCallBack?.onAdSourceTwo(adSource)

                            videoManagerAdCallBack?.onVideoAdExposure(adLoc)
                        }

                        // Completion of playback, reported separately from the reward in onReward.
                        override fun onRewardedVideoAdPlayEnd(entity: ATAdInfo) {
                            videoManagerAdCallBack?.onVideoAdComplete()
                        }

                        override fun onRewardedVideoAdPlayFailed(adError: AdError, entity: ATAdInfo) {
                            LogUtil.e("$TAG 广告播放失败")
                            videoManagerAdCallBack?.onVideoAdError("9300", adError.code.toInt(), adError.desc, adConfigsBean)
                        }

                        override fun onRewardedVideoAdClosed(entity: ATAdInfo) {
                            LogUtil.e("$TAG 广告播放关闭")
                            videoManagerAdCallBack?.onVideoAdClose()
                        }

                        override fun onRewardedVideoAdPlayClicked(entity: ATAdInfo) {
                            LogUtil.e("$TAG 广告播放点击")
                            videoManagerAdCallBack?.onVideoAdClicked()
                        }

                        // The SDK's reward callback is the only path to onRewardVerify.
                        override fun onReward(entity: ATAdInfo) {
                            LogUtil.e("$TAG 广告奖励下发")
                            videoManagerAdCallBack?.onRewardVerify()
                        }

                        // The replay, deeplink and download-confirm callbacks forward nothing to
                        // the callback.
                        override fun onAgainReward(entity: ATAdInfo) {

                        }

                        override fun onDeeplinkCallback(adInfo: ATAdInfo, isSuccess: Boolean) {

                        }

                        override fun onRewardedVideoAdAgainPlayStart(entity: ATAdInfo) {
                        }

                        override fun onRewardedVideoAdAgainPlayEnd(entity: ATAdInfo) {
                        }

                        override fun onRewardedVideoAdAgainPlayFailed(errorCode: AdError, entity: ATAdInfo) {
                        }

                        override fun onRewardedVideoAdAgainPlayClicked(entity: ATAdInfo) {
                        }

                        override fun onDownloadConfirm(context: Context, adInfo: ATAdInfo, networkConfirmInfo: ATNetworkConfirmInfo) {
                        }

                    })
            }

            // The load result arrives through the listener above, which then drives the show or
            // the error report.
            mRewardVideoAd?.load()
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e(TAG + e.message)
        }
    }

    /**
     * 展示广告
     */
    private fun showAd(activity: Activity?, placementId: String?, videoManagerAdCallBack: VideoManagerAdCallBack?, adconfig: VideoAdConfigBean.AdConfigsBean?) {
        try {
            mRewardVideoAd?.let {
                // The show goes ahead only when the SDK reports the ad ready; otherwise the
                // request ends with error 93001.
                if (it.isAdReady) {
                    mRewardVideoAd?.show(activity)
                } else {
                    LogUtil.e(TAG + " 广告id: " + placementId + " 没有就绪，不能展示")
                    // Marks the failure and cancels the timer if one exists before reporting, so
                    // no further timer action follows the error.
                    isFail = true
                    timerDownTimer?.cancel()
                    videoManagerAdCallBack?.onVideoAdError("9300", 93001, "topOn聚合视频没有就绪，不能展示", adconfig)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e(TAG + e.message)
        }
    }

    /**
     * 是否展示了广告
     * @return Boolean 已展示：true 未展示：false
     */
    private fun isShowed(): Boolean {
        return isShow
    }

    /**
     * 检查是否满足展示条件
     * @return Boolean 满足：true 不满足：false
     */
    private fun checkShow(): Boolean {
        // True only when the ad has not been shown, has loaded and has not failed.
        return !isShowed() && isLoaded && !isFail
    }
}
