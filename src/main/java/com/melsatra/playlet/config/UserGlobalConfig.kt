/*
 * Exposes user and app state as properties backed by SpUtil key-value storage. Every getter reads
 * from storage and every setter writes to it at once, with no copy kept in memory. Non-null
 * properties fall back to a default when SpUtil returns null, while the token, sign key, user ID
 * and nickname stay nullable. saveUserInfo writes the fields of a login response and then reports
 * the stored user ID to analytics.
 */
package com.melsatra.playlet.config

import com.melsatra.playlet.http.api.user.LoginOfflineApi
import com.melsatra.playlet.other.AnalyticsTools
import com.melsatra.playlet.utlis.SpUtil

/**
 * @Description: 用户信息
 */
object UserGlobalConfig {

    /**  限制最大搜索持久化记录 */
    const val MAX_HISTORY = 10
    /**
     * Public, unlike the keys below, so code outside this object can read and write search history
     * under the same key.
     */
    const val KEY_USER_SEARCH_HISTORY = "user_search_history"

    /**
     * Storage keys for the properties below. Each must stay unique, because two properties sharing
     * a key would overwrite each other's values.
     */
    private const val KEY_CUSTOMER_SERVICE = "url_customer_service"
    private const val KEY_USER_AUDIT_MODE = "user_audit_mode"
    private const val KEY_USER_AUTO_UNLOCK = "user_auto_unlock"
    private const val KEY_USER_COLD_LAUNCH = "user_cold_launch"
    private const val KEY_USER_FREE_CHAPTER = "user_free_chapter"
    private const val KEY_USER_ID = "user_id"
    private const val KEY_USER_IS_LOGIN = "user_is_login"
    private const val KEY_USER_IS_LOGIN_WX = "user_is_login_wx"
    private const val KEY_USER_LOGOUT = "user_logout"
    private const val KEY_USER_NEW_VERSION = "user_new_version"
    private const val KEY_USER_NEW_VERSION_CONTENT = "user_new_version_content"
    private const val KEY_USER_NICKNAME = "user_nickname"
    private const val KEY_USER_PRIVACY_AGREEMENT = "user_privacy_agreement"
    private const val KEY_USER_RECOMMEND = "user_recommend"
    private const val KEY_USER_SIGN_KEY = "user_sign_key"
    private const val KEY_USER_TOKEN = "user_token"
    private const val KEY_USER_UNLOCK_NUM = "user_unlock_num"
    private const val KEY_USER_USAGE_TIME_RANGE_TIP = "user_usage_time_range_tip"
    private const val KEY_USER_USAGE_TIME_TIP = "user_usage_time_tip"
    private const val KEY_USER_WX_ID = "user_wx_id"
    private const val KEY_USER_YOUNG_OPEN = "user_young_open"

    /**
     * 打开APP是否弹窗提示
     */
    var isUsageTimeTip: Boolean
        get() = SpUtil.getBoolean(KEY_USER_USAGE_TIME_TIP) ?: false
        set(value) = SpUtil.put(KEY_USER_USAGE_TIME_TIP, value)

    /**
     * 打开APP是否弹窗等待提示
     */
    var isUsageTimeRangeTip: Boolean
        get() = SpUtil.getBoolean(KEY_USER_USAGE_TIME_RANGE_TIP) ?: false
        set(value) = SpUtil.put(KEY_USER_USAGE_TIME_RANGE_TIP, value)

    /**
     * 是否登录
     */
    var isLogin: Boolean
        get() = SpUtil.getBoolean(KEY_USER_IS_LOGIN) ?: false
        set(value) = SpUtil.put(KEY_USER_IS_LOGIN, value)

    /**
     * 微信引导id
     */
    var wxId: String
        get() = SpUtil.getString(KEY_USER_WX_ID) ?: ""
        set(value) = SpUtil.put(KEY_USER_WX_ID, value)

    /**
     * 用户是否注销
     */
    var userLogout: Boolean
        get() = SpUtil.getBoolean(KEY_USER_LOGOUT) ?: false
        set(value) = SpUtil.put(KEY_USER_LOGOUT, value)

    /**
     * 微信登录
     */
    var isWxLogin: Boolean
        get() = SpUtil.getBoolean(KEY_USER_IS_LOGIN_WX) ?: false
        set(value) = SpUtil.put(KEY_USER_IS_LOGIN_WX, value)

    /**
     * 用户签名key
     */
    var userSignKey: String?
        get() = SpUtil.getString(KEY_USER_SIGN_KEY)
        set(value) = SpUtil.put(KEY_USER_SIGN_KEY, value)

    /**
     * 用户token
     */
    var userToken: String?
        get() = SpUtil.getString(KEY_USER_TOKEN)
        set(value) = SpUtil.put(KEY_USER_TOKEN, value)

    /**
     * 用户id
     */
    var userId: Long?
        get() = SpUtil.getLong(KEY_USER_ID)
        set(value) = SpUtil.put(KEY_USER_ID, value)

    /**
     * Nullable with no default, so callers get null until a nickname has been stored.
     */
    var userNickname: String?
        get() = SpUtil.getString(KEY_USER_NICKNAME)
        set(value) = SpUtil.put(KEY_USER_NICKNAME, value)

    /**
     * 隐私协议
     */
    var isPrivacyAgreement: Boolean
        get() = SpUtil.getBoolean(KEY_USER_PRIVACY_AGREEMENT) ?: false
        set(value) = SpUtil.put(KEY_USER_PRIVACY_AGREEMENT, value)

    /**
     *  是否开启青少年模式
     */
    var isYoungOpen: Boolean
        get() = SpUtil.getBoolean(KEY_USER_YOUNG_OPEN) ?: false
        set(value) = SpUtil.put(KEY_USER_YOUNG_OPEN, value)

    /**
     * 自动解锁
     */
    var isUnLockOpen: Boolean
        get() = SpUtil.getBoolean(KEY_USER_AUTO_UNLOCK) ?: false
        set(value) = SpUtil.put(KEY_USER_AUTO_UNLOCK, value)

    /**
     *是否开启个性化推荐请求
     */
    var isRecommendOpen: Boolean
        get() = SpUtil.getBoolean(KEY_USER_RECOMMEND) ?: false
        set(value) = SpUtil.put(KEY_USER_RECOMMEND, value)

    /**
     * Returns an empty string rather than null when no version has been stored.
     */
    var newVersion: String
        get() = SpUtil.getString(KEY_USER_NEW_VERSION) ?: ""
        set(value) = SpUtil.put(KEY_USER_NEW_VERSION, value)

    /**
     * Kept under its own key, separate from newVersion, so each is written independently and the
     * two can fall out of step.
     */
    var newVersionContent: String
        get() = SpUtil.getString(KEY_USER_NEW_VERSION_CONTENT) ?: ""
        set(value) = SpUtil.put(KEY_USER_NEW_VERSION_CONTENT, value)

    /**
     * Unlike every other flag here, this defaults to true, so audit mode counts as on until a
     * false value is stored, for example on a first launch before anything is saved.
     */
    var isAuditMode: Boolean
        get() = SpUtil.getBoolean(KEY_USER_AUDIT_MODE) ?: true
        set(value) = SpUtil.put(KEY_USER_AUDIT_MODE, value)

    /**
     * Defaults to 1 only when nothing is stored; a stored 0 comes back as 0, since only null
     * triggers the fallback.
     */
    var unLockNum: Int
        get() = SpUtil.getInt(KEY_USER_UNLOCK_NUM) ?: 1
        set(value) = SpUtil.put(KEY_USER_UNLOCK_NUM, value)

    /**
     * Also defaults to 1 when nothing is stored.
     */
    var freeChapter: Int
        get() = SpUtil.getInt(KEY_USER_FREE_CHAPTER) ?: 1
        set(value) = SpUtil.put(KEY_USER_FREE_CHAPTER, value)

    /**
     * Returns an empty string rather than null when nothing is stored.
     */
    var customerService: String
        get() = SpUtil.getString(KEY_CUSTOMER_SERVICE) ?: ""
        set(value) = SpUtil.put(KEY_CUSTOMER_SERVICE, value)

    /** 是否冷启动 */
    var isColdLaunch: Boolean
        get() = SpUtil.getBoolean(KEY_USER_COLD_LAUNCH) ?: false
        set(value) = SpUtil.put(KEY_USER_COLD_LAUNCH, value)

    /**
     * Stores user_no, token and sign_key from the login response, then reads userId back from
     * storage for AnalyticsTools. If storage yields null, Kotlin's toString turns it into the text
     * "null". None of the login flags, such as isLogin, are set here, so callers must update them
     * separately.
     */
    fun saveUserInfo(userInfo: LoginOfflineApi.OffLineLoginBean) {
        userId = userInfo.user_no
        userToken = userInfo.token
        userSignKey = userInfo.sign_key
        AnalyticsTools.setUserId(userId.toString())
    }

    /**
     * Codes 1 and 2 tell the usage-time tip apart from the usage-time-range tip, so the two values
     * must stay distinct.
     */
    const val TIP_TYPE_USAGE_TIME = 1
    const val TIP_TYPE_USAGE_TIME_RANGE = 2

}
