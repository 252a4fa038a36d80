/*
 * Holds one bidding ad setup (timing, concurrency, close-button and guide settings, and a list of
 * per-ad configs) and converts the lowest bid price string to a float.
 */
package com.valmevik.ntadsdk.bean

data class BidingAdBean(
    /** 重复展示间隔 */
    var reShowTime: Int = 0,
    var adConfigs: List<BidingAdConfigsBean>? = null,
    var bidding_lowest_price: String? = null,
    var requestId: String? = null,
    var timeout_list: String? = null,
    var loadType: Int = 0,
    var showTime: Int = 0,
    var timeoutTime: Int = 0,
    var guideStyle: Int = 0,
    var guideIsReal: Int = 0,
    /** 竞价并发数 */
    var concurrency: Int = 0,
    var carouselButton: Int = 0,
    var updateAfterClicked: Int = 0,
    /** 是否显示关闭按钮 */
    var showCloseButton: Int = 0,
    var close_position: String? = null,
    var interval: Int = 0

) {

    fun getLowestPrice(): Float {
        var f = 0f
        try {
            // A null or unparsable price is caught here and leaves 0, so "2.5" gives 2.5f but
            // "abc" gives 0f.
            f = java.lang.Float.valueOf(bidding_lowest_price!!)!!
        } catch (e: Exception) {
        }

        return f
    }
}
