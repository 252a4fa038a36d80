package com.valmevik.ntadsdk.ad.kd.bean

/**
 * 地理信息
 */
data class Geo(

    /**
     * 纬度
     */
    var lat: Double? = 0.0,

    /**
     * 经度
     */
    var lon: Double? = 0.0,
)
