/*
 * Converts splash, interstitial, video, banner and image ad configurations into one common
 * BidingAdBean, then supplies the steps a bidding run applies to its BidingAdConfigsBean list.
 * bidingGroup assigns price groups and sorts the list, splitGroupTime parses per-group timeouts,
 * and bidingFilterAd or bidingFilterScreenAd drop entries. A winner is then picked by
 * getTopEcpmAd, getTopLimitAd, getTopAvgAd or descendingSortAllAd. The get*AdChannel functions
 * turn a bean's adType into a concrete loader instance, check the matching NTAdManager readiness
 * flag, and write adSourceName back onto the bean. Several functions share state by mutating what
 * they receive: bidingGroup rewrites price_group and reorders its list, descendingSortAllAd
 * reorders its list and moves entries in and out of BiddingAdCache, and every channel function
 * sets adSourceName. parseStringToFloat and cacheRequestIdAdd are standalone helpers for prices
 * and request ids.
 */
package com.valmevik.ntadsdk.utils

import android.content.Context
import android.os.Build
import android.text.TextUtils

import com.valmevik.ntadsdk.NTAdManager
import com.valmevik.ntadsdk.NTAdSDK
import com.valmevik.ntadsdk.bean.AdsBean
import com.valmevik.ntadsdk.bean.BannerAdConfigBean
import com.valmevik.ntadsdk.bean.BidingAdBean
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean
import com.valmevik.ntadsdk.bean.ImageAdConfigBean
import com.valmevik.ntadsdk.bean.ScreenAdConfigBean
import com.valmevik.ntadsdk.bean.SplashAdConfigBean
import com.valmevik.ntadsdk.bean.VideoAdConfigBean
import com.valmevik.ntadsdk.biddingad.baidu.nativead.BaiduBiddingBannerNativeAd
import com.valmevik.ntadsdk.biddingad.baidu.nativead.BaiduBiddingImageNativeAd
import com.valmevik.ntadsdk.biddingad.baidu.nativead.BaiduBiddingScreenNativeAd
import com.valmevik.ntadsdk.biddingad.baidu.nativead.BaiduBiddingSplashNativeAd
import com.valmevik.ntadsdk.biddingad.baidu.sdkad.BaiDuBiddingNewScreenAd
import com.valmevik.ntadsdk.biddingad.baidu.sdkad.BaiDuBiddingRewardVideoAd
import com.valmevik.ntadsdk.biddingad.baidu.sdkad.BaiduBiddingSplashAd
import com.valmevik.ntadsdk.biddingad.by.ByBiddingRewardVideoAd
import com.valmevik.ntadsdk.biddingad.by.ByBiddingRewardVideoMAd
import com.valmevik.ntadsdk.biddingad.by.ByBiddingScreenAd
import com.valmevik.ntadsdk.biddingad.by.ByBiddingScreenMAd
import com.valmevik.ntadsdk.biddingad.by.ByBiddingSplashAd
import com.valmevik.ntadsdk.biddingad.by.ByBiddingSplashMAd
import com.valmevik.ntadsdk.biddingad.gdt.nativead2.GDTBiddingBannerNativeAd2
import com.valmevik.ntadsdk.biddingad.gdt.nativead2.GDTBiddingImageNativeAd2
import com.valmevik.ntadsdk.biddingad.gdt.nativead2.GDTBiddingScreenNativeAd2
import com.valmevik.ntadsdk.biddingad.gdt.nativead2.GDTBiddingSplashNativeAd2
import com.valmevik.ntadsdk.biddingad.gdt.sdkad.GDTBiddingBannerAd2
import com.valmevik.ntadsdk.biddingad.gdt.sdkad.GDTBiddingFullScreenAd2
import com.valmevik.ntadsdk.biddingad.gdt.sdkad.GDTBiddingRewardVideoAd
import com.valmevik.ntadsdk.biddingad.gdt.sdkad.GDTBiddingScreenAd2
import com.valmevik.ntadsdk.biddingad.gdt.sdkad.GDTBiddingSplashAd
import com.valmevik.ntadsdk.biddingad.kd.KDBiddingBannerAd
import com.valmevik.ntadsdk.biddingad.kd.KDBiddingImageAd
import com.valmevik.ntadsdk.biddingad.kd.KDBiddingScreenAd
import com.valmevik.ntadsdk.biddingad.kd.KDBiddingSplashAd
import com.valmevik.ntadsdk.biddingad.ks.express.KSBiddingBannerExpressAd
import com.valmevik.ntadsdk.biddingad.ks.express.KSBiddingSplashAd
import com.valmevik.ntadsdk.biddingad.ks.fullscreen.KSBiddingFullScreenVideoAd
import com.valmevik.ntadsdk.biddingad.ks.nativead.KSBiddingBannerNativeAd
import com.valmevik.ntadsdk.biddingad.ks.nativead.KSBiddingImageNativeAd
import com.valmevik.ntadsdk.biddingad.ks.nativead.KSBiddingScreenNativeAd
import com.valmevik.ntadsdk.biddingad.ks.nativead.KSBiddingSplashNativeAd
import com.valmevik.ntadsdk.biddingad.ks.reward.KSBiddingRewardVideoAd
import com.valmevik.ntadsdk.biddingad.ks.sdkad.KSBiddingScreenAd
import com.valmevik.ntadsdk.biddingad.manager.BiddingBannerManager
import com.valmevik.ntadsdk.biddingad.manager.BiddingImageManager
import com.valmevik.ntadsdk.biddingad.manager.BiddingInterstitialImageAd
import com.valmevik.ntadsdk.biddingad.manager.BiddingVideoAdManager
import com.valmevik.ntadsdk.biddingad.topon.TopOnBiddingRewardVideoAd
import com.valmevik.ntadsdk.biddingad.topon.TopOnBiddingScreenAd
import com.valmevik.ntadsdk.biddingad.topon.TopOnBiddingSplashAd
import com.valmevik.ntadsdk.biddingad.topon.feed.TopOnBiddingBannerNativeAd
import com.valmevik.ntadsdk.biddingad.topon.feed.TopOnBiddingScreenNativeAd
import com.valmevik.ntadsdk.biddingad.topon.feed.TopOnBiddingSplashFeedAd
import com.valmevik.ntadsdk.biddingad.topon.feed.TopOneBiddingImageFeedAd
import com.valmevik.ntadsdk.biddingad.tt.express.TTBiddingBannerExpressAd
import com.valmevik.ntadsdk.biddingad.tt.express.TTBiddingFullScreenExpressAd
import com.valmevik.ntadsdk.biddingad.tt.express.TTBiddingFullScreenVideoExpressAd
import com.valmevik.ntadsdk.biddingad.tt.express.TTBiddingRewardVideoExpressAd
import com.valmevik.ntadsdk.biddingad.tt.feed.TTBiddingBannerFeedAd
import com.valmevik.ntadsdk.biddingad.tt.feed.TTBiddingImageFeedAd
import com.valmevik.ntadsdk.biddingad.tt.feed.TTBiddingScreenFeedAd
import com.valmevik.ntadsdk.biddingad.tt.feed.TTBiddingScreenNativeExpressAd
import com.valmevik.ntadsdk.biddingad.tt.feed.TTBiddingSplashFeedAd
import com.valmevik.ntadsdk.biddingad.tt.msdk.TTGMBiddingBannerAd
import com.valmevik.ntadsdk.biddingad.tt.msdk.TTGMBiddingBannerFeedAd
import com.valmevik.ntadsdk.biddingad.tt.msdk.TTGMBiddingFullScreenAd
import com.valmevik.ntadsdk.biddingad.tt.msdk.TTGMBiddingImageFeedAd
import com.valmevik.ntadsdk.biddingad.tt.msdk.TTGMBiddingRewardVideoAd
import com.valmevik.ntadsdk.biddingad.tt.msdk.TTGMBiddingScreenFeedAd
import com.valmevik.ntadsdk.biddingad.tt.msdk.TTGMBiddingSplashAd
import com.valmevik.ntadsdk.biddingad.tt.msdk.TTGMBiddingSplashFeedAd
import com.valmevik.ntadsdk.biddingad.tt.nativead.TTBiddingBannerNativeAd
import com.valmevik.ntadsdk.biddingad.tt.nativead.TTBiddingScreenNativeAd
import com.valmevik.ntadsdk.biddingad.tt.sdkad.TTBiddingFullScreenVideoAd
import com.valmevik.ntadsdk.biddingad.tt.sdkad.TTBiddingRewardVideoAd
import com.valmevik.ntadsdk.biddingad.tt.sdkad.TTBiddingSplashAd
import com.valmevik.ntadsdk.http.ReportUtils
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingBannerAd
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingImageAd
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingScreenAd
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingSplashAd
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingVideoAd
import com.valmevik.ntadsdk.itr.param.ScreenParam

/**
 * 将所有开屏广告 转换成 竞价配置BidingAdBean
 */
fun splashBean2BidingBean(splashAdConfigBean: SplashAdConfigBean, splashPlaceId: String): BidingAdBean {
    // Each splash item becomes exactly one BidingAdConfigsBean tagged with splashPlaceId, in the
    // same order as the items. An empty adConfigs gives a bean with an empty list rather than
    // null. Order matters later because bidingGroup numbers ungrouped entries by their list
    // position.
    val adConfigs: MutableList<BidingAdConfigsBean> = mutableListOf()
    splashAdConfigBean.adConfigs.forEach {
        // Several values are taken from the parent splashAdConfigBean rather than the item, so
        // every entry of one placement shares them. These are show_time (from showTime), the guide
        // style and guide flag, requestId and the three cache flags. Any baseBiddingSplashAd
        // already set on the item is carried over to the new entry.
        adConfigs.add(
            BidingAdConfigsBean(
                adPlaceId = splashPlaceId,
                appKey = it.appKey,
                placementID = it.placementID,
                adID = it.adID,
                adType = it.adType,
                highestWeight = it.highestWeight,
                weight = it.weight,
                uiType = it.uiType,
                mistakeCTR = it.mistakeCTR,
                onlyOnceADay = it.onlyOnceADay,
                show_time = splashAdConfigBean.showTime,
                is_deal = it.is_deal,
                price_limit = it.price_limit,
                price_avg = it.price_avg,
                ad_tag_close = it.ad_tag_close,
                placement_id_oth = it.placement_id_oth,
                price_group = it.price_group,
                loadPrice = it.loadPrice,
                guideStyle_in = splashAdConfigBean.guideStyle,
                guideIsReal_in = splashAdConfigBean.guideIsReal,
                is_bidding = it.is_bidding,
                requestId_in = splashAdConfigBean.requestId,
                isFullScreen = it.isFullScreen,
                sloganHeight = it.sloganHeight,
                imageURL = it.imageURL,
                clickedURL = it.clickedURL,
                openURLInSystemBrowser = it.openURLInSystemBrowser,
                cacheImageURLs = it.cacheImageURLs,
                isCache = splashAdConfigBean.is_cache,
                isCacheOpen = splashAdConfigBean.is_cache_open,
                isCacheCompare = splashAdConfigBean.is_cache_compare,
                guide_not_show = it.guide_not_show,
                baseBiddingSplashAd = it.baseBiddingSplashAd
            )
        )
    }
    // Only the placement-level settings listed here reach the BidingAdBean. Every other
    // BidingAdBean parameter keeps its declared default, and timeout_list is passed on unparsed.
    return BidingAdBean(
        adConfigs = adConfigs,
        loadType = splashAdConfigBean.loadType,
        showTime = splashAdConfigBean.showTime,
        timeoutTime = splashAdConfigBean.timeoutTime,
        guideStyle = splashAdConfigBean.guideStyle,
        guideIsReal = splashAdConfigBean.guideIsReal,
        concurrency = splashAdConfigBean.concurrency,
        carouselButton = splashAdConfigBean.carouselButton,
        reShowTime = splashAdConfigBean.reShowTime,
        bidding_lowest_price = splashAdConfigBean.bidding_lowest_price,
        requestId = splashAdConfigBean.requestId,
        timeout_list = splashAdConfigBean.timeout_list
    )
}

/**
 * 扩展函数
 * 将所有插屏广告 转换成 竞价配置BidingAdBean
 */
fun BiddingInterstitialImageAd.screenBean2BidingBean(
    screenAdConfigBean: ScreenAdConfigBean,
    screenPlaceId: String,
    screenParam: ScreenParam?
): BidingAdBean {

    // Unlike the other converters, this one rebuilds each item's image list as new AdsBean objects
    // and attaches the caller's screenParam, which may be null, to every entry.
    val adConfigs: MutableList<BidingAdConfigsBean> = mutableListOf()
    // Declared outside the loop so the inner forEach lambda can assign to it. It is reset for
    // every item just below.
    var adsBeans: MutableList<AdsBean>? = null
    screenAdConfigBean.adConfigs.forEach {
        // The reset keeps one item's images from leaking into the next entry. If an item's ads is
        // null or an empty list, adsBeans stays null, so the entry gets ads = null in both cases
        // rather than an empty list.
        adsBeans = null
        it.ads?.forEach { ads ->
            adsBeans = adsBeans ?: mutableListOf()
            adsBeans?.add(
                AdsBean(
                    title = ads.title,
                    desc = ads.desc,
                    animationInterval = ads.animationInterval,
                    sourceURL = ads.sourceURL,
                    clickeURL = ads.clickeURL,
                    openURLInSystemBrowser = ads.openURLInSystemBrowser,
                    width = ads.width,
                    height = ads.height
                )
            )
        }
        // Identity, price and weight fields come from the item. Guide style, requestId and the
        // cache flags come from screenAdConfigBean. width, height and isAutoRefresh are copied per
        // item so each interstitial entry can keep its own size.
        adConfigs.add(
            BidingAdConfigsBean(
                adPlaceId = screenPlaceId,
                appKey = it.appKey,
                placementID = it.placementID,
                adID = it.adID,
                adType = it.adType,
                highestWeight = it.highestWeight,
                weight = it.weight,
                uiType = it.uiType,
                mistakeCTR = it.mistakeCTR,
                onlyOnceADay = it.onlyOnceADay,
                show_time = it.show_time,
                is_deal = it.is_deal,
                price_limit = it.price_limit,
                price_avg = it.price_avg,
                ad_tag_close = it.ad_tag_close,
                placement_id_oth = it.placement_id_oth,
                price_group = it.price_group,
                guideStyle_in = screenAdConfigBean.guideStyle,
                guideIsReal_in = screenAdConfigBean.guideIsReal,
                is_bidding = it.is_bidding,
                requestId_in = screenAdConfigBean.requestId,
                isCache = screenAdConfigBean.is_cache,
                isCacheOpen = screenAdConfigBean.is_cache_open,
                isCacheCompare = screenAdConfigBean.is_cache_compare,
                screenParam = screenParam,//插屏参数
                ads = adsBeans,
                width = it.width,
                height = it.height,
                isAutoRefresh = it.isAutoRefresh
            )
        )
    }
    // Close-button settings and updateAfterClicked are carried only by this converter. loadType,
    // showTime, timeoutTime and concurrency are not passed, so they keep the BidingAdBean
    // defaults.
    return BidingAdBean(
        adConfigs = adConfigs,
        bidding_lowest_price = screenAdConfigBean.bidding_lowest_price,
        reShowTime = screenAdConfigBean.reShowTime,
        updateAfterClicked = screenAdConfigBean.updateAfterClicked,
        showCloseButton = screenAdConfigBean.showCloseButton,
        close_position = screenAdConfigBean.close_position,
        requestId = screenAdConfigBean.requestId,
        timeout_list = screenAdConfigBean.timeout_list
    )
}

/**
 * 扩展函数
 * 将所有视频广告 转换成 竞价配置BidingAdBean
 */
fun BiddingVideoAdManager.videoBean2BiddingAdBean(
    videoAdConfigBean: VideoAdConfigBean,
    videoPlaceId: String
): BidingAdBean {

    // Video entries carry fields the other converters leave out: bu_adtypemine_id, filter_city,
    // version, screen_type and any baseBiddingVideoAd set on the item. They get no guide style, no
    // cache flags, no ad_tag_close and no placement_id_oth from here.
    val adConfigs: MutableList<BidingAdConfigsBean> = mutableListOf()
    videoAdConfigBean.adConfigs.forEach {
        adConfigs.add(
            BidingAdConfigsBean(
                adPlaceId = videoPlaceId,
                appKey = it.appKey,
                placementID = it.placementID,
                adID = it.adID,
                adType = it.adType,
                highestWeight = it.highestWeight,
                weight = it.weight,
                uiType = it.uiType,
                mistakeCTR = it.mistakeCTR,
                onlyOnceADay = it.onlyOnceADay,
                show_time = it.show_time,
                is_deal = it.is_deal,
                price_limit = it.price_limit,
                price_avg = it.price_avg,
                price_group = it.price_group,
                is_bidding = it.is_bidding,
                requestId_in = videoAdConfigBean.requestId,
                loadPrice = it.loadPrice,
                width = it.width,
                height = it.height,
                bu_adtypemine_id = it.bu_adtypemine_id,
                filter_city = it.filter_city,
                version = it.version,
                baseBiddingVideoAd = it.baseBiddingVideoAd,
                screen_type = it.screen_type
            )
        )
    }
    // Only the entry list, the lowest bidding price, requestId and timeout_list reach the
    // BidingAdBean; everything else is left at its default.
    return BidingAdBean(
        adConfigs = adConfigs,
        bidding_lowest_price = videoAdConfigBean.bidding_lowest_price,
        requestId = videoAdConfigBean.requestId,
        timeout_list = videoAdConfigBean.timeout_list
    )
}

/**
 * 扩展函数
 * 将所有banner广告 转换成 竞价配置BidingAdBean
 */
fun BiddingBannerManager.bannerBean2BiddingAdBean(
    bannerAdConfigBean: BannerAdConfigBean,
    bannerPlaceId: String
): BidingAdBean {

    // showCloseButton and the guide settings are read from the parent bannerAdConfigBean, so all
    // entries of one banner placement share the same values.
    val adConfigs: MutableList<BidingAdConfigsBean> = mutableListOf()
    bannerAdConfigBean.adConfigs.forEach {
        adConfigs.add(
            BidingAdConfigsBean(
                adPlaceId = bannerPlaceId,
                appKey = it.appKey,
                placementID = it.placementID,
                adID = it.adID,
                adType = it.adType,
                highestWeight = it.highestWeight,
                weight = it.weight,
                uiType = it.uiType,
                mistakeCTR = it.mistakeCTR,
                onlyOnceADay = it.onlyOnceADay,
                show_time = it.show_time,
                is_deal = it.is_deal,
                price_limit = it.price_limit,
                price_avg = it.price_avg,
                ad_tag_close = it.ad_tag_close,
                placement_id_oth = it.placement_id_oth,
                price_group = it.price_group,
                loadPrice = it.loadPrice,
                guideStyle_in = bannerAdConfigBean.guideStyle,
                guideIsReal_in = bannerAdConfigBean.guideIsReal,
                is_bidding = it.is_bidding,
                requestId_in = bannerAdConfigBean.requestId,
                showCloseButton = bannerAdConfigBean.showCloseButton,
            )
        )
    }

    // guideStyle and guideIsReal are written both onto each entry and onto the returned bean, so
    // either level can be read later.
    return BidingAdBean(
        adConfigs = adConfigs,
        guideStyle = bannerAdConfigBean.guideStyle,
        guideIsReal = bannerAdConfigBean.guideIsReal,
        bidding_lowest_price = bannerAdConfigBean.bidding_lowest_price,
        reShowTime = bannerAdConfigBean.reShowTime,
        requestId = bannerAdConfigBean.requestId,
        timeout_list = bannerAdConfigBean.timeout_list
    )
}

/**
 * 扩展函数
 * 将所有图片广告 转换成 竞价配置BidingAdBean
 */
fun BiddingImageManager.imageBean2BiddingAdBean(
    imageAdConfigBean: ImageAdConfigBean,
    imagePlaceId: String
): BidingAdBean {

    // Same shape as the banner conversion, except that ad_tag_close is read from the parent
    // imageAdConfigBean. One value therefore applies to every image entry, whatever each item
    // holds.
    val adConfigs: MutableList<BidingAdConfigsBean> = mutableListOf()
    imageAdConfigBean.adConfigs.forEach {
        adConfigs.add(
            BidingAdConfigsBean(
                adPlaceId = imagePlaceId,
                appKey = it.appKey,
                placementID = it.placementID,
                adID = it.adID,
                adType = it.adType,
                highestWeight = it.highestWeight,
                weight = it.weight,
                uiType = it.uiType,
                mistakeCTR = it.mistakeCTR,
                onlyOnceADay = it.onlyOnceADay,
                show_time = it.show_time,
                is_deal = it.is_deal,
                price_limit = it.price_limit,
                price_avg = it.price_avg,
                ad_tag_close = imageAdConfigBean.ad_tag_close,
                placement_id_oth = it.placement_id_oth,
                price_group = it.price_group,
                loadPrice = it.loadPrice,
                guideStyle_in = imageAdConfigBean.guideStyle,
                guideIsReal_in = imageAdConfigBean.guideIsReal,
                is_bidding = it.is_bidding,
                requestId_in = imageAdConfigBean.requestId,
                showCloseButton = imageAdConfigBean.showCloseButton,
            )
        )
    }

    // Mirrors the banner result: guide settings, lowest price, reShowTime, requestId and
    // timeout_list; other BidingAdBean fields keep their defaults.
    return BidingAdBean(
        adConfigs = adConfigs,
        guideStyle = imageAdConfigBean.guideStyle,
        guideIsReal = imageAdConfigBean.guideIsReal,
        bidding_lowest_price = imageAdConfigBean.bidding_lowest_price,
        reShowTime = imageAdConfigBean.reShowTime,
        requestId = imageAdConfigBean.requestId,
        timeout_list = imageAdConfigBean.timeout_list
    )
}


/**
 * 按照price_group分组
 */
fun bidingGroup(splashAdConfigBeans: MutableList<BidingAdConfigsBean>): Map<String, List<BidingAdConfigsBean>> {
    // Rewrites price_group on the caller's own beans, using each bean's position before the sort
    // below. A bean with highestWeight 1 goes to group 9999. A bean whose group is the string 0
    // gets a group of its own, index + 999; for example, ungrouped beans at indices 0 and 2 become
    // 999 and 1001, so they never share a group.
    splashAdConfigBeans.forEachIndexed { index, bean ->
        //第一优先级的广告组，归为最大值级别
        if (bean.highestWeight == 1) {
            bean.price_group = "9999"
        }
        // Calling equals on the nullable price_group returns false for null. A null group is
        // therefore left untouched here and falls into key 0 in the groupBy below, together with
        // every other null-group bean.
        if (bean.price_group.equals("0")) {
            bean.price_group = (index + 999).toString()
        }
    }
    // Sorts the caller's list in place by weight, highest first. The sort is stable, so entries
    // with equal weight keep their configuration order.
    if (splashAdConfigBeans.size > 1) {
        //权重降序排序
        splashAdConfigBeans.sortByDescending { it.weight }
    }
    // groupBy returns keys in the order they first appear in the sorted list, and keeps weight
    // order inside each group. Example: weights 30 in group A, 20 with highestWeight 1, and 10
    // ungrouped at index 2 give the key order A, 9999, 1001. Keys are strings, so nothing here
    // orders the groups by numeric value.
    val groupBeans = splashAdConfigBeans.groupBy {
        it.price_group ?: "0" //无group归为0组
    }
    return groupBeans
}

/**
 * 根据groupTime获得各分组的超时时间列表
 * groupTime:逗号分隔的分组超时时间
 * 不能小于3
 */
fun splitGroupTime(groupTime: String?): List<Long>? {
    // TextUtils.isEmpty treats null and the empty string alike, so both return null rather than an
    // empty list.
    return if (TextUtils.isEmpty(groupTime)) {
        null
    } else {
        // Each comma-separated piece is parsed with toLong, and any value below 3 is raised to 3;
        // for example, 2,5,10 gives [3, 5, 10]. A piece that is not a plain integer makes toLong
        // throw NumberFormatException, which is not caught here. This includes a piece with
        // surrounding spaces and the empty piece left by a trailing comma.
        groupTime!!.split(",").map { it.toLong() }.map {
            if (it < 3) 3L else it
        }
    }
}

/**
 * 过滤广告组中的无效广告
 * 判断条件为 广告id ，展示次数 ，一天一次
 */
fun bidingFilterAd(
    context: Context,
    splashPlaceId: String,
    map: Map<String, List<BidingAdConfigsBean>>
): MutableMap<String, MutableList<BidingAdConfigsBean>> {
    // Builds a new map with the same group keys in the same iteration order; the input lists
    // themselves are not changed. A group whose entries are all removed is still present, with an
    // empty list.
    val tempAllBidingMap = mutableMapOf<String, MutableList<BidingAdConfigsBean>>()
    map.entries.forEach {
        val groupKey = it.key
        // An entry is dropped only when isShow is true, which needs all of these: show_time is
        // non-zero, getIsShowAd returns false, onlyOnceADay is 1, getIsShow returns true for this
        // placement and adID, getAllAdSwitch returns false, and is_deal is not 2. The && chain
        // stops at the first false term, so the later SharePerfenceUtils and NTAdSDK calls run
        // only when the earlier terms hold.
        val sameAdBeans = it.value.filter { groupItem ->
            val isShow = groupItem.run {
                (show_time != 0
                        && !SharePerfenceUtils.getInstance(context)
                    .getIsShowAd(groupItem.adID, groupItem.show_time) //广告是否展示超上限
                        && groupItem.onlyOnceADay == 1 //一天一次
                        && SharePerfenceUtils.getIsShow(
                    context,
                    splashPlaceId,
                    groupItem.adID
                )) //一天是否已展示
                        && !NTAdSDK.getInstance()
                    .getAllAdSwitch() //全局开关控制
                        && is_deal != 2
            }
            // Negating isShow turns the test into a removal rule: a single failing condition is
            // enough for the entry to stay in its group.
            !isShow
        }.toMutableList()
        // Each group key is written once, because the keys of the input map are distinct.
        tempAllBidingMap[groupKey] = sameAdBeans
    }
    // Returned lists are mutable copies, so the caller can remove loaded or failed entries without
    // touching the input map.
    return tempAllBidingMap
}

/**
 * 扩展函数
 * 过滤广告组中的无效广告
 * 判断条件为 广告id ，展示次数 ，一天一次
 */
fun BiddingInterstitialImageAd.bidingFilterScreenAd(
    context: Context,
    screenPlaceId: String,
    map: Map<String, List<BidingAdConfigsBean>>
): MutableMap<String, MutableList<BidingAdConfigsBean>> {
    // Same shape as bidingFilterAd: every input group key is kept, possibly with an empty list, in
    // the same order.
    val tempAllBidingMap = mutableMapOf<String, MutableList<BidingAdConfigsBean>>()
    map.entries.forEach {
        val groupKey = it.key
        // isShow adds image, URL and device terms to the bidingFilterAd test. The entry also needs
        // a non-empty ads list, a non-empty clickeURL on its first image that starts with the
        // fixed prefix in the code, and a device API level outside 22 to 27. Since all terms must
        // hold before an entry is dropped, an entry with null or empty ads is never dropped here,
        // whatever its daily counters say.
        val sameAdBeans = it.value.filter { groupItem ->
            val isShow = groupItem.run {
                (show_time != 0
                        && !SharePerfenceUtils.getInstance(context)
                    .getIsShowAd(groupItem.adID, groupItem.show_time) //广告是否展示超上限
                        && groupItem.onlyOnceADay == 1 //一天一次
                        && SharePerfenceUtils.getIsShow(
                    context,
                    screenPlaceId,
                    groupItem.adID
                )
                        && !NTAdSDK.getInstance()
                    .getAllAdSwitch() //全局开关控制
                        && is_deal != 2
                        )
                        && groupItem.ads != null && (groupItem.ads?.size ?: 0) > 0//有图片
                        && !TextUtils.isEmpty(groupItem.ads?.get(0)?.clickeURL) //判断协议及系统版本
                        && groupItem.ads?.get(0)?.clickeURL?.startsWith("protocol://cmgame:") == true
                        && !(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP
                        && Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
            }
            // As in bidingFilterAd, the filter keeps every entry for which the combined test is
            // false.
            !isShow
        }.toMutableList()
        // Each group gets its own new list, so removing from one group cannot affect another or
        // the input.
        tempAllBidingMap[groupKey] = sameAdBeans
    }
    return tempAllBidingMap
}

/**
 * 组内竞价
 * 直接取组内ecpm最大
 */
fun getTopEcpmAd(mLoadedGroupAds: List<BidingAdConfigsBean>): BidingAdConfigsBean? {
    // maxByOrNull returns null for an empty list. When loadPrice values tie, it returns the
    // earliest entry in list order, so the weight order from bidingGroup decides ties.
    return mLoadedGroupAds.maxByOrNull { it.loadPrice }
}

/**
 * 组内竞价
 * 直接取组内保底ecpm最大
 */
fun getTopLimitAd(mLoadedGroupAds: List<BidingAdConfigsBean>): BidingAdConfigsBean? {
    // Same empty-list and tie rules as getTopEcpmAd, but it compares priceLimitFloat instead of
    // the loaded price.
    return mLoadedGroupAds.maxByOrNull { it.priceLimitFloat }
}

/**
 * 组内竞价
 * 取组内平均ecpm最大的广告
 */
fun getTopAvgAd(mLoadedGroupAds: List<BidingAdConfigsBean>): BidingAdConfigsBean? {
    // Same empty-list and tie rules again, comparing priceAvgFloat; with two entries at 3.0 and
    // 3.0, the first in the list wins.
    return mLoadedGroupAds.maxByOrNull { it.priceAvgFloat }
}

/**
 * 全部广告竞价
 * 加入缓存的广告后按价格降序排列
 * 返回第一名，第一名以外首个可缓存的广告放入缓存
 */
fun descendingSortAllAd(
    adPlacementId: String,
    mLoadedGroupAds: MutableList<BidingAdConfigsBean>
): BidingAdConfigsBean? {
    //将缓存的广告加入竞价
    val tempCacheAd = BiddingAdCache.removeAd(adPlacementId)
    // An ad cached under this placement by an earlier run is taken out of BiddingAdCache and
    // competes again with the fresh loads. It is appended to the caller's list, which this
    // function changes in place.
    if (tempCacheAd != null) {
        mLoadedGroupAds.add(tempCacheAd)
    }
    // With fewer than two entries there is nothing to order, so sorting is skipped. The sort is
    // stable, so entries with equal loadPrice keep their previous relative order.
    if (mLoadedGroupAds.size > 1) {
        //降序排列
        mLoadedGroupAds.sortByDescending { it.loadPrice }
    }
    //缓存第一名以外的首个可缓存广告
    if (mLoadedGroupAds.size > 1) {
        // The labelled run block lets return@loop end the whole forEachIndexed after the first ad
        // is cached. A plain return@forEachIndexed would only skip to the next element and could
        // cache several ads.
        run loop@{
            // Index 0 is the winner and is never cached. From index 1 on, the first entry whose
            // adType is not 2, 22, 254 or 62 is stored, and entries of those four types are passed
            // over. Example: sorted prices B 8 (type 2), A 5 (type 5), C 3 (type 42) cache A and
            // return B; C is neither cached nor returned.
            mLoadedGroupAds.forEachIndexed { index, ad ->
                if (index >= 1 &&
                    (ad.adType != 2
                            && ad.adType != 22
                            && ad.adType != 254
                            && ad.adType != 62)
                ) {
                    // adSourceName is the label written onto the bean by whichever get*AdChannel
                    // function created its loader.
                    LogUtil.e(
                        "index -----  ${index} " +
                                " ----adName---  ${ad.adSourceName} " +
                                " ----adType---- ${ad.adType}"
                    )

                    // The ad is stored under its own placement_id_oth, while removeAd above reads
                    // by adPlacementId, so a later run gets it back only when its adPlacementId
                    // equals that value. The !! throws NullPointerException if placement_id_oth is
                    // null. The cached entry also stays in mLoadedGroupAds.
                    BiddingAdCache.putAd(
                        ad.placement_id_oth!!,
                        mLoadedGroupAds[index]
                    )
                    return@loop
                }
            }
        }
    }
    // The winner is the entry with the highest loadPrice after any cached ad has joined the list.
    val winAd: BidingAdConfigsBean?
    if (mLoadedGroupAds.size > 0) {
        // Index 0 holds the highest price only because of the sort above; a single entry wins
        // unsorted.
        winAd = mLoadedGroupAds[0]
    } else {
        // Null only when nothing was loaded and nothing was cached for this placement.
        winAd = null
    }
    return winAd
}

/**
 * requestId末段序号加一，不足四位补0
 */
fun cacheRequestIdAdd(requestId: String?): String? {
    // Any exception inside, such as a missing fifth segment or a non-numeric one, is logged and
    // turned into null, so callers must handle null even for a non-null requestId.
    try {
        // A null requestId returns null straight away, without logging.
        if (requestId == null) return null
        // The id needs at least five dash-separated parts. Only the first five are used, so any
        // later segments are dropped from the rebuilt id.
        val splits = requestId.split("-")
        // A last segment outside the Int range throws here and the call returns null. At
        // Int.MAX_VALUE the increment wraps to Int.MIN_VALUE, which matches none of the padded
        // ranges and is written unpadded.
        var num = splits[4].toInt()
        // Padding keeps the last segment at four digits: 0007 becomes 0008, 0099 becomes 0100,
        // 0999 becomes 1000, and 9999 becomes 10000 with no padding.
        num++
        return if (num in 0..9) {
            "${splits[0]}-${splits[1]}-${splits[2]}-${splits[3]}-000${num}"
        } else if (num in 10..99) {
            "${splits[0]}-${splits[1]}-${splits[2]}-${splits[3]}-00${num}"
        } else if (num in 100..999) {
            "${splits[0]}-${splits[1]}-${splits[2]}-${splits[3]}-0${num}"
        } else {
            "${splits[0]}-${splits[1]}-${splits[2]}-${splits[3]}-${num}"
        }
    } catch (e: Exception) {
        // Both parse failures and index errors end here; the message is logged and null is
        // returned.
        LogUtil.e("requestId参数异常：${e.message}")
        return null
    }
}

/**
 * 广告渠道选案
 * 针对开屏广告
 */
fun getSplashAdChannel(ad: BidingAdConfigsBean): BaseBiddingSplashAd? {
    // Stays null unless a branch builds a loader. Null tells the caller this entry cannot be
    // loaded, either because the type is unknown or because its SDK is not ready.
    var baseBiddingSplashAd: BaseBiddingSplashAd? = null
    // Set in every known branch before the readiness check, so the label is filled in even when no
    // loader is built.
    var adName = ""
    // Each branch that checks readiness builds its loader only when the matching NTAdManager flag
    // is true. Otherwise it reports with 9100 and 91001, plus the bean's adID, adType and
    // requestId_in.
    when (ad.adType) {
        // Both 183 and 145 depend on getKsIsReady; 183 builds KSBiddingSplashAd and 145 builds
        // KSBiddingSplashNativeAd.
        183 -> {
            LogUtil.e("NTADSDK(Splash)===>快手SDK开屏")
            adName = "快手"
            if (NTAdManager.getKsIsReady()) {
                baseBiddingSplashAd = KSBiddingSplashAd()
            } else {
                LogUtil.e("NTADSDK(Splash)===>快手SDK未初始化")
                ReportUtils.reportAdFailed(
                    "快手",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91001",
                    "快手SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // 22 is one of the types descendingSortAllAd never caches, so a losing ad of this type is
        // discarded rather than kept for the next run.
        22 -> {
            LogUtil.e("NTADSDK(Splash)===>百度SDK开屏广告")
            adName = "百度"
            if (NTAdManager.getBaiduIsReady()) {
                baseBiddingSplashAd = BaiduBiddingSplashAd()
            } else {
                LogUtil.e("NTADSDK(Splash)===>百度SDK未初始化")
                ReportUtils.reportAdFailed(
                    "百度",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91001",
                    "百度SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // 2 is also excluded from caching in descendingSortAllAd. Both 2 and 21 depend on
        // getGDTIsReady but build different loader classes.
        2 -> {
            LogUtil.e("NTADSDK(Splash)===>广点通sdk开屏广告")
            adName = "广点通"
            if (NTAdManager.getGDTIsReady()) {
                baseBiddingSplashAd = GDTBiddingSplashAd()
            } else {
                LogUtil.e("NTADSDK(Banner)===>广点通sdk未初始化")
                ReportUtils.reportAdFailed(
                    "广点通",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91001",
                    "广点通sdk未初始化",
                    ad.requestId_in
                )
            }
        }
        // 21 builds GDTBiddingSplashNativeAd2 and, unlike 2, can be cached when it loses.
        21 -> {
            LogUtil.e("NTADSDK(Splash)===>广点通自渲染2.0开屏广告")
            adName = "广点通"
            if (NTAdManager.getGDTIsReady()) {
                baseBiddingSplashAd = GDTBiddingSplashNativeAd2()
            } else {
                LogUtil.e("NTADSDK(Banner)===>广点通sdk未初始化")
                ReportUtils.reportAdFailed(
                    "广点通",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91001",
                    "广点通sdk未初始化",
                    ad.requestId_in
                )
            }
        }
        // 5 and 141 both depend on getTTIsReady, which is a separate flag from the
        // getTTMSDKIsReady check used by 211 and 235.
        5 -> {
            LogUtil.e("NTADSDK(Splash)===>头条SDK开屏广告")
            adName = "今日头条"
            if (NTAdManager.getTTIsReady()) {
                baseBiddingSplashAd = TTBiddingSplashAd()
            } else {
                LogUtil.e("NTADSDK(Splash)===>头条SDK未初始化")
                ReportUtils.reportAdFailed(
                    "今日头条",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91001",
                    "头条SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // Shares the label and readiness flag with 183 but builds a different loader class.
        145 -> {
            LogUtil.e("NTADSDK(Splash)===>快手自渲染开屏广告")
            adName = "快手"
            if (NTAdManager.getKsIsReady()) {
                baseBiddingSplashAd = KSBiddingSplashNativeAd()
            } else {
                LogUtil.e("NTADSDK(Splash)===>快手SDK未初始化")
                ReportUtils.reportAdFailed(
                    "快手",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91001",
                    "快手SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // Shares getBaiduIsReady with 22 but builds BaiduBiddingSplashNativeAd.
        23 -> {
            LogUtil.e("NTADSDK(Splash)===>百度自渲染开屏广告")
            adName = "百度"
            if (NTAdManager.getBaiduIsReady()) {
                baseBiddingSplashAd = BaiduBiddingSplashNativeAd()
            } else {
                LogUtil.e("NTADSDK(Splash)===>百度SDK未初始化")
                ReportUtils.reportAdFailed(
                    "百度",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91001",
                    "百度SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // Builds TTBiddingSplashFeedAd; if not ready it reports the same message as 5.
        141 -> {
            LogUtil.e("NTADSDK(Splash)===>头条信息流自渲染开屏广告")
            adName = "今日头条"
            if (NTAdManager.getTTIsReady()) {
                baseBiddingSplashAd = TTBiddingSplashFeedAd()
            } else {
                LogUtil.e("NTADSDK(Splash)===>头条SDK未初始化")
                ReportUtils.reportAdFailed(
                    "今日头条",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91001",
                    "头条SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // 211 and 235 both depend on getTTMSDKIsReady.
        211 -> {
            LogUtil.e("NTADSDK(Splash)===>穿山甲MSDK开屏")
            adName = "头条聚合MSDK"
            if (NTAdManager.getTTMSDKIsReady()) {
                baseBiddingSplashAd = TTGMBiddingSplashAd()
            } else {
                LogUtil.e("NTADSDK(Splash)===>穿山甲MSDK未初始化")
                ReportUtils.reportAdFailed(
                    "头条聚合MSDK",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91001",
                    "头条SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // Builds TTGMBiddingSplashFeedAd under the same readiness flag as 211.
        235 -> {
            LogUtil.e("NTADSDK(Splash)===>穿山甲MSDK自渲染开屏")
            adName = "头条聚合MSDK"
            if (NTAdManager.getTTMSDKIsReady()) {
                baseBiddingSplashAd = TTGMBiddingSplashFeedAd()
            } else {
                LogUtil.e("NTADSDK(Splash)===>穿山甲MSDK未初始化")
                ReportUtils.reportAdFailed(
                    "头条聚合MSDK",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91001",
                    "穿山甲未初始化",
                    ad.requestId_in
                )
            }
        }
        // 249 and 258 both depend on getTopOnIsReady; they build TopOnBiddingSplashAd and
        // TopOnBiddingSplashFeedAd respectively.
        249 -> {
            LogUtil.e("NTADSDK(Splash)===>TopOn开屏广告")
            adName = "TopOn聚合"
            if (NTAdManager.getTopOnIsReady()) {
                baseBiddingSplashAd = TopOnBiddingSplashAd()
            } else {
                LogUtil.e("NTADSDK(Splash)===>TopOn未初始化")
                ReportUtils.reportAdFailed(
                    "TopOn聚合",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91001",
                    "TopOn未初始化",
                    ad.requestId_in
                )
            }
        }
        // Builds the feed variant under the same readiness flag as 249.
        258 -> {
            LogUtil.e("NTADSDK(Splash)===>topon自渲染开屏广告")
            adName = "TopOn聚合"
            if (NTAdManager.getTopOnIsReady()) {
                baseBiddingSplashAd = TopOnBiddingSplashFeedAd()
            } else {
                LogUtil.e("NTADSDK(Splash)===>toponsdk未初始化")
                ReportUtils.reportAdFailed(
                    "TopOn聚合",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91001",
                    "toponsdk未初始化",
                    ad.requestId_in
                )
            }
        }
        // 260 builds KDBiddingSplashAd with no readiness check, so this branch never reports an
        // uninitialised SDK.
        260 -> {
            LogUtil.e("NTADSDK(Splash)===>科大开屏广告")
            adName = "科大"
            baseBiddingSplashAd = KDBiddingSplashAd()
        }
        // 266 and 281 share the getByIsReady check but build ByBiddingSplashMAd and
        // ByBiddingSplashAd respectively.
        266 -> {
            LogUtil.e("NTADSDK(Splash)===>倍业聚合开屏广告")
            adName = "倍业"
            if (NTAdManager.getByIsReady()) {
                baseBiddingSplashAd = ByBiddingSplashMAd()
            } else {
                LogUtil.e("NTADSDK(Banner)===>倍业sdk未初始化")
                ReportUtils.reportAdFailed(
                    "倍业",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91001",
                    "倍业sdk未初始化",
                    ad.requestId_in
                )
            }
        }
        // Same readiness check and report as 266, with a different loader class.
        281 -> {
            LogUtil.e("NTADSDK(Splash)===>倍业开屏广告")
            adName = "倍业"
            if (NTAdManager.getByIsReady()) {
                baseBiddingSplashAd = ByBiddingSplashAd()
            } else {
                LogUtil.e("NTADSDK(Banner)===>倍业sdk未初始化")
                ReportUtils.reportAdFailed(
                    "倍业",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91001",
                    "倍业sdk未初始化",
                    ad.requestId_in
                )
            }
        }
        else -> {
            // Unknown types report with 91004 and an empty source label. adName also stays empty,
            // so adSourceName is cleared for such a bean.
            LogUtil.e("广告sdk暂不支持该类型开屏广告${ad.adType}")
            ReportUtils.reportAdFailed(
                "",
                ad.adID,
                ad.adType.toString(),
                "9100",
                "91004",
                "广告sdk暂不支持该类型开屏广告:${ad.adType}",
                ad.requestId_in
            )
        }
    }
    // adSourceName is written even when no loader was created, so a skipped entry still carries
    // its source label for later logging.
    ad.adSourceName = adName
    return baseBiddingSplashAd
}

/**
 * 广告渠道选案
 * 针对插屏广告
 */
fun getScreenAdChannel(ad: BidingAdConfigsBean): BaseBiddingScreenAd? {
    // Null result has the same meaning as in getSplashAdChannel: unknown type or SDK not ready.
    var baseBiddingScreenAd: BaseBiddingScreenAd? = null
    // Empty for unknown types and written to adSourceName at the end either way.
    var adName = ""
    // adType numbers are meaningful only together with the function called. For example, 3 and 13
    // build interstitial loaders here but banner loaders in getBannerAdChannel.
    when (ad.adType) {
        // Depends on getTTIsReady, like 140, 146 and 225 below; each of the four builds a
        // different loader class.
        3 -> {
            LogUtil.e("NTADSDK(Screen)===>头条自渲染插屏广告")
            adName = "今日头条"
            if (NTAdManager.getTTIsReady()) {
                baseBiddingScreenAd = TTBiddingScreenNativeAd()
            } else {
                LogUtil.e("NTADSDK(Screen)===头条SDK未初始化")
                ReportUtils.reportAdFailed(
                    "今日头条",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91001",
                    "头条SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // 13, 62 and 217 all depend on getGDTIsReady and report 91001 when it is false.
        13 -> {
            LogUtil.e("NTADSDK(Screen)===>广点通自渲染2.0插屏广告")
            adName = "广点通"
            if (NTAdManager.getGDTIsReady()) {
                baseBiddingScreenAd = GDTBiddingScreenNativeAd2()
            } else {
                LogUtil.e("NTADSDK(Screen)===广点通SDK未初始化")
                ReportUtils.reportAdFailed(
                    "广点通",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91001",
                    "广点通SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // 15 and 254 both depend on getBaiduIsReady.
        15 -> {
            LogUtil.e("NTADSDK(Screen)===>百度自渲染插屏广告")
            adName = "百度"
            if (NTAdManager.getBaiduIsReady()) {
                baseBiddingScreenAd = BaiduBiddingScreenNativeAd()
            } else {
                LogUtil.e("NTADSDK(Screen)===>百度SDK未初始化")
                ReportUtils.reportAdFailed(
                    "百度",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91001",
                    "百度SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // 62 is one of the four types descendingSortAllAd refuses to cache; 254 below is another.
        62 -> {
            LogUtil.e("NTADSDK(Screen)===>广点通插屏SDK2.0广告")
            adName = "广点通"
            if (NTAdManager.getGDTIsReady()) {
                baseBiddingScreenAd = GDTBiddingScreenAd2()
            } else {
                LogUtil.e("NTADSDK(Screen)===广点通SDK未初始化")
                ReportUtils.reportAdFailed(
                    "广点通",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91001",
                    "广点通SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // Builds TTBiddingScreenFeedAd under the same flag as 3.
        140 -> {
            LogUtil.e("NTADSDK(Screen)===>头条信息流自渲染插屏广告")
            adName = "今日头条"
            if (NTAdManager.getTTIsReady()) {
                baseBiddingScreenAd = TTBiddingScreenFeedAd()
            } else {
                LogUtil.e("NTADSDK(Screen)===头条SDK未初始化")
                ReportUtils.reportAdFailed(
                    "今日头条",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91001",
                    "头条SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // 158 and 242 both depend on getKsIsReady and build different loader classes.
        158 -> {
            LogUtil.e("NTADSDK(Screen)===>快手自渲染插屏广告")
            adName = "快手"
            if (NTAdManager.getKsIsReady()) {
                baseBiddingScreenAd = KSBiddingScreenNativeAd()
            } else {
                LogUtil.e("NTADSDK(Screen)===快手SDK未初始化")
                ReportUtils.reportAdFailed(
                    "快手",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91001",
                    "快手SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // Builds TTBiddingScreenNativeExpressAd under the same flag as 3.
        146 -> {
            LogUtil.e("NTADSDK(Screen)===>头条信息流模板渲染插屏广告")
            adName = "今日头条"
            if (NTAdManager.getTTIsReady()) {
                baseBiddingScreenAd = TTBiddingScreenNativeExpressAd()
            } else {
                LogUtil.e("NTADSDK(Screen)===头条SDK未初始化")
                ReportUtils.reportAdFailed(
                    "今日头条",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91001",
                    "头条SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // Builds TTBiddingFullScreenExpressAd and returns it as a BaseBiddingScreenAd.
        225 -> {
            LogUtil.e("NTADSDK(Screen)===>头条全屏模板插屏广告")
            adName = "今日头条"
            if (NTAdManager.getTTIsReady()) {
                baseBiddingScreenAd = TTBiddingFullScreenExpressAd()
            } else {
                LogUtil.e("NTADSDK(Screen)===头条SDK未初始化")
                ReportUtils.reportAdFailed(
                    "今日头条",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91001",
                    "头条SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // 238 and 243 depend on getTTMSDKIsReady, not getTTIsReady.
        238 -> {
            LogUtil.e("NTADSDK(Screen)===>头条聚合信息流插屏广告")
            adName = "头条聚合MSDK"
            if (NTAdManager.getTTMSDKIsReady()) {
                baseBiddingScreenAd = TTGMBiddingScreenFeedAd()
            } else {
                LogUtil.e("NTADSDK(Screen)===头条 SDK未初始化")
                ReportUtils.reportAdFailed(
                    "头条聚合MSDK",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91001",
                    "头条 SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // Builds GDTBiddingFullScreenAd2 and returns it as a BaseBiddingScreenAd.
        217 -> {
            LogUtil.e("NTADSDK(Screen)===>广点通全屏视频sdk插屏2.0广告")
            adName = "广点通"
            if (NTAdManager.getGDTIsReady()) {
                baseBiddingScreenAd = GDTBiddingFullScreenAd2()
            } else {
                LogUtil.e("NTADSDK(Screen)===广点通SDK未初始化")
                ReportUtils.reportAdFailed(
                    "广点通",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91001",
                    "广点通SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // Shares the getTTMSDKIsReady flag with 238.
        243 -> {
            LogUtil.e("NTADSDK(Screen)===>穿山甲MSDK插全屏广告")
            adName = "头条聚合MSDK"
            if (NTAdManager.getTTMSDKIsReady()) {
                baseBiddingScreenAd = TTGMBiddingFullScreenAd()
            } else {
                LogUtil.e("NTADSDK(Screen)===穿山甲MSDK未初始化")
                ReportUtils.reportAdFailed(
                    "头条聚合MSDK",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91001",
                    "穿山甲MSDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // Shares getKsIsReady with 158.
        242 -> {
            LogUtil.e("NTADSDK(Screen)===>快手SDK插屏广告")
            adName = "快手"
            if (NTAdManager.getKsIsReady()) {
                baseBiddingScreenAd = KSBiddingScreenAd()
            } else {
                LogUtil.e("NTADSDK(Screen)===快手  SDK未初始化")
                ReportUtils.reportAdFailed(
                    "快手",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91001",
                    "快手SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // Losing ads of type 254 are never cached by descendingSortAllAd.
        254 -> {
            LogUtil.e("NTADSDK(Screen)===>百度新插屏广告")
            adName = "百度"
            if (NTAdManager.getBaiduIsReady()) {
                baseBiddingScreenAd = BaiDuBiddingNewScreenAd()
            } else {
                LogUtil.e("NTADSDK(Screen)===百度SDK未初始化")
                ReportUtils.reportAdFailed(
                    "百度",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91001",
                    "百度SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // 255 and 261 both depend on getTopOnIsReady.
        255 -> {
            LogUtil.e("NTADSDK(Screen)===>TopOn聚合插屏广告")
            adName = "TopOn聚合"
            if (NTAdManager.getTopOnIsReady()) {
                baseBiddingScreenAd = TopOnBiddingScreenAd()
            } else {
                LogUtil.e("NTADSDK(Screen)===TopOn聚合未初始化")
                ReportUtils.reportAdFailed(
                    "TopOn聚合",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91001",
                    "TopOn聚合未初始化",
                    ad.requestId_in
                )
            }
        }
        // Builds TopOnBiddingScreenNativeAd under the same flag as 255.
        261 -> {
            LogUtil.e("NTADSDK(Screen)===>topon自渲染插屏广告")
            adName = "TopOn聚合"
            if (NTAdManager.getTopOnIsReady()) {
                baseBiddingScreenAd = TopOnBiddingScreenNativeAd()
            } else {
                LogUtil.e("NTADSDK(Screen)===topon SDK未初始化")
                ReportUtils.reportAdFailed(
                    "TopOn聚合",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91001",
                    "topon SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // 262 builds KDBiddingScreenAd without any readiness check. adName is assigned after
        // construction here, which makes no difference to the result.
        262 -> {
            LogUtil.e("NTADSDK(Screen)===>科大插屏广告")
            baseBiddingScreenAd = KDBiddingScreenAd()
            adName = "科大"
        }
        // 270 and 277 share getByIsReady and build ByBiddingScreenMAd and ByBiddingScreenAd
        // respectively.
        270 -> {
            LogUtil.e("NTADSDK(Screen)===>倍业聚合插屏广告")
            adName = "倍业"
            if (NTAdManager.getByIsReady()) {
                baseBiddingScreenAd = ByBiddingScreenMAd()
            } else {
                LogUtil.e("NTADSDK(Screen)===倍业SDK未初始化")
                ReportUtils.reportAdFailed(
                    "倍业",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91001",
                    "倍业SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // Same readiness check and report as 270.
        277 -> {
            LogUtil.e("NTADSDK(Screen)===>倍业插屏广告")
            adName = "倍业"
            if (NTAdManager.getByIsReady()) {
                baseBiddingScreenAd = ByBiddingScreenAd()
            } else {
                LogUtil.e("NTADSDK(Screen)===倍业SDK未初始化")
                ReportUtils.reportAdFailed(
                    "倍业",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91001",
                    "倍业SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        else -> {
            // Unknown interstitial types report with 91004 and an empty source label.
            LogUtil.e("广告sdk暂不支持该类型插屏广告${ad.adType}")
            ReportUtils.reportAdFailed(
                "",
                ad.adID,
                ad.adType.toString(),
                "9100",
                "91004",
                "广告sdk暂不支持该类型开屏广告:${ad.adType}",
                ad.requestId_in
            )
        }
    }
    // As in the splash function, the label is written whether or not a loader exists.
    ad.adSourceName = adName
    return baseBiddingScreenAd
}

/**
 * 广告渠道选案
 * 针对激励视频广告
 */
fun getVideoAdChannel(ad: BidingAdConfigsBean): BaseBiddingVideoAd? {
    // Null means an unknown type or an SDK that is not ready; the caller cannot load the entry
    // either way.
    var baseBiddingVideoAd: BaseBiddingVideoAd? = null
    // Empty unless a known branch sets it, and written to adSourceName at the end.
    var adName = ""
    // Most video branches report with 9100 and 91003. The 14, 256 and 280 branches instead use the
    // six-argument reportAdFailed with 9300 as the only code.
    when (ad.adType) {
        // Builds BaiDuBiddingRewardVideoAd when getBaiduIsReady is true. Here the report is sent
        // before the log line, which does not affect the result.
        14 -> {
            LogUtil.e("NTADSDK(Video)===>百度激励视频广告")
            adName = "百度"
            if (NTAdManager.getBaiduIsReady()) {
                baseBiddingVideoAd = BaiDuBiddingRewardVideoAd()
            } else {
                ReportUtils.reportAdFailed(
                    "百度",
                    ad.adID,
                    ad.adType.toString(),
                    "9300",
                    "百度SDK未初始化",
                    ad.requestId_in
                )
                LogUtil.e("NTADSDK(Video)===>百度SDK未初始化")
            }
        }
        // 42, 71, 72 and 73 all depend on getTTIsReady and build four different loader classes.
        42 -> {
            LogUtil.e("NTADSDK(Video)===>头条激励视频广告")
            adName = "今日头条"
            if (NTAdManager.getTTIsReady()) {
                baseBiddingVideoAd = TTBiddingRewardVideoAd()
            } else {
                ReportUtils.reportAdFailed(
                    "今日头条",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91003",
                    "头条SDK未初始化",
                    ad.requestId_in
                )
                LogUtil.e("NTADSDK(Video)===>头条SDK未初始化")
            }
        }
        // Builds GDTBiddingRewardVideoAd under getGDTIsReady.
        75 -> {
            LogUtil.e("NTADSDK(Video)===>广点通激励视频广告")
            adName = "广点通"
            if (NTAdManager.getGDTIsReady()) {
                baseBiddingVideoAd = GDTBiddingRewardVideoAd()
            } else {
                ReportUtils.reportAdFailed(
                    "广点通",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91003",
                    "广点通SDK未初始化",
                    ad.requestId_in
                )
                LogUtil.e("NTADSDK(Video)===>广点通SDK未初始化")
            }
        }
        // 129 and 154 share getKsIsReady.
        129 -> {
            LogUtil.e("NTADSDK(Video)===>快手激励视频广告")
            adName = "快手"
            if (NTAdManager.getKsIsReady()) {
                baseBiddingVideoAd = KSBiddingRewardVideoAd()
            } else {
                ReportUtils.reportAdFailed(
                    "快手",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91003",
                    "快手SDK未初始化",
                    ad.requestId_in
                )
                LogUtil.e("NTADSDK(Video)===>快手SDK未初始化")
            }
        }
        // A full-screen video loader is still returned as BaseBiddingVideoAd, so callers treat it
        // the same as a rewarded one.
        154 -> {
            LogUtil.e("NTADSDK(Video)===>快手全屏视频广告")
            adName = "快手"
            if (NTAdManager.getKsIsReady()) {
                baseBiddingVideoAd = KSBiddingFullScreenVideoAd()
            } else {
                ReportUtils.reportAdFailed(
                    "快手",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91003",
                    "快手SDK未初始化",
                    ad.requestId_in
                )
                LogUtil.e("NTADSDK(Video)===>快手SDK未初始化")
            }
        }
        // Builds TTBiddingFullScreenVideoAd under the same flag as 42.
        71 -> {
            LogUtil.e("NTADSDK(Video)===>头条全屏视频广告")
            adName = "今日头条"
            if (NTAdManager.getTTIsReady()) {
                baseBiddingVideoAd = TTBiddingFullScreenVideoAd()
            } else {
                ReportUtils.reportAdFailed(
                    "今日头条",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91003",
                    "头条SDK未初始化",
                    ad.requestId_in
                )
                LogUtil.e("NTADSDK(Video)===>头条SDK未初始化")
            }
        }
        // Builds TTBiddingRewardVideoExpressAd under the same flag as 42.
        73 -> {
            LogUtil.e("NTADSDK(Video)===>头条个性化模板自渲染激励视频广告")
            adName = "今日头条"
            if (NTAdManager.getTTIsReady()) {
                baseBiddingVideoAd = TTBiddingRewardVideoExpressAd()
            } else {
                ReportUtils.reportAdFailed(
                    "今日头条",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91003",
                    "头条SDK未初始化",
                    ad.requestId_in
                )
                LogUtil.e("NTADSDK(Video)===>头条SDK未初始化")
            }
        }
        // Builds TTBiddingFullScreenVideoExpressAd under the same flag as 42.
        72 -> {
            LogUtil.e("NTADSDK(Video)===>头条个性化模板自渲染全屏视频广告")
            adName = "今日头条"
            if (NTAdManager.getTTIsReady()) {
                baseBiddingVideoAd = TTBiddingFullScreenVideoExpressAd()
            } else {
                ReportUtils.reportAdFailed(
                    "今日头条",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91003",
                    "头条SDK未初始化",
                    ad.requestId_in
                )
                LogUtil.e("NTADSDK(Video)===>头条SDK未初始化")
            }
        }
        // Depends on getTTMSDKIsReady rather than getTTIsReady.
        191 -> {
            LogUtil.e("NTADSDK(Video)===>头条MSDK激励视频广告")
            adName = "头条聚合MSDK"
            if (NTAdManager.getTTMSDKIsReady()) {
                baseBiddingVideoAd = TTGMBiddingRewardVideoAd()
            } else {
                ReportUtils.reportAdFailed(
                    "头条聚合MSDK",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91003",
                    "头条MSDK未初始化",
                    ad.requestId_in
                )
                LogUtil.e("NTADSDK(Video)===>头条MSDK未初始化")
            }
        }
        // Builds TopOnBiddingRewardVideoAd under getTopOnIsReady.
        221 -> {
            LogUtil.e("NTADSDK(Video)===>TopOn聚合视频广告")
            adName = "TopOn聚合"
            if (NTAdManager.getTopOnIsReady()) {
                baseBiddingVideoAd = TopOnBiddingRewardVideoAd()
            } else {
                ReportUtils.reportAdFailed(
                    "TopOn聚合",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91003",
                    "toponSDK未初始化",
                    ad.requestId_in
                )
                LogUtil.e("NTADSDK(Video)===>TopOn聚合视频广告未初始化")
            }
        }
        // 256 and 280 share getByIsReady and the six-argument report; they build
        // ByBiddingRewardVideoMAd and ByBiddingRewardVideoAd.
        256 -> {
            LogUtil.e("NTADSDK(Video)===>倍业聚合视频激励广告")
            adName = "倍业"
            if (NTAdManager.getByIsReady()) {
                baseBiddingVideoAd = ByBiddingRewardVideoMAd()
            } else {
                ReportUtils.reportAdFailed(
                    "倍业",
                    ad.adID,
                    ad.adType.toString(),
                    "9300",
                    "倍业SDK未初始化",
                    ad.requestId_in
                )
                LogUtil.e("NTADSDK(Video)===>倍业SDK未初始化")
            }
        }
        // Same readiness check and report form as 256.
        280 -> {
            LogUtil.e("NTADSDK(Video)===>倍业激励广告")
            adName = "倍业"
            if (NTAdManager.getByIsReady()) {
                baseBiddingVideoAd = ByBiddingRewardVideoAd()
            } else {
                ReportUtils.reportAdFailed(
                    "倍业",
                    ad.adID,
                    ad.adType.toString(),
                    "9300",
                    "倍业SDK未初始化",
                    ad.requestId_in
                )
                LogUtil.e("NTADSDK(Video)===>倍业SDK未初始化")
            }
        }
        else -> {
            // Unknown video types report with 91004 and an empty source label.
            LogUtil.e("广告sdk暂不支持该类型视频广告${ad.adType}")
            ReportUtils.reportAdFailed(
                "",
                ad.adID,
                ad.adType.toString(),
                "9100",
                "91004",
                "广告sdk暂不支持该类型视频广告:${ad.adType}",
                ad.requestId_in
            )
        }
    }
    // The label is written even on a null result.
    ad.adSourceName = adName
    return baseBiddingVideoAd
}

/**
 * 广告渠道选案
 * 针对Banner广告
 */
fun getBannerAdChannel(ad: BidingAdConfigsBean): BaseBiddingBannerAd? {
    // Null means an unknown type or an SDK that is not ready. Unlike splash, interstitial and
    // video, an unknown banner type is not reported anywhere.
    var baseBiddingBannerAd: BaseBiddingBannerAd? = null
    // Starts non-empty because the 13 and 16 branches never assign adName and rely on this
    // default. The else branch clears it for unknown types.
    var adName = "广点通"
    // Known branches that check readiness report with 9100 and 91003 when the flag is false.
    when (ad.adType) {
        // Builds TTBiddingBannerNativeAd; 148 and 149 share the same getTTIsReady flag.
        3 -> {
            LogUtil.e("NTADSDK(Banner)===>头条自渲染Banner广告")
            adName = "今日头条"
            if (NTAdManager.getTTIsReady()) {
                baseBiddingBannerAd = TTBiddingBannerNativeAd()
            } else {
                LogUtil.e("NTADSDK(Banner)===>头条sdk未初始化")
                ReportUtils.reportAdFailed(
                    "今日头条",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91003",
                    "头条SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // No adName assignment here, so the default set above becomes adSourceName.
        13 -> {
            LogUtil.e("NTADSDK(Banner)===>广点通自渲染2.0Banner广告")
            if (NTAdManager.getGDTIsReady()) {
                baseBiddingBannerAd = GDTBiddingBannerNativeAd2()
            } else {
                LogUtil.e("NTADSDK(Banner)===>广点通sdk未初始化")
                ReportUtils.reportAdFailed(
                    "广点通",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91003",
                    "广点通SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // 14 builds a banner loader here, while getVideoAdChannel maps 14 to
        // BaiDuBiddingRewardVideoAd. The log tag reads Video even though this is the banner path.
        14 -> {
            LogUtil.e("NTADSDK(Video)===>百度自渲染banner广告")
            adName = "百度"
            if (NTAdManager.getBaiduIsReady()) {
                baseBiddingBannerAd = BaiduBiddingBannerNativeAd()
            } else {
                LogUtil.e("NTADSDK(Banner)===>百度sdk未初始化")
                ReportUtils.reportAdFailed(
                    "百度",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91003",
                    "百度SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // Builds TTBiddingBannerFeedAd under getTTIsReady.
        148 -> {
            LogUtil.e("NTADSDK(Banner)===>头条信息流自渲染Banner广告")
            adName = "今日头条"
            if (NTAdManager.getTTIsReady()) {
                baseBiddingBannerAd = TTBiddingBannerFeedAd()
            } else {
                LogUtil.e("NTADSDK(Banner)===>头条sdk未初始化")
                ReportUtils.reportAdFailed(
                    "今日头条",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91003",
                    "头条SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // Builds TTBiddingBannerExpressAd under getTTIsReady.
        149 -> {
            LogUtil.e("NTADSDK(Banner)===>头条信息流模板渲染Banner广告")
            adName = "今日头条"
            if (NTAdManager.getTTIsReady()) {
                baseBiddingBannerAd = TTBiddingBannerExpressAd()
            } else {
                LogUtil.e("NTADSDK(Banner)===>头条sdk未初始化")
                ReportUtils.reportAdFailed(
                    "今日头条",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91003",
                    "头条SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // Like 13, this branch keeps the default adName.
        16 -> {
            LogUtil.e("NTADSDK(Banner)===>广点通sdk2.0Banner广告")
            if (NTAdManager.getGDTIsReady()) {
                baseBiddingBannerAd = GDTBiddingBannerAd2()
            } else {
                LogUtil.e("NTADSDK(Banner)===>广点通sdk未初始化")
                ReportUtils.reportAdFailed(
                    "广点通",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91003",
                    "广点通SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // 152 and 156 share getKsIsReady.
        152 -> {
            LogUtil.e("NTADSDK(Banner)===>快手自渲染Banner广告")
            adName = "快手"
            if (NTAdManager.getKsIsReady()) {
                baseBiddingBannerAd = KSBiddingBannerNativeAd()
            } else {
                LogUtil.e("NTADSDK(Banner)===>快手sdk未初始化")
                ReportUtils.reportAdFailed(
                    "快手",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91003",
                    "快手SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // Builds KSBiddingBannerExpressAd under the same flag as 152.
        156 -> {
            LogUtil.e("NTADSDK(Banner)===>快手模板渲染Banner广告")
            adName = "快手"
            if (NTAdManager.getKsIsReady()) {
                baseBiddingBannerAd = KSBiddingBannerExpressAd()
            } else {
                LogUtil.e("NTADSDK(Banner)===>快手sdk未初始化")
                ReportUtils.reportAdFailed(
                    "快手",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91003",
                    "快手SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // 209 and 236 depend on getTTMSDKIsReady.
        209 -> {
            LogUtil.e("NTADSDK(Banner)===>穿山甲聚合MSDK Banner广告")
            adName = "头条聚合MSDK"
            if (NTAdManager.getTTMSDKIsReady()) {
                baseBiddingBannerAd = TTGMBiddingBannerAd()
            } else {
                LogUtil.e("NTADSDK(Banner)===>穿山甲聚合MSDK 未初始化")
                ReportUtils.reportAdFailed(
                    "头条聚合MSDK",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91003",
                    "穿山甲SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // Builds TTGMBiddingBannerFeedAd under the same flag as 209.
        236 -> {
            LogUtil.e("NTADSDK(Banner)===>穿山甲聚合MSDK信息流 Banner广告")
            adName = "头条聚合MSDK"
            if (NTAdManager.getTTMSDKIsReady()) {
                baseBiddingBannerAd = TTGMBiddingBannerFeedAd()
            } else {
                LogUtil.e("NTADSDK(Banner)===>穿山甲聚合MSDK 未初始化")
                ReportUtils.reportAdFailed(
                    "头条聚合MSDK",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91003",
                    "穿山甲SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // Builds TopOnBiddingBannerNativeAd under getTopOnIsReady.
        259 -> {
            LogUtil.e("NTADSDK(Banner)===>TOPON信息流 Banner广告")
            adName = "TopOn聚合"
            if (NTAdManager.getTopOnIsReady()) {
                baseBiddingBannerAd = TopOnBiddingBannerNativeAd()
            } else {
                LogUtil.e("NTADSDK(Banner)===>TOPON MSDK 未初始化")
                ReportUtils.reportAdFailed(
                    "TopOn聚合",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91003",
                    "topon SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // 263 builds KDBiddingBannerAd with no readiness check.
        263 -> {
            LogUtil.e("NTADSDK(Banner)===>科大 Banner广告")
            adName = "科大"
            baseBiddingBannerAd = KDBiddingBannerAd()
        }
        else -> {
            // Clears the default label, so an unknown banner type ends with an empty adSourceName
            // and a null result, and no report is made.
            adName = ""
        }
    }
    // Written on every path, including the silent unknown-type case.
    ad.adSourceName = adName
    return baseBiddingBannerAd
}

/**
 * 广告渠道选案
 * 针对图片广告
 */
fun getImageAdChannel(ad: BidingAdConfigsBean): BaseBiddingImageAd? {
    // As for banners, unknown image types return null without any ReportUtils call.
    var baseBiddingImageAd: BaseBiddingImageAd? = null
    // Empty unless a known branch assigns it.
    var adName = ""
    // Known branches that check readiness report with 9100 and 91003 when their flag is false.
    when (ad.adType) {
        // Builds GDTBiddingImageNativeAd2 under getGDTIsReady.
        13 -> {
            LogUtil.e("NTADSDK(Banner)===>广点通自渲染2.0图片广告")
            adName = "广点通"
            if (NTAdManager.getGDTIsReady()) {
                baseBiddingImageAd = GDTBiddingImageNativeAd2()
            } else {
                LogUtil.e("NTADSDK(Banner)===>广点通sdk未初始化")
                ReportUtils.reportAdFailed(
                    "广点通",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91003",
                    "广点通SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // Builds TTBiddingImageFeedAd under getTTIsReady.
        117 -> {
            LogUtil.e("NTADSDK(Banner)===>头条信息流自渲染图片广告")
            adName = "今日头条"
            if (NTAdManager.getTTIsReady()) {
                baseBiddingImageAd = TTBiddingImageFeedAd()
            } else {
                LogUtil.e("NTADSDK(Banner)===>头条sdk未初始化")
                ReportUtils.reportAdFailed(
                    "今日头条",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91003",
                    "广点通SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // Builds BaiduBiddingImageNativeAd under getBaiduIsReady.
        15 -> {
            LogUtil.e("NTADSDK(Image)===>百度自渲染图片广告")
            adName = "百度"
            if (NTAdManager.getBaiduIsReady()) {
                baseBiddingImageAd = BaiduBiddingImageNativeAd()
            } else {
                LogUtil.e("NTADSDK(Image)===>百度sdk未初始化")
                ReportUtils.reportAdFailed(
                    "百度",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91003",
                    "百度SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // Builds KSBiddingImageNativeAd under getKsIsReady.
        151 -> {
            LogUtil.e("NTADSDK(Banner)===>快手自渲染图片广告")
            adName = "快手"
            if (NTAdManager.getKsIsReady()) {
                baseBiddingImageAd = KSBiddingImageNativeAd()
            } else {
                LogUtil.e("NTADSDK(Banner)===>快手sdk未初始化")
                ReportUtils.reportAdFailed(
                    "快手",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91003",
                    "快手SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // Builds TopOneBiddingImageFeedAd under getTopOnIsReady.
        257 -> {
            LogUtil.e("NTADSDK(Banner)===>TOPON信息流 图片广告")
            adName = "TopOn聚合"
            if (NTAdManager.getTopOnIsReady()) {
                baseBiddingImageAd = TopOneBiddingImageFeedAd()
            } else {
                LogUtil.e("NTADSDK(Banner)===>TOPON MSDK 未初始化")
                ReportUtils.reportAdFailed(
                    "TopOn聚合",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91003",
                    "广点通SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        // 267 builds KDBiddingImageAd with no readiness check.
        267 -> {
            LogUtil.e("NTADSDK(Banner)===>科大 图片广告")
            adName = "科大"
            baseBiddingImageAd = KDBiddingImageAd()
        }
        // Depends on getTTMSDKIsReady rather than getTTIsReady.
        213 -> {
            LogUtil.e("NTADSDK(Banner)===>穿山甲聚合MSDK信息流 图片广告")
            adName = "头条聚合MSDK"
            if (NTAdManager.getTTMSDKIsReady()) {
                baseBiddingImageAd = TTGMBiddingImageFeedAd()
            } else {
                LogUtil.e("NTADSDK(Banner)===>穿山甲聚合MSDK 未初始化")
                ReportUtils.reportAdFailed(
                    "头条聚合MSDK",
                    ad.adID,
                    ad.adType.toString(),
                    "9100",
                    "91003",
                    "穿山甲SDK未初始化",
                    ad.requestId_in
                )
            }
        }
        else -> {
            // An unknown image type leaves an empty label and a null result.
            adName = ""
        }
    }
    // Written on every path, so later logs see the label chosen here.
    ad.adSourceName = adName
    return baseBiddingImageAd
}

/**
 * 准备竞价数据
 * 将保底价、均价转换为float型，优先取保底价，其次取均价，都无效时为0
 */
fun parseStringToFloat(limitPrice: String?, avgPrice: String?): Float {
    // toFloatOrNull turns null, blank or malformed text into null instead of throwing, so bad
    // config values cannot crash the price setup.
    val limitPriceFloat = limitPrice?.toFloatOrNull()
    val avgPriceFloat = avgPrice?.toFloatOrNull()
    return when {
        // Elvis binds tighter than the comparison, so a null price becomes -1 and fails the test,
        // and a price must be strictly positive to be chosen. Examples: (0, 3.5) gives 3.5, (2.1,
        // 3.5) gives 2.1, and (abc, null) gives 0.
        limitPriceFloat ?: -1.0f > 0 -> {
            LogUtil.e("聚合价格取保价${limitPriceFloat}")
            // The !! cannot fail here, because a null price was replaced by -1 and rejected by the
            // test above.
            limitPriceFloat!!
        }
        // The average price is used only when the floor price is missing, zero, negative or
        // unparsable.
        avgPriceFloat ?: -1.0f > 0 -> {
            LogUtil.e("聚合价格取均价${avgPriceFloat}")
            avgPriceFloat!!
        }
        else -> {
            LogUtil.e("聚合价格取保价均价都为0或空")
            // Returned when neither price is positive, which also covers negative values, NaN and
            // unparsable text.
            0f
        }
    }
}
