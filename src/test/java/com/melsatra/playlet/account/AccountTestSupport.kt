package com.melsatra.playlet.account

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.hjq.http.listener.OnHttpListener
import com.melsatra.playlet.config.UserGlobalConfig
import com.melsatra.playlet.http.api.user.LoginOfflineApi
import com.melsatra.playlet.http.api.user.UserInfoApi
import com.melsatra.playlet.ui.activity.HomeActivity
import com.melsatra.playlet.ui.fragment.home.MyFragment
import com.melsatra.playlet.utlis.getOaid
import okhttp3.Call
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.ServerSetting
import stubs.server.ReplacementServer
import java.time.Duration

/**
 * The account jobs run against the in-process replacement server, on a device that agreed to the privacy policy and
 * signed in as SplashActivity signs it in.
 */
abstract class AccountTestSupport {
    private val server = ReplacementServer()

    /** The requests the tests make themselves (setting up, checking the server) run under this owner. */
    protected val owner = Owner()

    protected class Owner : LifecycleOwner, OnHttpListener<Any> {
        private val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle(): Lifecycle = lifecycle
        override fun onStart(call: Call) {}
        override fun onSucceed(result: Any) {}
        override fun onFail(e: Exception) {}
        override fun onEnd(call: Call) {}
    }

    @Before
    fun startServer() {
        System.setProperty(ServerSetting.PROPERTY, server.start(0))
        UserGlobalConfig.isPrivacyAgreement = true
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty(ServerSetting.PROPERTY)
    }

    /** The device login of SplashActivity: a device user, its token and sign key stored. */
    protected fun deviceLogin(): Long {
        var user: LoginOfflineApi.OffLineLoginBean? = null
        LoginOfflineApi().loginOff(getOaid(), owner, owner, { user = it })
        UserGlobalConfig.isLogin = true
        UserGlobalConfig.saveUserInfo(await { user })
        return user!!.user_no
    }

    /** The home screen on the Mine tab. */
    protected fun mineTab(): ActivityController<HomeActivity> {
        HomeActivity.start(RuntimeEnvironment.getApplication(), MyFragment::class.java)
        return launch()
    }

    protected fun HomeActivity.mine(id: Int): View =
        supportFragmentManager.fragments.filterIsInstance<MyFragment>().single().requireView().findViewById<View>(id)!!

    /** The account the server holds for the signed-in token. */
    protected fun serverAccount(): UserInfoApi.UserInfoBean {
        var info: UserInfoApi.UserInfoBean? = null
        UserInfoApi().getUserInfo(owner, owner, { info = it })
        return await { info }
    }

    /** Builds and shows the activity that the app started last. */
    @Suppress("UNCHECKED_CAST")
    protected fun <A : Activity> launch(): ActivityController<A> {
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val type = Class.forName(intent.component!!.className) as Class<A>
        return Robolectric.buildActivity(type, intent).setup().also { idle() }
    }

    protected fun nextStarted(): String? =
        shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()?.component?.className

    /** A tap a while after the last one (the app's tap listeners drop taps that come too quickly). */
    protected fun Activity.tap(id: Int) = findViewById<View>(id)!!.tap()

    protected fun View.tap() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        performClick()
        idle()
    }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the value is there (the server answers on its own threads). */
    protected fun <T : Any> await(value: () -> T?): T {
        val end = System.nanoTime() + 10_000_000_000
        while (true) {
            idle()
            value()?.let { return it }
            check(System.nanoTime() < end) { "timed out" }
            Thread.sleep(5)
        }
    }
}
