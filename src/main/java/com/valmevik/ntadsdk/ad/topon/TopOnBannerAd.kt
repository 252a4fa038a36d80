/*
 * Shows a banner by placing an ATBannerView into a caller-provided container and asking it to
 * load. showBannerAd has to run first: it creates the view, sizes it from the container width
 * converted to dp, sets the placement ID, attaches the listener and starts the load. The listener
 * turns banner events into BannerManagerAdCallBack calls, and on show it works out a source tag
 * and a third-party unit ID. mBannerView is the state shared by the show, the listener and
 * adDestroy. adDestroy detaches and destroys the view and clears it, so showing again needs a new
 * showBannerAd call.
 */
package com.valmevik.ntadsdk.ad.topon

import android.app.Activity
import android.view.ViewGroup
import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.valmevik.ntadsdk.bean.BannerAdConfigBean
import com.valmevik.ntadsdk.itr.BaseBannerAd
import com.valmevik.ntadsdk.itr.manager.BannerManagerAdCallBack
import com.valmevik.ntadsdk.itr.param.BannerParam
import com.valmevik.ntadsdk.utils.LogUtil
import com.valmevik.ntadsdk.utils.ScreenUtils

class TopOnBannerAd : BaseBannerAd() {
    private val TAG = "TopOn-Banner广告:"

    /**
     * Set by showBannerAd and read by the listener and adDestroy; it is null before the first show
     * and after destroy.
     */
    private var mBannerView: ATBannerView? = null

    override fun showBannerAd(activity: Activity?, updateAfterClicked: Boolean, bannerParam: BannerParam?, interval: Int, viewGroup: ViewGroup?, bannerPlaceId: String?, bannerAdConfigBean: BannerAdConfigBean, adConfigsBean: BannerAdConfigBean.AdConfigsBean?, bannerAdCallBack: BannerManagerAdCallBack?) {
        // Without a container there is nowhere to attach the view, so no view is created and no
        // callback fires.
        if (viewGroup == null) {
            LogUtil.e("${TAG} viewGroup为空")
            return
        }
        // The view is added to the container before sizing. A container that has not been laid out
        // yet reports width 0 and falls through to the next choice in the chain below.
        mBannerView = ATBannerView(activity)
        viewGroup.addView(mBannerView)

        // Width in pixels is the first positive value among the measured container width, the
        // configured container width and the ad config width, else 1080.
        val adW = (if (viewGroup.width > 0) {
            viewGroup.width
        } else if ((bannerParam?.adContainerWidth ?: 0) > 0) {
            bannerParam?.adContainerWidth ?: 0
        } else if ((adConfigsBean?.width ?: 0) > 0) {
            adConfigsBean?.width ?: 0
        } else {
            1080
        }).toFloat()

        val w = ScreenUtils.px2dp(activity, adW)
        // Height is 0.5625 of the width in dp. For example, 1080 px at density 3 gives a 360 dp
        // width and 202.5, stored as 202 by toInt below.
        val h = w * 0.5625f
        val map = HashMap<String, Any>()
        map["key_width"] = w
        map["key_height"] = h.toInt()

        // The size map is set before loadAd is called below; width goes in as a Float and height
        // as a truncated Int.
        mBannerView!!.setLocalExtra(map)

        mBannerView?.setPlacementId(adConfigsBean?.placementID)

        // 添加监听
        setBannerListener(bannerAdCallBack, adConfigsBean)

        // 加载广告
        mBannerView?.loadAd()

        // Only logs each cached ad by index; the result does not change loading or any callback.
        mBannerView?.checkValidAdCaches()?.let {
            it.indices.forEach { i ->
                LogUtil.e("$TAG 第 + $i + 个广告信息---广告平台ID: + ${it[i].networkFirmId}---广告位ID:${it[i].networkPlacementId}---广告价格：${it[i].ecpm}")
            }
        }
        LogUtil.e("${TAG}预测优先级最高的广告平台ID:${mBannerView?.checkAdStatus()?.atTopAdInfo}")
    }

    private fun setBannerListener(bannerAdCallBack: BannerManagerAdCallBack?, adConfigsBean: BannerAdConfigBean.AdConfigsBean?) {
        mBannerView?.let {
            it.setBannerAdListener(object : ATBannerListener {
                override fun onBannerLoaded() {

                }

                override fun onBannerFailed(adError: AdError?) {
                    // The error code falls back to 0 when adError or its code is null, and it is
                    // passed along with the "9300" tag and the config that was used.
                    bannerAdCallBack?.onBannerAdError("9300", adError?.code?.toInt() ?: 0, adError?.desc, adConfigsBean)
                }

                override fun onBannerClicked(entity: ATAdInfo?) {
                    bannerAdCallBack?.onBannerAdClicked("", "", false, false)
                }

                override fun onBannerShow(entity: ATAdInfo?) {
                    LogUtil.e("${TAG} 广告展示成功: $entity")
                    // Both stay empty when entity or its network firm ID is null, and are still
                    // sent to the callback.
                    var source = ""
                    var thirdId = ""
                    entity?.networkFirmId?.let {
                        // Firm IDs above 100000 read the unit ID and name from extInfoMap by key.
                        // Lower IDs use the placement ID and a fixed map of four firm IDs to short
                        // codes, with any other ID becoming "unknown".
                        if (it > 100000) {
                            entity.extInfoMap?.let { map ->
                                if (map.containsKey("network_unit_id")) {
                                    thirdId = map["network_unit_id"].toString()
                                }
                                if (map.containsKey("network_name")) {
                                    source = map["network_name"].toString()
                                }
                            }
                        } else {
                            thirdId = entity.networkPlacementId
                            source =
                                when (it) {
                                    8 -> "gdt"
                                    15 -> "csj"
                                    22 -> "bd"
                                    28 -> "ks"
                                    else -> "unknown"
                                }
                        }
                    }
                    // Callbacks fire in this order: price, success, source, and then exposure with
                    // the third-party unit ID.
                    bannerAdCallBack?.onBannerAdPreEcpm(entity?.ecpm.toString() ?: "0.00")
                    bannerAdCallBack?.onBannerAdSuccess()
                    bannerAdCallBack?.onAdSourceTwo(source)
                    bannerAdCallBack?.onBannerAdExposure(thirdId)
                }

                override fun onBannerClose(entity: ATAdInfo?) {
                    // Detaches the view on close but does not destroy it; destroy happens only in
                    // adDestroy.
                    if (it.parent != null) {
                        val parent = it.parent as ViewGroup
                        parent.removeView(it)
                    }
                    bannerAdCallBack?.onBannerAdClose()
                }

                // Auto-refresh results are ignored, so a refreshed banner sends no new callbacks.
                override fun onBannerAutoRefreshed(p0: ATAdInfo?) {

                }

                override fun onBannerAutoRefreshFail(p0: AdError?) {

                }
            })
        }
    }

    /**
     * Repeated calls do nothing after the first, because mBannerView is then null and the let
     * block is skipped.
     */
    override fun adDestroy() {
        mBannerView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            // The view is removed from its parent before destroy, as in onBannerClose; a parent
            // that is not a ViewGroup is left alone.
            it.destroy()
        }
        mBannerView = null
    }

    override fun adResume() {

    }

}
