/*
 * Pairs a bidding screen ad instance with its ad configuration.
 */
package com.valmevik.ntadsdk.bean

import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingScreenAd

data class ScreenBaseBean(
    var base: BaseBiddingScreenAd? = null,
    var config: BidingAdConfigsBean? = null
)
