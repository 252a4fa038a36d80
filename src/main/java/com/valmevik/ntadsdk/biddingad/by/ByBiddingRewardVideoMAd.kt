/*
 * Loads a reward video through an AdvanceRewardVideo strategy for a bidding placement and forwards
 * its events to the bidding manager callback. loadVideoAd builds the ad, attaches the listener and
 * starts loadStrategy. The listener writes the price, the ad object and the chosen source name
 * into the given config. It also reports load, failure, show, click, reward, completion, skip and
 * close. showVideoAd records the show time in seconds and asks the ad to show.
 */
package com.valmevik.ntadsdk.biddingad.by

import android.app.Activity

import com.advance.AdvanceRewardVideo
import com.advance.AdvanceRewardVideoItem
import com.advance.AdvanceRewardVideoListener
import com.advance.RewardServerCallBackInf
import com.advance.model.AdvanceError
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean
import com.valmevik.ntadsdk.itr.VideoAdCallBack
import com.valmevik.ntadsdk.itr.VideoAdTypeCallBack
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingVideoAd
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingVideoManagerAdCallBack
import com.valmevik.ntadsdk.itr.param.AdExposureInfo
import com.valmevik.ntadsdk.utils.LogUtil

class ByBiddingRewardVideoMAd : BaseBiddingVideoAd() {

    private val TAG = "倍业激励视频聚合广告:"

    private var showTime = 0L
    /**
     * Null until loadVideoAd runs, so showVideoAd does nothing before that.
     */
    private var advanceRewardVideo: AdvanceRewardVideo? = null

    override fun loadVideoAd(
        activity: Activity?,
        baseBiddingVideoAd: BaseBiddingVideoAd?,
        bidingAdConfigsBean: BidingAdConfigsBean?,
        adTypeCallBack: VideoAdTypeCallBack?,
        videoManagerAdCallBack: BiddingVideoManagerAdCallBack?,
        videoAdCallBack: VideoAdCallBack?
    ) {
        advanceRewardVideo = AdvanceRewardVideo(activity, bidingAdConfigsBean?.placementID)
        advanceRewardVideo?.setAdListener(object : AdvanceRewardVideoListener {
            override fun onAdFailed(advanceError: AdvanceError) {
                LogUtil.e(TAG + advanceError.msg)
                // A null code becomes 0, and "40_01" becomes 4001; a code with any other non-digit
                // character makes toInt throw.
                videoManagerAdCallBack!!.onVideoAdError(
                    "9300",
                    // Error codes may contain underscores; strip them before parsing
                    advanceError.code?.replace("_", "")?.toInt() ?: 0,
                    advanceError.msg,
                    bidingAdConfigsBean
                )
            }

            override fun onAdLoaded(advanceRewardVideoItem: AdvanceRewardVideoItem?) {
                // The load price is ecpm divided by 100, so 1500.0 gives 15.0; with no ad object
                // the price is 0.
                bidingAdConfigsBean?.loadPrice =
                    ((advanceRewardVideo?.ecpm ?: 0.0) / 100f).toFloat()
                bidingAdConfigsBean?.baseBiddingVideoAd = baseBiddingVideoAd
                videoManagerAdCallBack!!.onVideoAdLoaded(bidingAdConfigsBean)
            }

            override fun onAdShow() {
                LogUtil.e(TAG + " 广告展示成功")
                val info = AdExposureInfo().apply {
                    adPlacementId = advanceRewardVideo?.advanceId
                    // Uses the same division by 100 as the load price, so an ecpm of 1500.0 is
                    // reported as "15.0".
                    realPrice = (advanceRewardVideo?.ecpm?.div(100)).toString()
                    // The !! here lets averagePrice and adType read the config without further
                    // null checks.
                    limitPrice = bidingAdConfigsBean!!.price_limit
                    averagePrice = bidingAdConfigsBean.price_avg
                    adType = bidingAdConfigsBean.adType
                }
                videoManagerAdCallBack!!.onVideoAdExposure(
                    info, bidingAdConfigsBean, videoAdCallBack
                )
            }

            override fun onAdClicked() {
                videoManagerAdCallBack!!.onVideoAdClicked(
                    bidingAdConfigsBean,
                    showTime,
                    videoAdCallBack
                )
            }

            override fun onAdClose() {
                videoManagerAdCallBack!!.onVideoAdClose(videoAdCallBack)
            }

            override fun onAdReward() {
                // Reward, completion and click reports all pass the show time, which is 0 if the
                // event comes before showVideoAd.
                videoManagerAdCallBack!!.onRewardVerify(bidingAdConfigsBean, showTime, videoAdCallBack)
            }

            override fun onVideoCached() {}

            override fun onRewardServerInf(rewardServerCallBackInf: RewardServerCallBackInf?) {}

            override fun onVideoComplete() {
                videoManagerAdCallBack!!.onVideoAdComplete(bidingAdConfigsBean, showTime, videoAdCallBack)
            }

            override fun onVideoSkip() {
                // A skip is reported as a close, the same as onAdClose.
                videoManagerAdCallBack!!.onVideoAdClose(videoAdCallBack)
            }

            override fun onSdkSelected(id: String?) {
                // Records which underlying source the strategy picked: ids "1" to "3" map to
                // names, and any other id, including null, maps to a fallback label.
                bidingAdConfigsBean?.adSourceNameTwo = when (id) {
                    "1" -> {
                        "mercury"
                    }
                    "2" -> {
                        "穿山甲"
                    }
                    "3" -> {
                        "百度"
                    }
                    else -> {
                        "未知"
                    }
                }
            }
        })
        // Loading starts only after the listener is set, so every result reaches it.
        advanceRewardVideo?.loadStrategy()
    }

    override fun showVideoAd() {
        // Seconds since the epoch; click, reward and completion reports carry this value.
        this.showTime = System.currentTimeMillis() / 1000
        advanceRewardVideo?.show()
    }

}
