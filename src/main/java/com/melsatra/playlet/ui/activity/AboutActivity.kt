/*
 * Builds the about screen: a rounded launcher icon, the version name and feedback email from
 * AppConfig, and a tappable user-agreement link that opens BrowserActivity.
 */
package com.melsatra.playlet.ui.activity

import android.text.method.LinkMovementMethod
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.buildSpannedString
import com.melsatra.playlet.R
import com.melsatra.playlet.app.AppActivity
import com.melsatra.playlet.other.AppConfig
import com.melsatra.playlet.utlis.AppUtils
import com.melsatra.playlet.utlis.appendLinker
import com.melsatra.playlet.utlis.image.loadRoundCornerImage

class AboutActivity : AppActivity() {
    /**
     * Views are looked up lazily on first access and are nullable, so each use goes through a safe
     * call.
     */
    private val ivAbout: ImageView? by lazy { findViewById(R.id.ivAbout) }
    private val tvEmail: TextView? by lazy { findViewById(R.id.tvEmail) }
    private val tvVersion: TextView? by lazy { findViewById(R.id.tvVersion) }
    private val tvUserAgreement: TextView? by lazy { findViewById(R.id.tvUserAgreement) }

    override fun getLayoutId(): Int {
        return R.layout.about_activity
    }

    override fun initView() {
        ivAbout?.loadRoundCornerImage(R.mipmap.ic_launcher, 56)
        tvVersion?.text = AppConfig.versionName//版本号
        tvEmail?.text = AppConfig.about_email //意见及建议
        tvUserAgreement?.run {
            // Without LinkMovementMethod, clickable spans in a TextView do not respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
            // The whole text is replaced with a spanned string holding only the agreement link.
            text = buildSpannedString {
                appendLinker(
                    "《用户协议》",
                    outsideColor = AppUtils.getColorById(this@AboutActivity, R.color.color_yellow_FFA578),
                    underline = false
                ) {
                    // Passes the agreement URL from AppConfig and the page title to the browser
                    // screen.
                    BrowserActivity.start(
                        this@AboutActivity,
                        AppConfig.userAgreement,
                        "用户协议"
                    )
                }
            }
        }
    }

    /**
     * This screen loads no data.
     */
    override fun initData() {
    }
}
