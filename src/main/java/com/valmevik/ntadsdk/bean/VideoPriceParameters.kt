package com.valmevik.ntadsdk.bean

import com.valmevik.ntadsdk.itr.VideoAdCallBack
import com.valmevik.ntadsdk.itr.VideoAdTypeCallBack

//激励视频callback参数类封装
data class VideoPriceParameters(
    val adTypeCallBack: VideoAdTypeCallBack? = null,
    val videoAdCallBack: VideoAdCallBack? = null
)
