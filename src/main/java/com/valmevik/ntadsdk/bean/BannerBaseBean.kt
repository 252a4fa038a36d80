/*
 * Pairs a bidding banner ad instance with its bidding ad configuration.
 */
package com.valmevik.ntadsdk.bean

import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingBannerAd

data class BannerBaseBean(
    var base: BaseBiddingBannerAd? = null,
    var config: BidingAdConfigsBean? = null
)
