package com.melsatra.playlet.http

import com.melsatra.playlet.AppHost
import com.melsatra.playlet.http.api.drama.DramaQueryLockApi
import com.melsatra.playlet.http.api.drama.DramaUnLockApi
import com.melsatra.playlet.http.api.user.UserInfoApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.ServerSetting
import java.net.ServerSocket

/**
 * The app's API classes against the replacement server, as the app's EasyHttp setup sends them. The other endpoint groups
 * run in the screens' tests (account, browse).
 */
@RunWith(RobolectricTestRunner::class)
class AppServerApiTest : ApiTestSupport() {
    private val unlockNum = AppHost.catalog["settings"].asJsonObject["unlock_num"].asInt

    @Test
    fun anAdUnlockOpensMoreEpisodes() {
        deviceLogin()
        val before = unlocked(1001)
        var done = false
        DramaUnLockApi().unLockDrama(1001, owner, owner, { done = true })
        await { done.takeIf { it } }

        assertEquals(before + unlockNum, unlocked(1001))
    }

    @Test
    fun aCallWithoutTokenOrServerFailsWithItsMessage() {
        assertEquals("登录已失效，请重新登录", failure { UserInfoApi().getUserInfo(owner, it) })

        val closed = ServerSocket(0).use { it.localPort }
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:$closed/")
        assertEquals("服务器连接异常，请稍后再试", failure { UserInfoApi().getUserInfo(owner, it) })
    }

    private fun unlocked(drama: Int): Int {
        var episode: Int? = null
        DramaQueryLockApi().queryDramaLock(drama, owner, owner, { episode = it })
        return await { episode }
    }
}
