package com.valmevik.ntadsdk.bean

import android.view.ViewGroup
import com.valmevik.ntadsdk.itr.SplashAdCallBack
import com.valmevik.ntadsdk.itr.param.SplashParam
import com.valmevik.ntadsdk.view.NTSkipView

//开屏callback参数类封装
data class SplashPriceParameters(
    val sloganHeight: Int,
    val mOutTime: Int,
    val mAdContainer: ViewGroup? = null,
    val mSkipView: NTSkipView? = null,
    val mSplashParam: SplashParam? = null,
    val splashShowTime: Int,
    val splashAdCallBack: SplashAdCallBack? = null
)
