package com.melsatra.playlet.account

import android.view.View
import android.widget.TextView
import com.bytedance.sdk.djx.DJXUpdate
import com.melsatra.playlet.R
import com.melsatra.playlet.config.UserGlobalConfig
import com.melsatra.playlet.sdk.ZtAdSdk
import com.melsatra.playlet.ui.activity.LoginNewActivity
import com.melsatra.playlet.ui.activity.SettingActivity
import com.melsatra.playlet.ui.activity.SplashActivity
import com.melsatra.widget.view.SwitchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest : AccountTestSupport() {

    private fun settings() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    @Test
    fun clearingTheCacheEmptiesIt() {
        val app = RuntimeEnvironment.getApplication()
        val cached = File(app.cacheDir, "pictures/cover.png").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(2048)) }
        val settings = settings()
        val size = settings.findViewById<TextView>(R.id.tvClearCache)!!
        assertEquals("2.00KB", size.text.toString())

        settings.tap(R.id.clClearCache)

        await { size.takeIf { it.text.toString() == "0B" } }
        assertFalse(cached.exists())
    }

    @Test
    fun recommendationSwitchReachesTheDramaSdk() {
        var started = false
        ZtAdSdk.initDjSdk(RuntimeEnvironment.getApplication()) { started = true }
        await { started.takeIf { it } }
        val settings = settings()
        assertFalse(settings.findViewById<SwitchButton>(R.id.sbRecommend)!!.isChecked)

        settings.tap(R.id.clRecommend)

        assertTrue(dramaSdkPersonalRec())
        assertTrue(settings().findViewById<SwitchButton>(R.id.sbRecommend)!!.isChecked)
        settings.tap(R.id.sbRecommend)
        assertFalse(dramaSdkPersonalRec())
    }

    /** The switch as the drama SDK replacement keeps it (read from its field: the replacement has no getter). */
    private fun dramaSdkPersonalRec() =
        DJXUpdate::class.java.getDeclaredField("personalRec").apply { isAccessible = true }.getBoolean(null)

    @Test
    fun logoutSendsTheNextStartToTheLoginScreen() {
        deviceLogin()
        assertEquals(View.GONE, settings().findViewById<View>(R.id.cvLoginOut)!!.visibility)
        UserGlobalConfig.isWxLogin = true
        val settings = settings()

        settings.tap(R.id.cvLoginOut)
        assertTrue(settings.isFinishing)
        Robolectric.buildActivity(SplashActivity::class.java).setup()

        assertEquals(LoginNewActivity::class.java.name, nextStarted())
        assertFalse(UserGlobalConfig.isLogin)
    }

    @Test
    fun cancellingTheAccountSignsInAsANewDeviceUser() {
        val user = deviceLogin()
        val settings = settings()

        settings.tap(R.id.clCancelAccount)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvYes)!!.tap()
        await { settings.isFinishing.takeIf { it } }

        assertNotEquals(user, UserGlobalConfig.userId)
        assertTrue(UserGlobalConfig.isPrivacyAgreement)
        assertEquals(UserGlobalConfig.userId, serverAccount().user_info.user_no.toLong())
    }
}
