package com.melsatra.playlet.account

import android.widget.TextView
import com.melsatra.playlet.R
import com.melsatra.playlet.config.UserGlobalConfig
import com.melsatra.playlet.http.api.user.BindAccountApi
import com.melsatra.playlet.ui.activity.HomeActivity
import com.melsatra.playlet.ui.activity.LoginNewActivity
import com.umeng.socialize.UMShareAPI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The login screen, opened from the Mine tab's "点击登录". */
@RunWith(RobolectricTestRunner::class)
class LoginNewActivityTest : AccountTestSupport() {

    private fun loginFromMineTab(): Pair<HomeActivity, LoginNewActivity> {
        val home = mineTab()
        home.mine(R.id.tvName).tap()
        return home to await("login screen") { host.top() as? LoginNewActivity }
    }

    @Test
    fun weChatSignInBindsTheAccountAndNamesIt() {
        deviceLogin()
        UMShareAPI.setStandIn(mapOf("uid" to "wx-union-1", "name" to "夜读人", "iconurl" to "http://img.example/a.png"), null)
        val (home, login) = loginFromMineTab()

        login.tap(R.id.wxView)
        assertFalse("no sign-in before the agreement is ticked", login.isFinishing)
        login.tap(R.id.llUserRule)
        login.tap(R.id.wxView)
        host.runUntil("back on the Mine tab") { host.top() === home }

        assertEquals("夜读人", (home.mine(R.id.tvName) as TextView).text.toString())
        assertTrue(UserGlobalConfig.isWxLogin)
        val account = serverAccount()
        assertEquals("wx-union-1", account.device_info.union_id)
        assertEquals("夜读人", account.user_info.nickname)
    }

    @Test
    fun cancelledSignInStaysSignedOut() {
        deviceLogin()
        UMShareAPI.setStandIn(null, null)
        val (home, login) = loginFromMineTab()

        login.tap(R.id.llUserRule)
        login.tap(R.id.wxView)
        host.runUntil("back on the Mine tab") { host.top() === home }

        assertEquals("点击登录", (home.mine(R.id.tvName) as TextView).text.toString())
        assertFalse(UserGlobalConfig.isWxLogin)
        assertEquals("", serverAccount().device_info.union_id)
    }

    /** After a logout the login screen offers the tourist login: the device signs in again with its WeChat id. */
    @Test
    fun touristLoginSignsInAgainAfterLogout() {
        val user = deviceLogin()
        var bound = false
        BindAccountApi().bindAccount(1, "wx-union-2", "", "夜读人", owner, owner, { bound = true })
        host.runUntil("bind") { bound }
        val token = UserGlobalConfig.userToken
        UserGlobalConfig.wxId = "wx-union-2"
        UserGlobalConfig.userLogout = true
        UserGlobalConfig.isLogin = false
        val (home, login) = loginFromMineTab()

        login.tap(R.id.llUserRule)
        login.tap(R.id.touristView)
        host.runUntil("back on the Mine tab") { host.top() === home }

        assertTrue(UserGlobalConfig.isLogin)
        assertFalse(UserGlobalConfig.userLogout)
        assertEquals(user, UserGlobalConfig.userId)
        assertNotEquals(token, UserGlobalConfig.userToken)
        assertEquals("wx-union-2", serverAccount().device_info.union_id)
    }
}
