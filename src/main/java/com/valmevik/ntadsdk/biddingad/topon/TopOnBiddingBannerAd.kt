/*
 * Loads, shows and tears down one TopOn banner inside a bidding flow and reports each stage to a
 * manager callback. loadBannerAd must run first: it saves the callbacks, creates the ATBannerView,
 * sizes it from the container, attaches the listener and starts the load. On load the listener
 * records a price on the config bean and returns it with this ad instance, so the manager can
 * later call showBannerAd. That method hands the same view back to the manager, and adDestroy
 * releases it.
 */
package com.valmevik.ntadsdk.biddingad.topon

import android.app.Activity
import android.view.ViewGroup
import android.view.ViewParent
import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitialAutoAd
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean
import com.valmevik.ntadsdk.itr.BannerAdCallBack
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingBannerAd
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingBannerManagerAdCallBack
import com.valmevik.ntadsdk.itr.param.AdExposureInfo
import com.valmevik.ntadsdk.itr.param.BannerParam
import com.valmevik.ntadsdk.utils.LogUtil
import com.valmevik.ntadsdk.utils.ScreenUtils
import com.valmevik.ntadsdk.utils.parseStringToFloat

/**
 * TopOn-Banner广告
 */
class TopOnBiddingBannerAd : BaseBiddingBannerAd() {
    /**
     * Prefix put in front of every log line this class writes.
     */
    val TAG = "TopOn-Banner广告:"

    /**
     * Replaced with a new view on each loadBannerAd call, so showBannerAd and adDestroy act only
     * on the most recent load and are no-ops before the first one.
     */
    private var mBannerView: ATBannerView? = null

    /**
     * These three are set by loadBannerAd. showBannerAd reads the two callbacks, while the
     * listener uses the values passed to setBannerListener.
     */
    private var bannerManagerAdCallBack: BiddingBannerManagerAdCallBack? = null
    private var bannerAdCallBack: BannerAdCallBack? = null
    private var adConfigsBean: BidingAdConfigsBean? = null

    /**
     * Does nothing if mBannerView is still null, so it must run after the view is created and
     * before loadAd.
     */
    private fun setBannerListener(
        baseBiddingBannerAd: BaseBiddingBannerAd?,
        bannerManagerAdCallBack: BiddingBannerManagerAdCallBack?,
        bannerAdCallBack: BannerAdCallBack?,
        configsBean: BidingAdConfigsBean?
    ) {
        mBannerView?.let { bannerView ->
            bannerView.setBannerAdListener(object : ATBannerListener {
                /**
                 * 广告加载成功，记录价格后回调
                 */
                override fun onBannerLoaded() {
                    // Takes the eCPM of the ad the SDK ranks highest. A missing status or missing
                    // top ad gives 0.0.
                    val topEcpm = bannerView.checkAdStatus()?.atTopAdInfo?.ecpm ?: 0.0
                    // The price is cut to a whole number, for example 12.7 becomes 12.0f. Without
                    // a positive eCPM, the bean's limit/average price is parsed and cut the same
                    // way.
                    configsBean!!.loadPrice = if (topEcpm > 0) {
                        topEcpm.toInt().toFloat()
                    } else {
                        parseStringToFloat(configsBean!!.price_limit, configsBean!!.price_avg).toInt().toFloat()
                    }
                    // The ad instance goes back inside the bean, so the manager gets both the
                    // price and the ad to show in one callback.
                    configsBean!!.baseBiddingBannerAd = baseBiddingBannerAd
                    // Unlike the other callbacks here, this one is called with !!, so a null
                    // manager callback or bean throws at this point.
                    bannerManagerAdCallBack!!.onBannerAdLoaded(configsBean)
                }

                override fun onBannerAutoRefreshed(atAdInfo: ATAdInfo?) {
                }

                override fun onBannerFailed(atAdError: AdError?) {
                    // "9300" is passed through unchanged. The SDK code is converted to Int, and a
                    // missing error or code becomes 0.
                    bannerManagerAdCallBack?.onBannerAdError("9300", atAdError?.code?.toInt() ?: 0, atAdError?.desc, configsBean)
                }

                // Only the bean and the app callback carry data. The two strings are empty and
                // both flags are false.
                override fun onBannerClicked(atAdInfo: ATAdInfo?) {
                    bannerManagerAdCallBack?.onBannerAdClicked(
                        "",
                        "",
                        false,
                        false,
                        configsBean,
                        bannerAdCallBack
                    )
                }

                /**
                 * 广告展示成功，上报曝光信息
                 */
                override fun onBannerShow(atAdInfo: ATAdInfo?) {
                    LogUtil.e(TAG + " 广告展示成功: " + atAdInfo)
                    val adExposureInfo = AdExposureInfo()
                    var adSource = ""
                    var adSlotId: String? = ""
                    if (null != atAdInfo) {
                        // For ids above 100000, the slot id and source name come from the ext map
                        // keys, and a missing slot key gives "". Otherwise a fixed table maps four
                        // ids to short names, and any other id gets "unknown".
                        if (atAdInfo.networkFirmId > 100000) {
                            val extInfoMap = atAdInfo.extInfoMap
                            if (null != extInfoMap) {
                                adSlotId = if (extInfoMap.containsKey("network_unit_id")) {
                                    extInfoMap["network_unit_id"].toString()
                                } else {
                                    ""
                                }
                                if (extInfoMap.containsKey("network_name")) {
                                    adSource = extInfoMap["network_name"].toString()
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
                            adSlotId = atAdInfo.networkPlacementId
                        }
                        // realPrice is the eCPM as a string, for example 12.5 gives "12.5". If
                        // atAdInfo is null, the exposure info keeps its defaults and adSource
                        // stays "".
                        adExposureInfo?.apply {
                            adPlacementId = configsBean!!.placementID
                            realPrice = atAdInfo.ecpm.toString()
                            limitPrice = configsBean.price_limit
                            averagePrice = configsBean.price_avg
                            adType = configsBean.adType
                            slotId = adSlotId
                        }
                    }
                    configsBean?.adSourceNameTwo = adSource
                    bannerManagerAdCallBack!!.onBannerAdExposure(adExposureInfo, configsBean, bannerAdCallBack)
                }

                override fun onBannerClose(atAdInfo: ATAdInfo?) {
                    // The closed banner is removed from whatever layout holds it before the
                    // manager is told. The parent is assumed to be a ViewGroup.
                    val mViewParent: ViewParent? = bannerView.parent
                    if (mViewParent != null) {
                        val viewGroup = mViewParent as ViewGroup
                        viewGroup.removeView(bannerView)
                    }
                    bannerManagerAdCallBack?.onBannerAdClose(bannerAdCallBack)
                }

                override fun onBannerAutoRefreshFail(adError: AdError?) {

                }
            })
        }
    }

    override fun showBannerAd() {
        // Does not add the view to any layout itself. Placing it is left to the manager.
        bannerManagerAdCallBack?.onBannerAdShow(mBannerView, bannerAdCallBack)
    }

    override fun loadBannerAd(
        baseBiddingBannerAd: BaseBiddingBannerAd?,
        adActivity: Activity,
        bannerParam: BannerParam?,
        adAdv: ViewGroup?,
        configsBean: BidingAdConfigsBean?,
        bannerAdCallBack: BannerAdCallBack?,
        bannerManagerAdCallBack: BiddingBannerManagerAdCallBack?
    ) {
        // Returns before any callback is saved, so a null container ends the load with no error
        // callback.
        if (adAdv == null) {
            LogUtil.e(TAG + " viewGroup为空")
            return
        }
        this.bannerManagerAdCallBack = bannerManagerAdCallBack
        this.bannerAdCallBack = bannerAdCallBack
        this.adConfigsBean = configsBean

        // 创建广告对象
        mBannerView = ATBannerView(adActivity)

        // Width comes from the first positive source in this order: measured container width, then
        // bannerParam width, then config width, then 1080. For example, an unmeasured container
        // with bannerParam width 720 gives 720f.
        val width: Float = if (adAdv.width > 0) {
            adAdv.width.toFloat()
        } else if ((bannerParam?.adContainerWidth ?: 0) > 0) {
            bannerParam!!.adContainerWidth.toFloat()
        } else {
            if ((configsBean?.width ?: 0) > 0) (configsBean?.width ?: 0).toFloat() else 1080f
        }
        // The chosen value is converted with px2dp. If that gives 360, key_height becomes (360 ×
        // 0.5625).toInt() = 202.
        val widthPixels = ScreenUtils.px2dp(adActivity, width)
        val localExtra: MutableMap<String, Any> = HashMap()
        //banner宽度(dp)
        localExtra["key_width"] = widthPixels
        //banner高度按宽度的9/16计算
        localExtra["key_height"] = (widthPixels * 0.5625f).toInt()
        // Size extras and placement id are set before loadAd so that the request uses them.
        mBannerView!!.setLocalExtra(localExtra)

        mBannerView?.setPlacementId(configsBean?.placementID)
        setBannerListener(baseBiddingBannerAd, bannerManagerAdCallBack, bannerAdCallBack, configsBean)
        mBannerView?.loadAd()

        // Logs the SDK's valid caches and top-ranked ad. An empty list makes the loop run zero
        // times, and none of this changes the load.
        var caches: MutableList<ATAdInfo>? = mBannerView?.checkValidAdCaches()
        if (caches != null) {
            for (i in 0..caches.size - 1) {
                LogUtil.e(
                    TAG + " 第 + " + i + " + 个广告信息---广告平台ID: + " + caches.get(i).networkFirmId
                            + "---广告位ID:" + caches.get(i).networkPlacementId + "---广告价格：" + caches.get(i).ecpm
                )
            }
        }
        LogUtil.e(TAG + "预测优先级最高的广告平台ID:" + mBannerView?.checkAdStatus()?.atTopAdInfo)
    }

    override fun adDestroy() {
        // Releases the view, but the reference is kept.
        mBannerView?.destroy()
    }

    override fun adResume() {

    }
}
