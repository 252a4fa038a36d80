package com.melsatra.playlet.account

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.hjq.http.listener.OnHttpListener
import com.melsatra.playlet.AppHost
import com.melsatra.playlet.config.UserGlobalConfig
import com.melsatra.playlet.http.api.drama.DramaWatchRecordApi
import com.melsatra.playlet.http.api.user.LoginOfflineApi
import com.melsatra.playlet.http.api.user.UserInfoApi
import com.melsatra.playlet.manager.ActivityManager
import com.melsatra.playlet.ui.activity.HomeActivity
import com.melsatra.playlet.ui.fragment.home.MyFragment
import com.melsatra.playlet.utlis.getOaid
import com.umeng.socialize.UMShareAPI
import okhttp3.Call
import org.junit.After
import org.junit.Before
import java.time.Duration

/**
 * The account jobs with the app under AppHost and the replacement server, on a device that agreed to the privacy
 * policy and signed in as SplashActivity signs it in.
 */
abstract class AccountTestSupport {
    protected val host = AppHost()

    /** The requests the tests make themselves (setting up, asking the server) run under this owner. */
    protected val owner = Owner()

    protected class Owner : LifecycleOwner, OnHttpListener<Any> {
        private val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle(): Lifecycle = lifecycle
        override fun onStart(call: Call) {}
        override fun onSucceed(result: Any) {}
        override fun onFail(e: Exception) {}
        override fun onEnd(call: Call) {}
    }

    /** False where the test starts the app as a user does the first time, the app then asking for the agreement. */
    protected open val agreed = true

    @Before
    fun start() {
        host.start()
        if (agreed) UserGlobalConfig.isPrivacyAgreement = true
    }

    /** The app's activities end with the test (ActivityManager, a singleton, outlives it), and no sign-in account stays set. */
    @After
    fun stop() {
        UMShareAPI.setStandIn(null, null)
        ActivityManager.getInstance().finishAllActivities()
        host.run(Duration.ofMillis(100))
        host.stop()
    }

    /** The device login of SplashActivity: a device user, its token and sign key stored. */
    protected fun deviceLogin(): Long {
        var user: LoginOfflineApi.OffLineLoginBean? = null
        LoginOfflineApi().loginOff(getOaid(), owner, owner, { user = it })
        UserGlobalConfig.isLogin = true
        UserGlobalConfig.saveUserInfo(await("device login") { user })
        return user!!.user_no
    }

    /** Opens the screen (start is the screen's own start function) and returns it once it is on top. */
    protected inline fun <reified A : Activity> open(start: (Context) -> Unit): A {
        start(host.app)
        return await(A::class.java.simpleName) { (host.top() as? A)?.takeUnless { it.isFinishing } }
    }

    /** The home screen on the Mine tab. */
    protected fun mineTab(): HomeActivity = open { HomeActivity.start(it, MyFragment::class.java) }

    protected fun HomeActivity.mine(id: Int): View =
        supportFragmentManager.fragments.filterIsInstance<MyFragment>().single().requireView().findViewById<View>(id)!!

    /** The account the server holds for the signed-in token. */
    protected fun serverAccount(): UserInfoApi.UserInfoBean {
        var info: UserInfoApi.UserInfoBean? = null
        UserInfoApi().getUserInfo(owner, owner, { info = it })
        return await("user info") { info }
    }

    /** The user's watch history as the server holds it, latest first. */
    protected fun records(): List<DramaWatchRecordApi.DramaWatchRecordBean> {
        var records: List<DramaWatchRecordApi.DramaWatchRecordBean>? = null
        DramaWatchRecordApi().getDramaWatchRecordList(1, 10, owner, owner, { list, _, _ -> records = list })
        return await("watch records") { records }
    }

    /** A tap a while after the last one (the app's tap listeners drop taps that come too quickly). */
    protected fun Activity.tap(id: Int) = findViewById<View>(id)!!.tap()

    protected fun View.tap() {
        host.run(Duration.ofMillis(1500))
        performClick()
        host.run(Duration.ofMillis(100))
    }

    /** Runs the app until the value is there. */
    protected fun <T : Any> await(what: String = "the value", value: () -> T?): T {
        var result: T? = null
        host.runUntil(what) { value().also { result = it } != null }
        return result!!
    }
}
