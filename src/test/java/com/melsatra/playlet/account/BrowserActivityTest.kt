package com.melsatra.playlet.account

import android.webkit.WebView
import android.widget.TextView
import com.melsatra.playlet.R
import com.melsatra.playlet.other.AppConfig
import com.melsatra.playlet.ui.activity.BrowserActivity
import com.melsatra.playlet.ui.activity.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ServerSetting

@RunWith(RobolectricTestRunner::class)
class BrowserActivityTest : AccountTestSupport() {

    @Test
    fun privacyPolicyOpensInTheBrowser() {
        Robolectric.buildActivity(SettingActivity::class.java).setup().get().tap(R.id.clPrivacy)

        val browser = launch<BrowserActivity>().get()

        assertEquals("隐私政策", (browser.getTitleBar()!!.getChildAt(1) as TextView).text.toString())
        assertEquals(ServerSetting.url(AppConfig.privacyAgreement),
            shadowOf(browser.findViewById<WebView>(R.id.wvBrowser)).lastLoadedUrl)
    }
}
