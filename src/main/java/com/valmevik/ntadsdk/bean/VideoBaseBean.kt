package com.valmevik.ntadsdk.bean

import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingVideoAd

//激励视频融合封装类 bean
data class VideoBaseBean(
    var base: BaseBiddingVideoAd? = null,
    var config: BidingAdConfigsBean? = null
)
