package com.valmevik.ntadsdk.ad.kd.bean

/**
 * 交易信息
 */
data class Deal(

    val id: String? = null,

    /**
     * 底价 单位元
     */
    val bidfloor: Double? = 0.0,
)
