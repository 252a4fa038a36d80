/*
 * Wraps a TopOn rewarded-video placement as one bidder in a bidding video manager. loadVideoAd
 * must run first: it keeps the activity, config, manager callback and caller callback in fields,
 * builds the ATRewardVideoAd and starts loading. Every SDK event is relayed to the manager, which
 * receives the config bean, a price and the show timestamp. showVideoAd stamps the show time and
 * plays the ad only if the SDK reports it ready; otherwise it reports error 93001.
 */
package com.valmevik.ntadsdk.biddingad.topon

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd
import com.anythink.rewardvideo.api.ATRewardVideoExListener
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean
import com.valmevik.ntadsdk.itr.VideoAdCallBack
import com.valmevik.ntadsdk.itr.VideoAdTypeCallBack
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingVideoAd
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingVideoManagerAdCallBack
import com.valmevik.ntadsdk.itr.param.AdExposureInfo
import com.valmevik.ntadsdk.utils.LogUtil
import com.valmevik.ntadsdk.utils.parseStringToFloat

class TopOnBiddingRewardVideoAd : BaseBiddingVideoAd() {
    /**
     * Prefix for every log line written by this class.
     */
    val TAG = "TopOn聚合激励视频广告:"
    private var isLoaded = false
    /**
     * Set once showing finds the ad not ready; from then on checkAdStatus reports nothing.
     */
    private var isFail = false
    private var mActivity: Activity? = null
    private var mAdConfigsBean: BidingAdConfigsBean? = null
    private var mVideoManagerAdCallBack: BiddingVideoManagerAdCallBack? = null
    /**
     * Handed back to the manager inside the config bean on load, so a winning bid can be traced to
     * this object.
     */
    var mBaseBiddingVideoAd: BaseBiddingVideoAd? = null
    var mVideoAdCallBack: VideoAdCallBack? = null

    private var mRewardVideoAd: ATRewardVideoAd? = null

    /**
     * Any exception thrown while building or loading is only printed and logged, so the manager
     * gets no error callback for it.
     */
    override fun loadVideoAd(
        activity: Activity,
        baseBiddingVideoAd: BaseBiddingVideoAd?,
        adConfigsBean: BidingAdConfigsBean?,
        adTypeCallBack: VideoAdTypeCallBack?,
        videoManagerAdCallBack: BiddingVideoManagerAdCallBack?,
        videoAdCallBack: VideoAdCallBack?
    ) {
        try {
            mAdConfigsBean = adConfigsBean
            mBaseBiddingVideoAd = baseBiddingVideoAd
            mVideoAdCallBack = videoAdCallBack
            mVideoManagerAdCallBack = videoManagerAdCallBack
            mActivity = activity
            // A null placementID is passed through to the SDK unchanged.
            mRewardVideoAd = ATRewardVideoAd(activity, adConfigsBean?.placementID)
            mRewardVideoAd?.let {
                it.setAdListener(object : ATRewardVideoExListener {

                    override fun onReward(entity: ATAdInfo) {
                        LogUtil.e("$TAG 广告奖励下发")
                        // showTime is in epoch seconds and stays 0 if the reward arrives before
                        // showVideoAd runs.
                        videoManagerAdCallBack!!.onRewardVerify(adConfigsBean, showTime, mVideoAdCallBack)
                    }

                    override fun onAgainReward(entity: ATAdInfo) {
                    }

                    override fun onRewardedVideoAdLoaded() {
                        // The bid price comes from the configured limit and average price strings,
                        // not from the SDK's ecpm.
                        val loadPrice = parseStringToFloat(
                                adConfigsBean!!.price_limit,
                                adConfigsBean.price_avg
                        )
                        adConfigsBean.loadPrice = loadPrice
                        // Stored on the bean so the manager can call showVideoAd on this object if
                        // it wins.
                        adConfigsBean.baseBiddingVideoAd = mBaseBiddingVideoAd
                        videoManagerAdCallBack!!.onVideoAdLoaded(adConfigsBean)
                    }

                    override fun onDownloadConfirm(
                            context: Context,
                            adInfo: ATAdInfo,
                            networkInfo: ATNetworkConfirmInfo
                    ) {
                    }

                    override fun onRewardedVideoAdFailed(adError: AdError) {
                        videoManagerAdCallBack?.onVideoAdError(
                                "9300", adError.code?.toInt() ?: 0, adError.desc, adConfigsBean
                        )
                    }

                    override fun onRewardedVideoAdPlayStart(entity: ATAdInfo) {
                        val mAdExposureInfo = AdExposureInfo()
                        var adInfo: String? = ""
                        var adSourceName: String? = ""
                        // Firm ids above 100000 take the slot id and source name from the
                        // extra-info map; a missing key gives "". For example, firm id 100005 with
                        // only "network_unit_id" in the map yields that unit id and an empty
                        // source name.
                        if (entity.getNetworkFirmId() > 100000) {
                            entity.getExtInfoMap()?.let {
                                adInfo = if (it.containsKey("network_unit_id")) "${it["network_unit_id"]}" else ""
                                adSourceName = if (it.containsKey("network_name")) "${it["network_name"]}" else ""
                            }
                        } else {
                            // Lower firm ids use the SDK's network placement id as the slot id.
                            adInfo = entity.getNetworkPlacementId()
                            // 按平台 id 对应广告来源名称
                            adSourceName = when (entity.getNetworkFirmId()) {
                                8 -> "gdt"
                                15 -> "csj"
                                22 -> "bd"
                                28 -> "ks"
                                else -> "unknown"
                            }
                        }
                        mAdExposureInfo.adPlacementId = adConfigsBean!!.placementID
                        // The SDK's ecpm double is stored as text, so 12.5 becomes "12.5".
                        mAdExposureInfo.realPrice = "${entity.ecpm}"
                        mAdExposureInfo.limitPrice = adConfigsBean.price_limit
                        mAdExposureInfo.averagePrice = adConfigsBean.price_avg
                        mAdExposureInfo.adType = adConfigsBean.adType
                        mAdExposureInfo.slotId = adInfo
                        // The source name is written back onto the shared config bean, not into
                        // the exposure record.
                        adConfigsBean.adSourceNameTwo = adSourceName
                        videoManagerAdCallBack!!.onVideoAdExposure(mAdExposureInfo, adConfigsBean, mVideoAdCallBack)
                    }

                    override fun onRewardedVideoAdAgainPlayStart(entity: ATAdInfo) {

                    }

                    override fun onRewardedVideoAdPlayEnd(entity: ATAdInfo) {
                        // Completion is reported with the same show timestamp used for reward and
                        // click events.
                        videoManagerAdCallBack!!.onVideoAdComplete(adConfigsBean, showTime, mVideoAdCallBack)

                    }

                    override fun onRewardedVideoAdAgainPlayEnd(entity: ATAdInfo) {

                    }

                    override fun onRewardedVideoAdPlayFailed(adError: AdError, entity: ATAdInfo) {
                        LogUtil.e("$TAG 广告播放失败")
                        videoManagerAdCallBack?.onVideoAdError(
                                "9300", adError.code.toInt(), adError.desc, adConfigsBean
                        )
                    }

                    override fun onRewardedVideoAdAgainPlayFailed(errorCode: AdError, entity: ATAdInfo) {

                    }

                    override fun onRewardedVideoAdClosed(entity: ATAdInfo) {
                        LogUtil.e("$TAG 广告播放关闭")
                        videoManagerAdCallBack?.onVideoAdClose(mVideoAdCallBack)
                    }

                    override fun onRewardedVideoAdPlayClicked(entity: ATAdInfo) {
                        LogUtil.e("$TAG 广告播放点击")
                        videoManagerAdCallBack!!.onVideoAdClicked(adConfigsBean, showTime, mVideoAdCallBack)
                    }

                    override fun onRewardedVideoAdAgainPlayClicked(entity: ATAdInfo) {

                    }

                    override fun onDeeplinkCallback(adInfo: ATAdInfo, isSuccess: Boolean) {

                    }
                })
            }

            mRewardVideoAd?.load()
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e(TAG + e.message)
        }
    }

    /**
     * Cancelled both when checkAdStatus reports the ad and when showing fails.
     */
    private var timerDownTimer: CountDownTimer? = null
    private var topOnReNum = 0
    private var isShow = false
    /**
     * Seconds since the epoch at the moment showVideoAd ran.
     */
    private var showTime: Long = 0

    /***
     * 检测广告状态
     */
    private fun checkAdStatus(timer: CountDownTimer?) {

        if (ATRewardVideoAutoAd.isAdReady(mAdConfigsBean?.placementID)) {
            if (checkShow() && !isFail) {
                // Stops the polling timer before reporting, so one ready state yields one
                // onVideoAdLoaded.
                timer?.cancel()
                val topEcpm = mRewardVideoAd?.checkAdStatus()?.atTopAdInfo?.ecpm ?: 0.0
                val loadPrice: Int = if (topEcpm > 0) {
                    topEcpm.toInt()
                } else {
                    parseStringToFloat(mAdConfigsBean?.price_limit, mAdConfigsBean?.price_avg).toInt()
                }
                mAdConfigsBean?.loadPrice = loadPrice.toFloat()
                mAdConfigsBean?.baseBiddingVideoAd = mBaseBiddingVideoAd
                mVideoManagerAdCallBack!!.onVideoAdLoaded(mAdConfigsBean)
                LogUtil.e("广告准备检测完毕...")
            }
        }
    }


    override fun showVideoAd() {
        // The timestamp is set before showing, so the callbacks that show triggers carry it.
        showTime = System.currentTimeMillis() / 1000
        showAd(mActivity, mAdConfigsBean?.placementID, mVideoManagerAdCallBack, mAdConfigsBean)
    }

    private fun isShowed(): Boolean {
        return isShow
    }

    private fun checkShow(): Boolean {
        // True only while the ad has not been shown, has loaded and has not failed.
        return !isShowed() && isLoaded && !isFail
    }

    private fun showAd(activity: Activity?, placementId: String?, videoManagerAdCallBack: BiddingVideoManagerAdCallBack?,adConfigsBean: BidingAdConfigsBean?) {
        try {
            // If no ad object was created, nothing is shown and no error is reported.
            mRewardVideoAd?.let {
                if (it.isAdReady) {
                    mRewardVideoAd?.show(activity)
                } else {
                    LogUtil.e("$TAG 广告id: " + placementId + " 没有就绪，不能展示")
                    // Marking failure and cancelling the timer keeps checkAdStatus from later
                    // reporting this ad as loaded.
                    isFail = true
                    timerDownTimer?.cancel()
                    videoManagerAdCallBack?.onVideoAdError("9300", 93001, "topOn聚合视频没有就绪，不能展示", adConfigsBean)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e("$TAG${e.message}")
        }
    }

}
