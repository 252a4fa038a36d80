/*
 * A login screen that offers WeChat sign-in through the Umeng wrapper or a tourist login keyed by
 * the device oaid, and both are gated by a terms-agreement toggle. Tapping the agreement row flips
 * isAgree. Tapping either login entry before agreeing shakes the row instead of logging in. A
 * WeChat success writes profile flags to UserGlobalConfig, posts an event and then binds the
 * account on the server, while a tourist success saves the returned user info. After a tourist
 * success or either outcome of the bind call, HomeActivity opens only if the launch extra asked
 * for it, and then the screen finishes.
 */
package com.melsatra.playlet.ui.activity

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.Group
import com.melsatra.base.event.EventbusManager
import com.melsatra.playlet.R
import com.melsatra.playlet.app.AppActivity
import com.melsatra.playlet.config.UserGlobalConfig
import com.melsatra.playlet.http.api.user.BindAccountApi
import com.melsatra.playlet.http.api.user.LoginOfflineByWxidApi
import com.melsatra.playlet.other.AppConfig
import com.melsatra.playlet.utlis.AppUtils
import com.melsatra.playlet.utlis.oaid
import com.melsatra.playlet.utlis.HiLogger
import com.melsatra.playlet.utlis.appendLinker
import com.melsatra.playlet.utlis.setOnSingleTapListener
import com.melsatra.playlet.utlis.setGone
import com.melsatra.umeng.Platform
import com.melsatra.umeng.UmengClient
import com.melsatra.umeng.UmengLogin

class LoginNewActivity : AppActivity(), UmengLogin.OnLoginListener {

    /**
     * Starts false, so every login tap shakes the row until the user toggles agreement. Only
     * setRuleAgree changes it.
     */
    private var isAgree: Boolean = false
    private val iv: ImageView? by lazy { findViewById<ImageView>(R.id.iv) }
    private val ivSplashName: ImageView? by lazy { findViewById<ImageView>(R.id.iv_splash_name) }
    private val wxView: View? by lazy { findViewById<View>(R.id.wxView) }
    private val tvWx: TextView? by lazy { findViewById<TextView>(R.id.tvWx) }
    private val llUserRule: LinearLayoutCompat? by lazy { findViewById<LinearLayoutCompat>(R.id.llUserRule) }
    private val imgRuleCheck: ImageView? by lazy { findViewById<ImageView>(R.id.img_rule_check) }
    private val tvUserRule: TextView? by lazy { findViewById<TextView>(R.id.tv_user_rule) }
    private val groupTourist: Group? by lazy { findViewById<Group>(R.id.groupTourist) }
    private val touristView: View? by lazy { findViewById<View>(R.id.touristView) }
    /**
     * Passed as the first argument to bindAccount and never changed in this class.
     */
    private var accountType: Int = 1
    /**
     * Lazy, so the launch extra written by start is first read inside a login callback.
     */
    val mIsLoginSucToMain: Boolean by lazy {
        getBoolean(LOGIN_SUC_TO_MAIN_PAGE)
    }

    override fun getLayoutId(): Int = R.layout.activity_login_new

    override fun initView() {
        // The tourist group's visibility follows UserGlobalConfig.userLogout, passed inverted to
        // setGone.
        groupTourist.setGone(!UserGlobalConfig.userLogout)
        setRichText()
        wxView?.setOnSingleTapListener {
            if (!isAgree) {
                startAnim()
                return@setOnSingleTapListener
            }
            // The result comes back through this activity's OnLoginListener callbacks: onStart,
            // onSucceed, onError or onCancel.
            UmengClient.login(this@LoginNewActivity, Platform.WECHAT, this@LoginNewActivity)
        }

        touristView?.setOnSingleTapListener {
            if (!isAgree) {
                startAnim()
                return@setOnSingleTapListener
            }
            // The first lambda handles success and the trailing lambda handles failure.
            LoginOfflineByWxidApi().loginOffByWxid(
                oaid,
                this@LoginNewActivity,
                this@LoginNewActivity,
                {
                    HiLogger.singleton().error("登录成功")
                    UserGlobalConfig.isLogin = true
                    UserGlobalConfig.userLogout = false
                    HiLogger.singleton().error("UserGlobalConfig.userId=${it?.user_no}")
                    // User info is saved only for a non-null response, but the login flags above
                    // are already set either way.
                    it?.let { it1 -> UserGlobalConfig.saveUserInfo(it1) }
                    if (mIsLoginSucToMain) {
                        HomeActivity.startHome(this@LoginNewActivity)
                    }
                    finish()
                }
            ) {
                // On failure the screen stays open, so the user can tap again.
                toast("登陆失败，稍后重试")
                HiLogger.singleton().error("登录失败")
            }

        }

        tvUserRule?.setOnSingleTapListener {

        }
    }

    override fun initData() {

    }

    override fun onStart(platform: Platform?) {
        HiLogger.singleton().error("开始")
    }

    /**
     * Success and failure do the same thing here. A failed bind still leaves the screen, and the
     * flags set in onSucceed are not rolled back.
     */
    private fun bindWx(wxId: String, wxName: String, wxHead: String) {
        BindAccountApi().bindAccount(
            accountType, wxId, wxHead, wxName, this,
            this,
            {
                HiLogger.singleton().error("绑定微信成功")
                if (mIsLoginSucToMain) {
                    HomeActivity.startHome(this)
                }
                finish()
            },
            {
                HiLogger.singleton().error("绑定微信失败")
                if (mIsLoginSucToMain) {
                    HomeActivity.startHome(this)
                }
                finish()
            }
        )
    }


    override fun onSucceed(platform: Platform?, data: UmengLogin.LoginData?) {
        HiLogger.singleton().error(data?.name)

        toast("微信登录成功")
        // These flags are written before the server bind, so the app treats the user as logged in
        // even if bindWx later fails.
        UserGlobalConfig.userLogout = false
        UserGlobalConfig.userNickname = data?.name
        UserGlobalConfig.isWxLogin = true
        UserGlobalConfig.isLogin = true
        UserGlobalConfig.wxId = data?.id ?: ""
        // Posted before the bind request, so listeners hear of the WeChat login whatever the bind
        // outcome.
        EventbusManager.post(0, "event_wx_login_suc")
        bindWx(
            wxId = data?.id ?: "",
            wxName = data?.name ?: "",
            wxHead = data?.avatar ?: ""
        )
    }

    /**
     * An authorization error shows its message and closes the screen without opening HomeActivity,
     * even when that was requested.
     */
    override fun onError(platform: Platform?, t: Throwable) {
        super.onError(platform, t)
        HiLogger.singleton().error(t.message)
        toast(t.message)
        finish()
    }

    override fun onCancel(platform: Platform?) {
        super.onCancel(platform)
        HiLogger.singleton().error("取消")
        toast("取消授权")
        // A cancel also closes the screen and skips HomeActivity.
        finish()
    }

    private fun setRichText() {
        tvUserRule?.apply {
            // Needed so the clickable spans added by appendLinker receive taps.
            movementMethod = LinkMovementMethod.getInstance()
            val builder = SpannableStringBuilder()
            builder.append("阅读并同意")
            // Each agreement title opens BrowserActivity with its URL from AppConfig.
            builder.appendLinker(
                "《隐私协议》", AppUtils.getColorById(this@LoginNewActivity, R.color.white), false
            ) {
                BrowserActivity.start(this@LoginNewActivity, AppConfig.privacyAgreement, "隐私协议")
            }
            builder.append("和")
            builder.appendLinker(
                "《用户协议》", AppUtils.getColorById(this@LoginNewActivity, R.color.white), false
            ) {
                BrowserActivity.start(this@LoginNewActivity, AppConfig.userAgreement, "用户协议")
            }
            text = SpannedString(builder)
        }
        // Tapping anywhere on the row toggles agreement, so a second tap withdraws it.
        llUserRule?.setOnSingleTapListener {
            setRuleAgree()
        }
    }

    private fun setRuleAgree() {
        // Toggles rather than sets, and the check icon below mirrors the new state.
        isAgree = !isAgree
        if (isAgree) {
            imgRuleCheck?.setImageResource(R.mipmap.icon_circle_agree_whtie)
        } else {
            imgRuleCheck?.setImageResource(R.drawable.icon_circle_no_agree)
        }
    }

    /**
     * This shakes the rule row through three -10/0/10 cycles, then back to 0. The ten keyframes over
     * 300 ms give nine linear steps of about 33 ms each.
     */
    private fun startAnim() {
        val animator = ObjectAnimator.ofFloat(
            llUserRule, View.TRANSLATION_X,
            -10f,
            0f,
            10f,
            -10f,
            0f,
            10f,
            -10f,
            0f,
            10f,
            0f
        )
        animator.duration = 300
        animator.interpolator = LinearInterpolator()
        animator.start() //启动动画
    }

    companion object {
        private const val LOGIN_SUC_TO_MAIN_PAGE: String = "login_suc_to_main_page"
        /**
         * Pass true to have HomeActivity started after a successful login. With the default false,
         * the screen only finishes and returns to the caller.
         */
        fun start(context: Context, isLoginSucToMainPage: Boolean? = false) {
            val intent = Intent(context, LoginNewActivity::class.java)
            intent.putExtra(
                LOGIN_SUC_TO_MAIN_PAGE,
                isLoginSucToMainPage
            )
            context.startActivity(intent)
        }
    }

}
