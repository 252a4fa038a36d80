/*
 * Holds compile-time constants for the ad and analytics SDKs: the app IDs and keys for each
 * channel, the internal slot IDs for splash, full-screen, video and image ads, and the name of the
 * JSON settings file.
 */
package com.melsatra.playlet.config

object SDKConfig {

    /**
     * 自有广告APPID
     */
    const val ZT_AD_APP_ID = "YOUR_ZT_AD_APP_ID"

    /**
     * 统计分析应用ID与Key
     */
    const val ZT_ANALYSIS_APP_ID = "YOUR_ZT_ANALYSIS_APP_ID"
    const val ZT_ANALYSIS_APP_KEY = "YOUR_ZT_ANALYSIS_APP_KEY"

    /**
     * 外部渠道ID：广点通、百度、头条、快手
     */
    const val ZT_AD_APP_KEY_GDT = "YOUR_GDT_APP_KEY"
    const val ZT_AD_APP_KEY_BD = "YOUR_BD_APP_KEY"
    const val ZT_AD_APP_KEY_TT = "YOUR_TT_APP_KEY"
    const val ZT_AD_APP_KEY_KS = "YOUR_KS_APP_KEY"

    /**
     * 内部广告位ID：开屏、全屏
     */
    const val SPLASH_AD_ID = "1665"
    /**
     * The full-screen slot, whose splash scene is named by SCREEN_AD_KEY_SPLASH below.
     */
    const val SCREEN_AD_ID = "1666"
    const val SCREEN_AD_KEY_SPLASH = "splash"  //开屏场景的key值

    /**
     * 视频广告位ID
     */
    const val VIDEO_AD_ID = "1667"

    /**
     * 图片广告位ID
     */
    const val IMAGE_AD_ID = "1668"

    //SDK配置文件名
    const val SDK_SETTINGS_CONFIG = "SDK_Setting_5459279.json"

}
