/*
 * Screen for switching the app's youth mode on or off, with the switch gated behind agreeing to a
 * child privacy policy. The current mode is read from UserGlobalConfig when the activity is
 * created, and the main button's label follows it. Tapping the agreement row flips a local
 * agreement flag and its check icon. Tapping the button shakes that row if the user has not
 * agreed; otherwise it flips the mode, saves it back to UserGlobalConfig and reports it to
 * analytics.
 */
package com.melsatra.playlet.ui.activity

import android.animation.ObjectAnimator
import android.app.Activity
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
import com.melsatra.playlet.R
import com.melsatra.playlet.app.AppActivity
import com.melsatra.playlet.config.UserGlobalConfig
import com.melsatra.playlet.other.AnalyticsTracker
import com.melsatra.playlet.other.AppConfig
import com.melsatra.playlet.utlis.AppUtils
import com.melsatra.playlet.utlis.appendLinker
import com.melsatra.playlet.utlis.setOnSingleTapListener

class SetYoungModeActivity : AppActivity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, SetYoungModeActivity::class.java)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, for example when called from an application context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val bgYoung: ImageView? by lazy { findViewById(R.id.bgYoung) }
    private val tvSet: TextView? by lazy { findViewById(R.id.tvSet) }
    private val tvAgree: TextView? by lazy { findViewById(R.id.tvAgree) }
    private val ivCheck: ImageView? by lazy { findViewById(R.id.ivCheck) }
    private val llYoungRule: LinearLayoutCompat? by lazy { findViewById(R.id.llYoungRule) }
    private val ivBack: ImageView? by lazy { findViewById(R.id.ivBack) }
    private val tvYoungHint: TextView? by lazy { findViewById(R.id.tvYoungHint) }
    /**
     * True means youth mode is currently on, so the button offers to turn it off. It is read once,
     * when the activity instance is created.
     */
    private var isClicked = UserGlobalConfig.isYoungOpen
    /**
     * Agreement is not saved, so the user must tick it again each time this screen opens.
     */
    private var isAgree = false

    override fun getLayoutId(): Int {
        return R.layout.activity_set_young_mode
    }

    override fun initView() {
        if (isClicked) {
            tvSet?.text = "关闭青少年模式"
        } else {
            tvSet?.text = "开启青少年模式"
        }

        bgYoung?.setImageResource(R.mipmap.bg_young)
        setRichText()

        tvSet?.setOnSingleTapListener {
            if (!isAgree) {
                //未同意隐私策略，抖动
                startAnim()
            } else {
                setYoungText()
            }
        }

        ivBack?.setOnSingleTapListener {
            this.finish()
        }
    }

    private fun setRichText() {
        tvYoungHint?.text = "为呵护未成年人健康成长，漫夜故事汇平台特别推出青少年模式，该模式下对观看时间有所限制，会提醒用户注意休息。" +
            "为方便使用，可验证身份或找家长帮忙调整限制。"

        tvAgree?.let {
            // Without LinkMovementMethod, clickable spans in this text would not react to taps.
            it.movementMethod = LinkMovementMethod.getInstance()
            val spannableStringBuilder = SpannableStringBuilder()
            spannableStringBuilder.append("我已阅读并遵守")
            spannableStringBuilder.appendLinker(
                "《儿童个人信息保护政策》",
                AppUtils.getColorById(this@SetYoungModeActivity, R.color.color_yellow_FFA578),
                false
            ) {
                BrowserActivity.start(
                    this@SetYoungModeActivity,
                    AppConfig.childPrivacyPolicy,
                    "儿童个人信息保护政策"
                )
            }
            // Wraps the builder's content in an immutable SpannedString before setting it on the
            // view.
            it.text = SpannedString(spannableStringBuilder)
        }

        llYoungRule?.setOnSingleTapListener {
            setYoungAgree()
        }
    }

    private fun setYoungAgree() {
        // Each tap on the rule row flips the flag, and the check icon shows the new state.
        isAgree = !isAgree
        if (isAgree) {
            ivCheck?.setImageResource(R.mipmap.icon_young_agree)
        } else {
            ivCheck?.setImageResource(R.drawable.icon_circle_no_agree)
        }
    }

    private fun setYoungText() {
        // Flips the local state first, so the label, the saved flag and the analytics value all
        // use the new mode.
        isClicked = !isClicked
        if (isClicked) {
            tvSet?.text = "关闭青少年模式"
        } else {
            tvSet?.text = "开启青少年模式"
        }
        UserGlobalConfig.isYoungOpen = isClicked

        //是否开启青少年模式，0(NO),1(YES)
        AnalyticsTracker.singleton().trackUserYoungMode(if (isClicked) 1 else 0)
    }

    /**
     * Shakes the agreement row to show it must be ticked first. The last keyframe is 0, so the row
     * ends at its original position.
     */
    private fun startAnim() {
        // Ten keyframes (three -10, 0, 10 swings, then back to 0) share 300 ms, so with a linear
        // interpolator each of the 9 steps takes about 33 ms.
        val animator = ObjectAnimator.ofFloat(
            llYoungRule,
            View.TRANSLATION_X,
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
        animator.start()
    }

    /**
     * Empty because all setup is done in initView.
     */
    override fun initData() {

    }

}
