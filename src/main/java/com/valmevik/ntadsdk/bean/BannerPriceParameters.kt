/*
 * Groups the banner callback, banner parameters and container view passed along together for
 * banner pricing.
 */
package com.valmevik.ntadsdk.bean

import android.view.ViewGroup
import com.valmevik.ntadsdk.itr.BannerAdCallBack
import com.valmevik.ntadsdk.itr.param.BannerParam

data class BannerPriceParameters(
    val bannerAdCallBack: BannerAdCallBack? = null,
    val bannerParam: BannerParam? = null,
    val viewGroup: ViewGroup? = null
)
