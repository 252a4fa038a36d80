package com.valmevik.ntadsdk.bean

import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingSplashAd

//开屏融合封装类 bean
data class SplashBaseBean(
    var base: BaseBiddingSplashAd? = null,
    var config: BidingAdConfigsBean? = null
)
