/*
 * Bundles an interstitial ad view and its image load callback, both defaulting to null.
 */
package com.valmevik.ntadsdk.bean

import com.valmevik.ntadsdk.itr.ScreenAdImageLoadCallBack
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb

data class ScreenPriceParameters(
    val adContainerParent: NTInterstitialAdViewNoWeb? = null,
    val screenAdImageLoadCallBack: ScreenAdImageLoadCallBack? = null
)
