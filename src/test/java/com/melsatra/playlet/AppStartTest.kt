package com.melsatra.playlet

import android.app.Dialog
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.hjq.http.EasyConfig
import com.melsatra.playlet.config.UserGlobalConfig
import com.melsatra.playlet.ui.activity.HomeActivity
import com.melsatra.playlet.ui.activity.OnTrialActivity
import com.melsatra.playlet.ui.activity.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import stubs.ServerSetting
import stubs.server.Call.obj
import java.net.URL
import java.time.Duration
import java.util.TimerTask

/**
 * The app's start as a user meets it, from the manifest's launcher with the replacement server: the consent dialog,
 * then the device login, the version check, the splash ad and the home screen, or the trial list.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppStartTest {
    private val host = AppHost()

    @Before
    fun start() {
        host.start()
    }

    @After
    fun stop() {
        host.stop()
    }

    /** Launches the app and waits for the consent dialog; the app's requests then go out one at a time, in order. */
    private fun launchToConsent() {
        host.launch()
        // The version answer, asked for first, comes before the login answer.
        EasyConfig.getInstance().client.dispatcher().maxRequests = 1
        host.runUntil("consent dialog") { host.texts().any { it.contains("《隐私政策》") } }
        host.run(Duration.ofSeconds(2))
    }

    /** The showing dialog that holds this view. */
    private fun dialogWith(id: Int): Dialog = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(id) != null }

    private fun tap(id: Int) {
        dialogWith(id).findViewById<View>(id)!!.performClick()
    }

    @Test
    fun agreeLeadsThroughLoginAndSplashAdToDiscover() {
        launchToConsent()

        tap(R.id.tvYes)
        host.runUntil("splash ad") { adShown("1665") }
        assertTrue(host.top() is SplashActivity)
        host.runUntil("home screen with the free-chapter setting") { host.top() is HomeActivity && UserGlobalConfig.unLockNum == 2 }
        host.runUntil("interstitial") { adShown("1666") }

        assertTrue(UserGlobalConfig.isPrivacyAgreement)
        assertFalse(UserGlobalConfig.userToken.isNullOrEmpty())
        assertFalse(UserGlobalConfig.isAuditMode)
        assertEquals(5, UserGlobalConfig.freeChapter)
        val home = host.top() as HomeActivity
        assertEquals(0, home.findViewById<ViewPager>(R.id.vp_home_pager)!!.currentItem)
        assertTrue(host.texts().containsAll(listOf("发现", "剧场", "我的")))
    }

    @Test
    fun refuseOpensTheTrialList() {
        launchToConsent()

        tap(R.id.tvNo)
        host.runUntil("trial list") { host.top() is OnTrialActivity && host.texts().size > 3 }

        assertFalse(UserGlobalConfig.isPrivacyAgreement)
        assertTrue(host.texts().toString(), host.texts().contains(AppHost.dramas[0]["title"].asString))
    }

    @Test
    fun auditModeSkipsTheAds() {
        host.answerVersion("1.0.0", "1.0.0")
        launchToConsent()

        tap(R.id.tvYes)
        host.runUntil("home screen") { host.top() is HomeActivity }
        host.run(Duration.ofSeconds(3))

        assertTrue(UserGlobalConfig.isAuditMode)
        assertEquals(emptyList<JsonObject>(), adReports().filter { it["event"]?.asString == "use_sdk" })
    }

    @Test
    fun theSplashAdWaitsForTheVersionAnswer() {
        host.launch()
        host.runUntil("consent dialog") { host.texts().any { it.contains("《隐私政策》") } }
        // The version answer is held back until well after the login's.
        val config = EasyConfig.getInstance()
        EasyConfig.with(config.client.newBuilder().addInterceptor { chain ->
            if (chain.request().url().encodedPath().endsWith("system/version")) Thread.sleep(1500)
            chain.proceed(chain.request())
        }.build()).setServer(config.server).setHandler(config.handler).setInterceptor(config.interceptor)
            .setRetryCount(config.retryCount).setLogEnabled(config.isLogEnabled).into()
        host.run(Duration.ofSeconds(2))

        tap(R.id.tvYes)
        host.runUntil("home screen") { host.top() is HomeActivity }

        assertFalse(UserGlobalConfig.isAuditMode)
        assertTrue("the splash ad showed", adShown("1665"))
    }

    @Test
    fun newerVersionForcesTheUpdate() {
        host.answerVersion("1.0.1", "")
        launchToConsent()

        tap(R.id.tvYes)
        host.runUntil("update dialog") { host.top() is HomeActivity && host.texts().contains("发现新版本 v1.0.1") }
        assertFalse(shadowOf(dialogWith(R.id.tv_update_close)).isCancelable)

        tap(R.id.tv_update_close)
        host.run(Duration.ofSeconds(1))

        assertEquals(null, host.top())
    }

    @Test
    fun failedLoginShowsTheHint() {
        host.server.route("user/login") { call -> call.json(obj("code", 1003, "msg", "缺少参数", "data", null)) }
        launchToConsent()

        tap(R.id.tvYes)
        host.runUntil("login hint") { host.texts().contains("登录失败，请重试") }

        assertTrue(host.top() is SplashActivity)
    }

    @Test
    fun sixtyMinutesOfUseBringTheReminderOnTheTopActivity() {
        launchToConsent()
        // The app's Timer ticks once a minute on its own thread; its task runs here instead, tick by tick.
        (AppHost.AppTimer.field.get(host.app) as java.util.Timer).cancel()
        val tick = Class.forName("com.melsatra.playlet.app.AppApplication\$showHindDialog\$1")
            .getDeclaredConstructor(host.app.javaClass).apply { isAccessible = true }.newInstance(host.app) as TimerTask
        val reminder = "您已经使用漫夜故事汇超过60分钟啦，休息一会眼睛或者起来活动吧。"

        repeat(59) { tick.run() }
        host.run(Duration.ofSeconds(1))
        assertFalse(host.texts().contains(reminder))

        tick.run()
        host.run(Duration.ofSeconds(1))
        assertTrue(host.texts().contains(reminder))
        assertTrue(host.top() is SplashActivity)
    }

    /** What the ad SDK reported to its server (the replacement server keeps the reports). */
    private fun adReports(): List<JsonObject> =
        JsonParser.parseString(URL(ServerSetting.base() + "adsdk/reports").readText()).asJsonArray.map { it.asJsonObject }

    private fun adShown(placement: String) =
        adReports().any { it["event"]?.asString == "show" && it["place_id"]?.asString == placement }
}
