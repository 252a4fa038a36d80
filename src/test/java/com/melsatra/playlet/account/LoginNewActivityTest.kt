package com.melsatra.playlet.account

import android.widget.TextView
import com.melsatra.playlet.R
import com.melsatra.playlet.config.UserGlobalConfig
import com.melsatra.playlet.http.api.user.BindAccountApi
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

    @Test
    fun weChatSignInBindsTheAccountAndNamesIt() {
        deviceLogin()
        UMShareAPI.setStandIn(mapOf("uid" to "wx-union-1", "name" to "夜读人", "iconurl" to "http://img.example/a.png"), null)
        val home = mineTab()
        val name = home.get().mine(R.id.tvName) as TextView
        assertEquals("点击登录", name.text.toString())
        name.tap()
        val login = launch<LoginNewActivity>().get()

        login.tap(R.id.wxView)
        assertFalse("no sign-in before the agreement is ticked", login.isFinishing)
        login.tap(R.id.llUserRule)
        login.tap(R.id.wxView)
        await { login.isFinishing.takeIf { it } }
        home.pause().resume()

        assertEquals("夜读人", name.text.toString())
        assertTrue(UserGlobalConfig.isWxLogin)
        val account = serverAccount()
        assertEquals("wx-union-1", account.device_info.union_id)
        assertEquals("夜读人", account.user_info.nickname)
    }

    @Test
    fun cancelledSignInStaysSignedOut() {
        deviceLogin()
        UMShareAPI.setStandIn(null, null)
        val home = mineTab()
        (home.get().mine(R.id.tvName)).tap()
        val login = launch<LoginNewActivity>().get()

        login.tap(R.id.llUserRule)
        login.tap(R.id.wxView)
        await { login.isFinishing.takeIf { it } }
        home.pause().resume()

        assertEquals("点击登录", (home.get().mine(R.id.tvName) as TextView).text.toString())
        assertFalse(UserGlobalConfig.isWxLogin)
        assertEquals("", serverAccount().device_info.union_id)
    }

    /** After a logout the login screen offers the tourist login: the device signs in again with its WeChat id. */
    @Test
    fun touristLoginSignsInAgainAfterLogout() {
        val user = deviceLogin()
        var bound = false
        BindAccountApi().bindAccount(1, "wx-union-2", "", "夜读人", owner, owner, { bound = true })
        await { bound.takeIf { it } }
        val token = UserGlobalConfig.userToken
        UserGlobalConfig.wxId = "wx-union-2"
        UserGlobalConfig.userLogout = true
        UserGlobalConfig.isLogin = false
        mineTab().get().mine(R.id.tvName).tap()
        val login = launch<LoginNewActivity>().get()

        login.tap(R.id.llUserRule)
        login.tap(R.id.touristView)
        await { login.isFinishing.takeIf { it } }

        assertTrue(UserGlobalConfig.isLogin)
        assertFalse(UserGlobalConfig.userLogout)
        assertEquals(user, UserGlobalConfig.userId)
        assertNotEquals(token, UserGlobalConfig.userToken)
        assertEquals("wx-union-2", serverAccount().device_info.union_id)
    }
}
