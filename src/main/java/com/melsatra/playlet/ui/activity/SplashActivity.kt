/*
 * Runs the launch screen: on a first launch it asks for privacy consent, then runs a version check
 * and an offline login together, and shows the opening ad once both have answered. When
 * getBoolean("haveLogin") is true, no network work is done; the ad is shown and the activity then
 * finishes back to the screen beneath it. Ad dismissal, ad error, the 10 s timeout and audit mode
 * all lead through jumpToNextPage or hotJumpToNextPage. Those two methods share canJump with
 * onPause and onResume, so navigation happens only while the activity is in the foreground.
 * UserGlobalConfig carries audit mode, version text and login state from the requests to the ad
 * code.
 */
package com.melsatra.playlet.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.FrameLayout
import com.blankj.utilcode.util.AppUtils
import com.melsatra.base.event.EventbusManager
import com.melsatra.playlet.R
import com.melsatra.playlet.app.AppActivity
import com.melsatra.playlet.config.UserGlobalConfig
import com.melsatra.playlet.http.api.user.LoginOfflineApi
import com.melsatra.playlet.http.api.user.VersionApi
import com.melsatra.playlet.other.AnalyticsTools
import com.melsatra.playlet.other.AnalyticsTracker
import com.melsatra.playlet.sdk.ZtAdSdk
import com.melsatra.playlet.ui.dialog.HintDialog
import com.melsatra.playlet.ui.dialog.PrivacyPolicyDialog
import com.melsatra.playlet.utlis.AdCacheUtil
import com.melsatra.playlet.utlis.CountDownTimer
import com.melsatra.playlet.utlis.HiLogger
import com.melsatra.playlet.utlis.getOaid
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.valmevik.ntadsdk.itr.SplashAdCallBack
import com.valmevik.ntadsdk.manager.ScreenAdManager
import com.valmevik.ntadsdk.manager.SplashAdManager
import com.valmevik.ntadsdk.view.NTSkipView
import kotlin.math.roundToInt

class SplashActivity : AppActivity() {
    private val adContainer: FrameLayout by lazy {
        findViewById(R.id.splashAdContainer)!!
    }
    private val sv by lazy {
        findViewById<NTSkipView>(R.id.sv)
    }
    private val adManager: SplashAdManager by lazy { SplashAdManager() }
    private val screenAdManager: ScreenAdManager by lazy { ScreenAdManager() }
    /**
     * Timeout that moves on if no ad succeeds; at most one exists, because startAdvertCheckTimer
     * releases the old one and the ad callbacks cancel and null it.
     */
    private var advertCheckTimer: CountDownTimer? = null

    /** 广告等待倒计时时间 */
    private val JUMP_WAIT_TIME: Long = 10 * 1000

    /**
     * 是否可以跳转
     */
    private var canJump = false
    /**
     * Set only from a non-null version response; it stays null when that request fails, and
     * jumpToNextPage then passes nulls to HomeActivity.
     */
    var versionInfo: VersionApi.VersionInfo? = null


    override fun getLayoutId(): Int {
        return R.layout.splash_activity
    }

    override fun initView() {
        // The flag is cleared after tracking, so only the first initView that sees it set reports
        // a launch.
        if (UserGlobalConfig.isColdLaunch) {
            //埋点 APP页面启动
            AnalyticsTracker.singleton()
                .trackWelcomeActivityLaunch(1, 0)
            UserGlobalConfig.isColdLaunch = false
        }
    }

    override fun initData() {
        // The key matches INTENT_KEY_HAVE_LOGIN, which start() writes; when true, no privacy
        // dialog, version check or login runs, and only the ad is shown.
        if (getBoolean("haveLogin")) {
            showHotSplashAd()
        } else {
            if (UserGlobalConfig.isPrivacyAgreement) {
                initDataLoginRequest(this)
            } else {
                // The first lambda handles agreement, setting up analytics and the ad SDK before
                // the login request; the trailing lambda handles refusal by opening
                // OnTrialActivity and closing this screen.
                PrivacyPolicyDialog.Builder(this)
                    .setOnAgreeListener({
                        AnalyticsTools.initializer(this)
                        ZtAdSdk.initAdSdk {

                            HiLogger.singleton().error("上报——初始化发送splash")
                            EventbusManager.postSticky(0, "event_csj_dj_init_success_application")
                        }
                        initDataLoginRequest(this)
                    }){
                        OnTrialActivity.start(this)
                        finish()
                    }
                    .setCanceledOnTouchOutside(false)
                    .show()
            }
        }
    }

    /**
     * 获取开屏广告
     */
    @SuppressLint("SetTextI18n")
    fun showSplashAd() {
        // In audit mode no ad is loaded and no timer starts. If onResume has already set canJump,
        // jumpToNextPage navigates at once; otherwise it sets the flag and the next onResume
        // navigates.
        if (UserGlobalConfig.isAuditMode) {
            HiLogger.singleton().error("审核模式")
            jumpToNextPage()
        } else {
            // A second manager is preloaded and stored in AdCacheUtil under "splash" so it can be
            // retrieved by that key later; it is not shown here.
            screenAdManager.preLoadAd(this, "1666")
            AdCacheUtil.putAd("splash", screenAdManager)
            adManager.showSplashAd("1665", this, adContainer, sv, 240, object : SplashAdCallBack {
                override fun onAdSuccess() {
                    // Success only cancels the timeout; leaving the screen waits for onAdDismissed
                    // or onAdError.
                    releaseAdvertCheckTimer()
                }

                override fun onAdTick(millisUntilFinished: Long) {
                    // The remaining time is rounded to whole seconds: 2600 ms gives 3, so the
                    // label reads the skip text plus " 3s"; 300 ms rounds to 0, and the suffix is
                    // dropped.
                    val text = (millisUntilFinished / 1000f).roundToInt()
                    val str = getString(R.string.activity_launch_btn_skip) + if (text > 0) {
                        " ${text}s"
                    } else ""
                    sv?.setText(str)
                }

                override fun onAdDismissed() {
                    HiLogger.singleton().error("onAdDismissed")
                    releaseAdvertCheckTimer()
                    jumpToNextPage()
                }

                override fun onAdError(errorMsg: String?) {
                    super.onAdError(errorMsg)
                    HiLogger.singleton().error("onAdError")
                    releaseAdvertCheckTimer()
                    jumpToNextPage()
                }

                override fun onAdClicked(
                    p0: String?,
                    p1: String?,
                    p2: Boolean,
                    p3: Boolean,
                ): Boolean {
                    return false
                }
            })
            // Started after the ad request, so an SDK that never calls back still leads away after
            // JUMP_WAIT_TIME.
            startAdvertCheckTimer()
        }
    }

    /**
     * Used when getBoolean("haveLogin") is true: the ad flow is the same, but each exit only
     * finishes this activity, with no HomeActivity start and no version data.
     */
    private fun showHotSplashAd() {
        if (UserGlobalConfig.isAuditMode) {
            HiLogger.singleton().error("审核模式")
            hotJumpToNextPage()
        } else {
            adManager.showSplashAd("1665", this, adContainer, sv, 240, object : SplashAdCallBack {
                override fun onAdSuccess() {
                    HiLogger.singleton().error("onHotAdSuccess")
                    releaseAdvertCheckTimer()
                }

                override fun onAdTick(millisUntilFinished: Long) {
                    val text = (millisUntilFinished / 1000f).roundToInt()
                    val str = getString(R.string.activity_launch_btn_skip) + if (text > 0) {
                        " ${text}s"
                    } else ""
                    sv?.setText(str)
                }

                override fun onAdDismissed() {
                    HiLogger.singleton().error("onHotAdDismissed")
                    releaseAdvertCheckTimer()
                    hotJumpToNextPage()
                }

                override fun onAdError(errorMsg: String?) {
                    super.onAdError(errorMsg)
                    HiLogger.singleton().error("onHotAdError")
                    releaseAdvertCheckTimer()
                    hotJumpToNextPage()
                }

                override fun onAdClicked(
                    p0: String?,
                    p1: String?,
                    p2: Boolean,
                    p3: Boolean,
                ): Boolean {
                    return false
                }
            })

            startAdvertCheckTimer()
        }
    }


    /**
     * 前往下一个页面
     */
    private fun jumpToNextPage() {
        // canJump works as a two-party handshake: the first caller, either onResume or an ad exit,
        // only sets it, and the second navigates. Typical trace: onResume sets true, then
        // onAdDismissed finds true and opens HomeActivity. onPause clears the flag, so an ad
        // closing while another screen is on top only sets it, and the following onResume performs
        // the jump.
        if (canJump) {
            val s = versionInfo?.renew_version
            val content = versionInfo?.renew_content
            HomeActivity.startHome(this, s, content)
            finish()
        } else {
            canJump = true
        }
    }

    /**
     * Same handshake as jumpToNextPage, but leaving means finish() alone.
     */
    private fun hotJumpToNextPage() {
        if (canJump) {
            finish()
        } else {
            canJump = true
        }
    }

    companion object {
        private const val INTENT_KEY_HAVE_LOGIN = "haveLogin"

        /**
         * 启动界面
         */
        fun start(context: Context, needLogin: Boolean) {
            val intent = Intent(context, SplashActivity::class.java)
            // On Android, starting an activity from a non-Activity context requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // The needLogin argument is stored under the haveLogin key, which initData, the
            // timeout and onResume read.
            intent.putExtra(INTENT_KEY_HAVE_LOGIN, needLogin)
            context.startActivity(intent)
        }

        /**
         * The version request and the login run concurrently with no ordering. versionInfo and
         * isAuditMode are filled only when the version response arrives, so the splash ad waits
         * for both answers before it reads them.
         */
        private fun initDataLoginRequest(activity: SplashActivity) {
            // Counts down once per answer. The version callback answers on both success and
            // failure; the login answers only on success.
            var pendingAnswers = 2
            val answered = { if (--pendingAnswers == 0) activity.showSplashAd() }
            VersionApi().getVersionInfo(activity, activity, { data: VersionApi.VersionData? ->
                if (data != null) {
                    HiLogger.singleton().error(data.toString())
                    UserGlobalConfig.newVersion = data.version_info.new_version
                    UserGlobalConfig.newVersionContent = data.version_info.renew_content
                    // An empty check_mode means normal mode; otherwise audit mode is on only when
                    // check_mode equals the installed versionName.
                    if (TextUtils.isEmpty(data.check_mode)) {
                        UserGlobalConfig.isAuditMode = false
                    } else {
                        UserGlobalConfig.isAuditMode = data.check_mode == AppUtils.getAppVersionName()
                    }
                    activity.versionInfo = data.version_info
                }
                answered()
            }, { answered() })
            // On this branch no login answer is given, so the counter stops at 1 and showSplashAd
            // is not reached from here.
            if (UserGlobalConfig.userLogout) {
                // 如果用户已退出登录，直接跳转到登录页面
                LoginNewActivity.start(activity, true)
            } else {
                LoginOfflineApi().loginOff(getOaid(),
                    activity, activity, { data: LoginOfflineApi.OffLineLoginBean? ->
                        HiLogger.singleton().error("登录成功")
                        UserGlobalConfig.isLogin = true
                        UserGlobalConfig.userLogout = false
                        HiLogger.singleton().error("UserGlobalConfig.userId=" + data?.user_no)
                        if (data != null) {
                            UserGlobalConfig.saveUserInfo(data)
                        }
                        answered()
                    }, {
                        // A failed login shows a hint but does not call answered(), so the ad flow
                        // does not start.
                        HintDialog.Builder(activity).setContent("登录失败，请重试").show()
                        HiLogger.singleton().error("登录失败")
                    })
            }
        }

    }

    /**
     * Hides the system bars so the splash and ad fill the screen.
     */
    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig()
            .hideBar(BarHide.FLAG_HIDE_BAR)
    }

    override fun initActivity() {
        // When the app already has a task and a MAIN/LAUNCHER intent arrives, this instance
        // finishes at once instead of stacking a second splash; super.initActivity is skipped for
        // it.
        if (!isTaskRoot) {
            val intent = intent
            if (null != intent && intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                Intent.ACTION_MAIN == intent.action
            ) {
                finish()
                return
            }
        }
        super.initActivity()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Any earlier timer is cancelled first so only one timeout can fire. After 10 s with no
     * onAdSuccess, hotJumpToNextPage is called on the hot path and jumpToNextPage otherwise.
     */
    private fun startAdvertCheckTimer() {
        releaseAdvertCheckTimer()
        advertCheckTimer = CountDownTimer(JUMP_WAIT_TIME, 1000)
        advertCheckTimer!!.onFinishedEvent = {
            // 如果超时还未加载出启动广告，就跳过广告直接进入主界面
            HiLogger.singleton().error("开屏广告超时跳过")
            if (getBoolean("haveLogin")) hotJumpToNextPage() else jumpToNextPage()
        }
        advertCheckTimer!!.start()
    }

    private fun releaseAdvertCheckTimer() {
        if (advertCheckTimer != null) {
            advertCheckTimer!!.cancel()
            advertCheckTimer = null
        }
    }

    override fun onBackPressed() {
        // 开屏页不响应返回键
    }

    override fun onPause() {
        super.onPause()
        // Cleared so that an ad exit while this screen is hidden only sets the flag instead of
        // navigating in the background.
        canJump = false
    }

    override fun onResume() {
        super.onResume()
        // Performs a jump that an ad exit set up while the activity was paused; otherwise it sets
        // canJump so the next ad exit navigates.
        if (canJump) {
            if (getBoolean("haveLogin")) hotJumpToNextPage() else jumpToNextPage()
        }
        canJump = true
    }
}
