/*
 * Pairs a bidding image ad instance with its ad configuration.
 */
package com.valmevik.ntadsdk.bean

import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingImageAd

data class ImageBaseBean(
    var base: BaseBiddingImageAd? = null,
    var config: BidingAdConfigsBean? = null
)
