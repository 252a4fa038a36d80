package com.valmevik.ntadsdk.ad.kd.bean

/**
 * 应用信息
 */
data class App(

    /**
     * 包名
     */
    var bundle: String? = null,

    var app_ver: String? = null,

    var app_name: String? = null,
)
