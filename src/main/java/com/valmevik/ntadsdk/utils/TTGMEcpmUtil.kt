/*
 * Reads bidding results from a GMAdEcpmInfo: it converts preEcpm from fen to yuan as text or as a
 * Float, picks the ad network name and slot id, and sets a network logo on an ImageView. Every
 * method accepts a null info object. In that case getGMEcpmFloat falls back to prices from the
 * bidding config, and the others return empty text, return the string "null", or leave the view
 * untouched.
 */
package com.valmevik.ntadsdk.utils

import android.text.TextUtils
import android.widget.ImageView
import com.bytedance.msdk.api.GMAdEcpmInfo
import com.valmevik.ntadsdk.R
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean

/**
 * <p>描述：穿山甲Ecmp工具</p>
 */
object TTGMEcpmUtil {

    /**
     * 获取ecpm
     * 以分为单位 需要除以 100 转换成元
     */
    fun getGMEcpm(gmAdEcpmInfo: GMAdEcpmInfo?): String {
        // A preEcpm of "1250" gives 12.5; a null info gives null, which toString turns into the
        // text "null".
        val ecpm: Float? =
            gmAdEcpmInfo?.preEcpm?.toFloat()?.div(100)
        LogUtil.e("获取到的ecpm： $ecpm")
        return ecpm.toString()
    }

    /**
     * 获取ecpm Float
     * 以分为单位 需要除以 100 转换成元
     */
    fun getGMEcpmFloat(
        gmAdEcpmInfo: GMAdEcpmInfo?,
        adConfigsBean: BidingAdConfigsBean
    ): Float {
        // Kept undivided so the log below shows the raw value next to the converted one.
        val tmpEpcm = gmAdEcpmInfo?.preEcpm?.toFloat()
        var ecpm: Float? =
            tmpEpcm?.div(100)
        // With no bid price in the info, the value that parseStringToFloat derives from the
        // config's price_limit and price_avg is used.
        if (ecpm == null) {
            ecpm = parseStringToFloat(adConfigsBean.price_limit, adConfigsBean.price_avg)
        }

        LogUtil.e("获取到的ecpm： $tmpEpcm")
        LogUtil.e("返回的ecpm： $ecpm")
        return ecpm
    }

    /**
     * 获取广告平台名称
     */
    fun getAdnName(gmAdEcpmInfo: GMAdEcpmInfo?): String {
        gmAdEcpmInfo ?: return ""

        val adnName: String? = gmAdEcpmInfo?.adNetworkPlatformName
        val customSdkName: String? =
            gmAdEcpmInfo?.customAdNetworkPlatformName
        return when {
            // A custom network name wins unless it is empty or the literal text "null"; for
            // example, custom "" with platform "gdt" returns "gdt".
            !TextUtils.isEmpty(customSdkName) && customSdkName != "null" -> {
                customSdkName ?: ""
            }
            else -> {
                adnName ?: ""
            }
        }
    }

    /**
     * 获取SlotId
     */
    fun getSlotId(gmAdEcpmInfo: GMAdEcpmInfo?): String {
        return if (gmAdEcpmInfo != null) {
            // Returns an empty string when either the info or its adNetworkRitId is null.
            gmAdEcpmInfo?.adNetworkRitId ?: ""
        } else {
            ""
        }

    }

    /**
     * Both branches below map the same way: "bd", "gdt" and "ks" get their own icons, and any
     * other platform name, empty included, gets the tt_sign icon; a null info leaves ivSign
     * unchanged.
     */
    fun setSign(gmAdEcpmInfo: GMAdEcpmInfo?, ivSign:ImageView) {
        if(gmAdEcpmInfo!=null){
            val adnName: String = gmAdEcpmInfo.adNetworkPlatformName ?: ""
            val customSdkName: String =
                    gmAdEcpmInfo.customAdNetworkPlatformName ?: ""
            when {
                !TextUtils.isEmpty(customSdkName) && customSdkName != "null" -> {
                    when (adnName) {
                        //BD
                        "bd" -> {
                            ivSign.setImageResource(R.drawable.nt_ad_icon_baidu)
                        }
                        //GDT
                        "gdt" -> {
                            ivSign.setImageResource(R.drawable.nt_ad_icon_gdt)
                        }
                        //KS
                        "ks" -> {
                            ivSign.setImageResource(R.drawable.nt_ad_icon_ks)
                        }
                        else -> {
                            //TT
                            ivSign.setImageResource(R.drawable.nt_ad_icon_tt_sign)
                        }
                    }

                }
                else -> {
                    when (adnName) {
                        //BD
                        "bd" -> {
                            ivSign.setImageResource(R.drawable.nt_ad_icon_baidu)
                        }
                        //GDT
                        "gdt" -> {
                            ivSign.setImageResource(R.drawable.nt_ad_icon_gdt)
                        }
                        //KS
                        "ks" -> {
                            ivSign.setImageResource(R.drawable.nt_ad_icon_ks)
                        }
                        else -> {
                            //TT
                            ivSign.setImageResource(R.drawable.nt_ad_icon_tt_sign)
                        }
                    }

                }
            }

        }
    }

}
