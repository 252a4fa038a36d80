/*
 * String tags that mark EventMessage events posted through EventbusManager, so subscribers can
 * tell login, logout, account closing, WeChat login, SDK initialisation and short-drama collect or
 * watch events apart.
 */
package com.melsatra.base.event

object EventTags {
    const val EVENT_USER_LOGIN_SUC = "event_user_login_suc"
    const val EVENT_USER_LOGOUT = "event_user_logout"
    //微信登录成功
    const val EVENT_WX_LOGIN_SUC = "event_wx_login_suc"
    //穿山甲初始化成功-Application
    const val EVENT_CJS_DJ_INIT_SUCCESS_APPLICATION= "event_csj_dj_init_success_application"
    //穿山甲初始化成功-Splash
    const val EVENT_CJS_DJ_INIT_SUCCESS_SPLASH= "event_csj_dj_init_success_splash"
    //用户注销账号
    const val EVENT_USER_CLOSE_ACCOUNT = "event_user_close_account"

    //收藏短剧
    const val EVENT_COLLECT_SHORT_DRAMA = "event_collect_short_drama"
    //观看短剧
    const val EVENT_WATCH_SHORT_DRAMA = "event_watch_short_drama"
}
