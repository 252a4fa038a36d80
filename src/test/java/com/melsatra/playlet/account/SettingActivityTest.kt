package com.melsatra.playlet.account

import android.view.View
import android.widget.TextView
import com.bytedance.sdk.djx.DJXUpdate
import com.melsatra.playlet.R
import com.melsatra.playlet.config.UserGlobalConfig
import com.melsatra.playlet.sdk.ZtAdSdk
import com.melsatra.playlet.ui.activity.LoginNewActivity
import com.melsatra.playlet.ui.activity.SettingActivity
import com.melsatra.widget.view.SwitchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.Call.obj
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest : AccountTestSupport() {

    private fun settings() = open<SettingActivity> { SettingActivity.start(it) }

    @Test
    fun clearingTheCacheEmptiesIt() {
        val cached = File(host.app.cacheDir, "pictures/cover.png").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(2048)) }
        val settings = settings()
        val size = settings.findViewById<TextView>(R.id.tvClearCache)!!
        assertEquals("2.00KB", size.text.toString())

        settings.tap(R.id.clClearCache)

        host.runUntil("cache cleared") { size.text.toString() == "0B" }
        assertFalse(cached.exists())
    }

    @Test
    fun recommendationSwitchReachesTheDramaSdk() {
        var started = false
        ZtAdSdk.initDjSdk(host.app) { started = true }
        host.runUntil("drama SDK start") { started }
        val settings = settings()
        assertFalse(settings.findViewById<SwitchButton>(R.id.sbRecommend)!!.isChecked)

        settings.tap(R.id.clRecommend)
        assertTrue(dramaSdkPersonalRec())
        settings.finish()
        val again = settings()
        assertTrue(again.findViewById<SwitchButton>(R.id.sbRecommend)!!.isChecked)
        again.tap(R.id.sbRecommend)
        assertFalse(dramaSdkPersonalRec())
    }

    /** The switch as the drama SDK replacement keeps it (read from its field: the replacement has no getter). */
    private fun dramaSdkPersonalRec() =
        DJXUpdate::class.java.getDeclaredField("personalRec").apply { isAccessible = true }.getBoolean(null)

    @Test
    fun logoutSendsTheNextStartToTheLoginScreen() {
        deviceLogin()
        settings().apply {
            assertEquals("no logout without WeChat", View.GONE, findViewById<View>(R.id.cvLoginOut)!!.visibility)
            finish()
        }
        UserGlobalConfig.isWxLogin = true

        settings().tap(R.id.cvLoginOut)
        host.runUntil("settings closed") { host.top() == null }
        host.launch()

        await("login screen") { host.top() as? LoginNewActivity }
        assertFalse(UserGlobalConfig.isLogin)
    }

    @Test
    fun cancellingTheAccountSignsInAsANewDeviceUser() {
        val user = deviceLogin()
        val settings = settings()

        settings.tap(R.id.clCancelAccount)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvYes)!!.tap()
        host.runUntil("settings closed") { settings.isFinishing }

        assertNotEquals(user, UserGlobalConfig.userId)
        assertTrue(UserGlobalConfig.isPrivacyAgreement)
        assertEquals(UserGlobalConfig.userId, serverAccount().user_info.user_no.toLong())
    }

    @Test
    fun aFailedSignInAfterCancellingShowsTheHint() {
        deviceLogin()
        val settings = settings()
        host.server.route("user/login") { call -> call.json(obj("code", 1003, "msg", "缺少参数", "data", null)) }

        settings.tap(R.id.clCancelAccount)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvYes)!!.tap()
        host.runUntil("login hint") { host.texts().contains("登录失败，请重试") }
    }
}
