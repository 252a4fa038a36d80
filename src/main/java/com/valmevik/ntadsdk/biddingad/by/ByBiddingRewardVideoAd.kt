/*
 * Loads one RewardVideoAD for a bidding placement and passes its lifecycle on to the bidding
 * manager callback. loadVideoAd must run first. It stores the config and the manager callback,
 * builds the ad with a listener and starts the load. The listener then reports load, failure,
 * exposure, click, reward, completion and close, each together with the shared config. On load,
 * the ad's price is written into the config before the manager is told. showVideoAd records the
 * show time used by later click, reward and completion reports, and shows the ad at most once.
 */
package com.valmevik.ntadsdk.biddingad.by

import android.app.Activity

import com.mercury.sdk.core.rewardvideo.RewardVideoAD
import com.mercury.sdk.core.rewardvideo.RewardVideoADListener
import com.mercury.sdk.util.ADError
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean
import com.valmevik.ntadsdk.itr.VideoAdCallBack
import com.valmevik.ntadsdk.itr.VideoAdTypeCallBack
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingVideoAd
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingVideoManagerAdCallBack
import com.valmevik.ntadsdk.itr.param.AdExposureInfo
import com.valmevik.ntadsdk.utils.parseStringToFloat
import com.valmevik.ntadsdk.utils.LogUtil

class ByBiddingRewardVideoAd : BaseBiddingVideoAd() {

    private val TAG = "广点通激励视频广告:"

    /**
     * Null until loadVideoAd builds it; while it is null, showVideoAd does nothing.
     */
    private var rewardVideoAD: RewardVideoAD? = null
    private var adConfigsBean: BidingAdConfigsBean? = null
    /**
     * Show time in whole seconds, set by showVideoAd; it stays 0 for any event reported before a
     * show.
     */
    private var showTime = 0L
    /**
     * Kept so that showVideoAd can report a repeated show; inside the listener, the parameter of
     * the same name is used instead.
     */
    private var videoManagerAdCallBack: BiddingVideoManagerAdCallBack? = null

    override fun loadVideoAd(
        activity: Activity?,
        baseBiddingVideoAd: BaseBiddingVideoAd?,
        bidingAdConfigsBean: BidingAdConfigsBean?,
        adTypeCallBack: VideoAdTypeCallBack?,
        videoManagerAdCallBack: BiddingVideoManagerAdCallBack?,
        videoAdCallBack: VideoAdCallBack?
    ) {
        this.videoManagerAdCallBack = videoManagerAdCallBack
        adConfigsBean = bidingAdConfigsBean
        try {
            rewardVideoAD = RewardVideoAD(
                activity,
                bidingAdConfigsBean?.placementID,
                object : RewardVideoADListener {
                    override fun onNoAD(adError: ADError) {
                        LogUtil.e("$TAG${adError.msg}")
                        // Load failures are reported with the "9300" channel code plus the SDK's
                        // own error code and message.
                        videoManagerAdCallBack!!.onVideoAdError(
                            "9300",
                            adError.code,
                            adError.msg,
                            adConfigsBean
                        )
                    }


                    override fun onADLoad() {
                        // Without a positive ecpm the configured limit/average price is used
                        val loadEcpm = if (rewardVideoAD != null) {
                            // The load price is ecpm divided by 100, so 250 gives 2.5; a zero or
                            // negative ecpm falls through to the configured prices.
                            if (rewardVideoAD!!.ecpm / 100f > 0) {
                                rewardVideoAD!!.ecpm / 100f
                            } else {
                                parseStringToFloat(adConfigsBean!!.price_limit, adConfigsBean!!.price_avg)
                            }

                        } else {
                            parseStringToFloat(adConfigsBean!!.price_limit, adConfigsBean!!.price_avg)
                        }
                        // The price is stored on the config before onVideoAdLoaded, so it is
                        // already set when the manager receives the config.
                        adConfigsBean!!.loadPrice = loadEcpm
                        // Links the config back to the ad object passed in, so the loaded config
                        // carries it to the manager.
                        adConfigsBean!!.baseBiddingVideoAd = baseBiddingVideoAd
                        videoManagerAdCallBack!!.onVideoAdLoaded(adConfigsBean)
                    }

                    override fun onADShow() {}

                    override fun onADExposure() {
                        LogUtil.e("${TAG}曝光")
                        // Exposure reports only a real SDK price: with no positive ecpm, realPrice
                        // is "0.0" rather than a configured price.
                        var price = 0f
                        if (rewardVideoAD != null) {
                            if (rewardVideoAD!!.ecpm > 0) {
                                price = rewardVideoAD!!.ecpm / 100f
                            }
                        }
                        val info = AdExposureInfo().apply {
                            adPlacementId = adConfigsBean?.placementID
                            realPrice = price.toString()
                            limitPrice = adConfigsBean?.price_limit
                            averagePrice = adConfigsBean?.price_avg
                            adSource = "倍业"
                        }
                        videoManagerAdCallBack!!.onVideoAdExposure(
                            info, adConfigsBean, videoAdCallBack
                        )
                    }

                    override fun onADClicked() {
                        LogUtil.e("${TAG}点击")
                        videoManagerAdCallBack!!.onVideoAdClicked(
                            adConfigsBean,
                            showTime,
                            videoAdCallBack
                        )
                    }

                    override fun onVideoCached() {}

                    override fun onADClose() {
                        videoManagerAdCallBack?.onVideoAdClose(videoAdCallBack)
                    }

                    override fun onReward() {
                        videoManagerAdCallBack?.onRewardVerify(
                            adConfigsBean,
                            showTime,
                            videoAdCallBack
                        )
                    }

                    override fun onVideoComplete() {
                        videoManagerAdCallBack?.onVideoAdComplete(
                            adConfigsBean,
                            showTime,
                            videoAdCallBack
                        )
                    }
                })

            // The load starts only after the listener is attached, so every result arrives through
            // it.
            rewardVideoAD?.loadAD()
        } catch (e: Exception) {
            // A throw while building or loading the ad is reported to the manager as error 93003
            // instead of propagating.
            e.printStackTrace()
            LogUtil.e(TAG + e.message)
            videoManagerAdCallBack?.onVideoAdError(
                "9300",
                93003,
                e.message,
                adConfigsBean
            )
        }
    }


    override fun showVideoAd() {
        // Set before showing, so that click, reward and completion reports carry this time.
        this.showTime = System.currentTimeMillis() / 1000
        rewardVideoAD?.let {
            // Each loaded ad can be shown once; a second call reports error 93001, and a new load
            // is needed before showing again.
            if (!it.hasShown()) {
                rewardVideoAD?.showAD()
            } else {
                LogUtil.e("${TAG}此条广告已经展示过，请再次请求广告后进行广告展示！")
                videoManagerAdCallBack?.onVideoAdExposeError(
                    "9300",
                    93001,
                    "此条广告已经展示过",
                    adConfigsBean
                )
            }
        }
    }

}
