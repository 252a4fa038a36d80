/*
 * Holds one impression entry of a bid request: ad unit, floor price, private-deal data, slot size
 * and per-feature support lists.
 */
package com.valmevik.ntadsdk.ad.kd.bean

data class Imp(
        var adunit_id: String? = null,
        /**
         * 广告的底价
         */
        val bidfloor: Double = 0.0,
        val pmp: Pmp? = null,
        var adw: Int? = 0,
        var adh: Int? = 0,
        var dp_support_status: List<Int>? = null,
        var voice_ad_support_status: List<Int>? = null,

        var secure: Int? = 3,
        var debug: Debug? = null,
        var cur: List<String>? = null)
