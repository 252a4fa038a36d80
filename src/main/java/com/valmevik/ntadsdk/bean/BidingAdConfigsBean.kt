/*
 * Holds one ad source's configuration for a placement as a mutable bean: IDs, weights, display and
 * cache flags, banner sizing and refresh, and price thresholds kept as strings. Nullable slots
 * hold the bidding ad object for each format (splash, screen, banner, image, video), which the
 * field notes say is used for price sorting. Two computed getters turn the string thresholds into
 * floats. These getters fall back to 0 instead of throwing.
 */
package com.valmevik.ntadsdk.bean

import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingBannerAd
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingImageAd
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingScreenAd
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingSplashAd
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingVideoAd
import com.valmevik.ntadsdk.itr.param.ScreenParam

/**
 * As a data class, every constructor property takes part in equals, hashCode, toString and copy.
 * Copy is shallow, so a copy shares the same bidding ad objects and lists.
 */
data class BidingAdConfigsBean(

    var adPlaceId: String? = null, //广告位ID
    var adSourceName: String? = null, //广告源名称
    var adSourceNameTwo: String? = null, //广告源名称副
    var appKey: String? = null, //广告key
    var placementID: String? = null, //广告位ID
    var adID: String? = null, //广告ID
    var adType: Int = 0, //广告类型
    var highestWeight: Int = 0,
    var weight: Int = 0, //权重
    var uiType: Int = 0, //穿山甲开屏ui
    var mistakeCTR: Int = 0, //穿山甲误点率
    var onlyOnceADay: Int = 0, //是否每天只展示一次
    var show_time: Int = 0, //广告展示时间
    var is_deal: Int = 0, //美数渠道 是否开启高价
    var price_limit: String? = null, //美数渠道 高价阈值
    var price_avg: String? = null, //美数渠道 平价阈值

    var ad_tag_close: Int = 0, //成功进入下一个广告则不显示对应广告
    var placement_id_oth: String? = null, //备用ID

    var price_group: String? = null, //价格分组数据

    var loadPrice: Float = 0f,
    var guideStyle_in: Int = 0,
    var guideIsReal_in: Int = 0,
    var is_bidding: Int = 0,
    var requestId_in: String? = null,
    var adSourceId: String? = null,
    var isCache: Int? = null,
    var isCacheOpen: Int? = null,
    var isCacheCompare: Int? = null,
    var isFullScreen: Int = 0,
    var sloganHeight: Int = 0,
    var imageURL: String? = null,
    var clickedURL: String? = null,
    var openURLInSystemBrowser: Int = 0,
    var cacheImageURLs: MutableList<String>? = null,
    var guide_not_show: Int = 0,//激励视频引导界面是否不展示
    var baseBiddingSplashAd: BaseBiddingSplashAd? = null,//用来进行价格排序 和保存开屏数据
    var baseBiddingScreenAd: BaseBiddingScreenAd? = null,//用来进行价格排序 和保存插屏数据
    var screenParam: ScreenParam? = null,//插屏参数
    var width: Int = 0,//banner宽
    var height: Int = 0,//banner高
    var isAutoRefresh: Boolean = false,//是否自刷新
    var ads: MutableList<AdsBean>? = null,
    var baseBiddingBannerAd: BaseBiddingBannerAd? = null,//用来进行价格排序 和保存banner数据
    var interval: Int = 0,//banner自刷新时间
    var baseBiddingImageAd: BaseBiddingImageAd? = null,//用来进行价格排序 和保存原生图片数据
    var updateAfterClicked: Int = 0,//(banner自己刷新)点击后是否更新广告
    var bu_adtypemine_id: String? = null,//穿山甲的自定义Id
    var filter_city: Int = 0,//是否按城市屏蔽渠道广告
    var version: String? = null,
    var baseBiddingVideoAd: BaseBiddingVideoAd? = null,//用来进行价格排序 和保存激励视频数据
    var screen_type: Int = 0, //美数插屏广告样式
    var directional_display: String? = null,
    var showCloseButton: Int = 0, //插屏广告是否显示关闭按钮
) {
    // 解析失败或为空时返回0
    val priceLimitFloat: Float
        get() {
            // Starts at 0 so the getter returns 0 whenever the assignment below throws.
            var priceF = 0F
            try {
                // A null price_limit makes the safe call yield null, and the not-null assertion
                // then throws NullPointerException. Text such as "abc" throws
                // NumberFormatException. Both are caught, while "12.5" gives 12.5f.
                priceF = price_limit?.toFloat()!!
            } catch (e: Exception) {
            }
            return priceF
        }

    // 解析失败或为空时返回0
    val priceAvgFloat: Float
        get() {
            var priceF = 0F
            try {
                // Same handling as the limit: a null price_avg gives 0f, and "3" gives 3.0f.
                priceF = price_avg?.toFloat()!!
            } catch (e: Exception) {
            }
            // The string is parsed again on every read, and no result is stored.
            return priceF
        }
}
