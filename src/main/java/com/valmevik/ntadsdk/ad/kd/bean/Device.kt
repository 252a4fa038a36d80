package com.valmevik.ntadsdk.ad.kd.bean

/**
 * 设备参数
 */
data class Device(

    /**
     * 设备类型
     * * 2-PC
     * * 4-手机
     * * 5-平板
     */
    var device_type: Int? = 0,

    /**
     * 操作系统类型
     * * 1-Android
     * * 2-iOS
     */
    var os: Int? = 0,

    /**
     * 操作系统版本 eg:10.1.0
     */
    var osv: String? = null,

    /**
     * Android ID (SHA256加密)
     */
    var adid: String? = null,

    /**
     * Android ID (MD5加密)
     */
    var adid_md5: String? = null,

    /**
     * imei (SHA256加密)
     */
    var imei: String? = null,

    /**
     * Imei (MD5加密)
     */
    var imei_md5: String? = null,

    /**
     * OAID (原始值, 可直接上传)
     */
    var oaid: String? = null,

    /**
     * 运营商ID
     * * 2-中国移动
     * * 3-中国联通
     * * 4-中国电信
     */
    var carrier: Int? = 0,

    /**
     * 联网类型
     * * 1-WiFi
     * * 2-2G
     * * 3-3G
     * * 4-4G
     * * 5-5G
     */
    var net: Int? = 0,

    /**
     * 设备的IP
     */
    var ip: String? = null,

    /**
     * 匿名IP
     */
    var anip: String? = null,

    /**
     * http请求头中的User-Agent
     */
    var ua: String? = null,

    /**
     * 时间戳
     */
    var ts: Long? = 0L,

    /**
     * dev_w 设备的宽度(px)
     * 按照设备旋转方向控制
     */
    var dvw: Int? = 0,

    /**
     * dev_h 设备的高度(px)
     * 按照设备旋转方向控制
     */
    var dvh: Int? = 0,

    /**
     * 设备生产商(eg., Apple, Huawei etc)
     */
    var make: String? = null,

    /**
     * 设备的型号
     */
    var model: String? = null,

    var geo: Geo? = null,

    /**
     * 更新时间
     */
    var update_time: String? = null,

    /**
     * 重启手机时间戳
     * （Android判断手机重启时间使用； UnixTime - Android.os.SystemClock.ElapsedRealtime()）
     * （iOS判断手机重启时间使用； UnixTime - Sysctl.System.UpTime）
     */
    var boot_mark: String? = null,
)
