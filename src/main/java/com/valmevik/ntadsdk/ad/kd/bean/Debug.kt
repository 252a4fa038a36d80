package com.valmevik.ntadsdk.ad.kd.bean

/**
 * 调试信息
 */
data class Debug(

    /**
     * 点击行为类型
     * * 0-仅支持落地页
     * * 1-仅支持下载
     * * 2-下载和落地页
     */
    var action_type: Int? = 0,

    /**
     * 落地页类型
     * * 1-应用商店
     * * 2-H5
     */
    var landing_type: Int? = 0,
)
