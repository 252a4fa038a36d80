/*
 * Builds a centered consent dialog that shows the privacy notice with tappable links, stores the
 * user's choice in UserGlobalConfig and reports it to AnalyticsTracker. The init block sets the
 * layout, reports 0, wires both buttons and fills the content text. Callers then pass their
 * callbacks through setOnAgreeListener. Each button stores the flag, runs its callback and then
 * dismisses the dialog.
 */
package com.melsatra.playlet.ui.dialog

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.widget.TextView
import com.melsatra.base.BaseDialog
import com.melsatra.playlet.R
import com.melsatra.playlet.config.UserGlobalConfig
import com.melsatra.playlet.other.AnalyticsTracker
import com.melsatra.playlet.other.AppConfig
import com.melsatra.playlet.ui.activity.BrowserActivity
import com.melsatra.playlet.utlis.AppUtils
import com.melsatra.playlet.utlis.appendLinker
import com.melsatra.playlet.utlis.setOnSingleTapListener

class PrivacyPolicyDialog {

    class Builder(private val mContext: Context) : BaseDialog.Builder<Builder>(mContext) {

        /**
         * These lookups are lazy, so findViewById first runs when init touches a view, after
         * setContentView has set the layout.
         */
        private val tvTitle by lazy { findViewById<TextView>(R.id.tvTitle) }
        private val tvContent by lazy { findViewById<TextView>(R.id.tvContent) }
        private val tvNo by lazy { findViewById<TextView>(R.id.tvNo) }
        private val tvYes by lazy { findViewById<TextView>(R.id.tvYes) }

        /** 同意回调 */
        private var mIsAgreeInvoke: () -> Unit = {}
        /** 不同意回调 */
        private var mNoAgreeInvoke: () -> Unit = {}

        init {
            setContentView(R.layout.dialog_privacy_policy)
            setAnimStyle(0)
            setGravity(Gravity.CENTER)

            // Reports 0 each time a Builder is created. The agree button reports 1, and the
            // disagree path reports nothing more.
            AnalyticsTracker.singleton().trackUserPrivacyPolicyAgree(0)

            tvNo?.setOnSingleTapListener {
                // The flag is written before the callback runs, so the callback already sees the
                // new consent state.
                UserGlobalConfig.isPrivacyAgreement = false
                mNoAgreeInvoke()
                dismiss()
            }
            tvYes?.setOnSingleTapListener {
                AnalyticsTracker.singleton()
                    .trackUserPrivacyPolicyAgree(1)
                UserGlobalConfig.isPrivacyAgreement = true
                mIsAgreeInvoke()
                dismiss()
            }

            tvContent?.run {
                // Taps on the linked titles are only handled when LinkMovementMethod is set on the
                // TextView.
                movementMethod = LinkMovementMethod.getInstance()
                text = getAgreementIntroText()
            }
        }

        /**
         * Both callbacks default to empty lambdas, so without this call the buttons only store the
         * flag and dismiss. It returns this so calls can be chained.
         */
        fun setOnAgreeListener(agreeInvoke: () -> Unit, noAgreeInvoke: () -> Unit): Builder {
            mIsAgreeInvoke = agreeInvoke
            mNoAgreeInvoke = noAgreeInvoke
            return this
        }

        /**
         * Adds four linked titles in one resource color, each opening BrowserActivity with its
         * AppConfig URL and page title. It returns an immutable SpannedString copy of the builder.
         */
        private fun getAgreementIntroText(): SpannedString {
            val builder = SpannableStringBuilder()
            val activityCss = AppUtils.getColorById(mContext, R.color.color_yellow_FFA578)
            builder.append("我们非常重视您的个人信息保护。在您使用前，请您认真阅读")

            builder.appendLinker("《用户协议》", activityCss) {
                BrowserActivity.start(mContext, AppConfig.userAgreement, "用户协议")
            }

            builder.append("、")

            builder.appendLinker("《隐私政策》", activityCss) {
                BrowserActivity.start(mContext, AppConfig.privacyAgreement, "隐私政策")
            }

            builder.append("及")

            builder.appendLinker("《第三方SDK目录》", activityCss) {
                BrowserActivity.start(mContext, AppConfig.thirdSdkUrl, "第三方SDK目录")
            }
            // These two line breaks and the leading newline on the next line separate the intro
            // from the numbered points.
            builder.appendLine()
            builder.appendLine()
            builder.append("\n1、设备权限：收集手机的设备信息（设备序列号、Android_ID、IMEI、MAC地址、BSSID、SSID），用于统计软件状态和稳定性。")
            builder.append("\n")
            builder.append("2、如果您未满14周岁，请务必征得您监护人的知晓和同意")

            builder.appendLinker("《儿童隐私政策》", activityCss) {
                BrowserActivity.start(mContext, AppConfig.childPrivacyPolicy, "儿童隐私政策")
            }

            builder.append("。若您继续使用漫夜故事汇APP，则视为监护人已知晓和同意。再次感谢 ♪(^∇^*)\"\"")
            builder.appendLine()

            return SpannedString(builder)
        }
    }
}
