package com.melsatra.playlet

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.melsatra.playlet.aop.SingleClickAspect
import com.melsatra.playlet.ui.activity.HomeActivity
import org.aspectj.lang.Aspects
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import stubs.ServerSetting
import stubs.server.Call.obj
import stubs.server.ReplacementServer
import java.io.File
import java.time.Duration
import java.util.Timer

/**
 * Plays the host's part for the app under Robolectric: the replacement server in-process, the start from the
 * manifest's launcher, each activity the app starts or finishes taken through its lifecycle, and the main looper's
 * clock run along with real time (the network's answers come on OkHttp's threads).
 */
class AppHost {
    val server = ReplacementServer()
    private val activities = mutableListOf<Shown>()

    /** The application, created on first use (with @LazyApplication, after start() has set the server). */
    val app: Application get() = RuntimeEnvironment.getApplication()

    fun start() {
        // Each test starts the app's process anew, but Robolectric keeps the classes' static state between tests: the
        // ad SDK is started again for this test's Application, as a new process starts it, and does not run on with
        // an earlier test's application and configuration (an ad SDK test's channel, say).
        AdSdkStarted.field.setBoolean(null, false)
        // Nor does the single-click guard remember an earlier test's tap (the clock starts anew with each test).
        LastClick.field.set(Aspects.aspectOf(SingleClickAspect::class.java), null)
        System.setProperty(ServerSetting.PROPERTY, server.start(0))
    }

    /** Ends the "process": its activities and the app's usage timer end with it, then the server. */
    fun stop() {
        activities.asReversed().filter { !it.destroyed }.forEach { it.destroy() }
        (AppTimer.field.get(app) as Timer).cancel()
        server.stop()
        System.clearProperty(ServerSetting.PROPERTY)
    }

    /** Starts the activity that the manifest's launcher names, as a launcher would. */
    fun launch() {
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    /**
     * Starts the app from the launcher and runs it to its home screen, as a user reaches it: at the first start the user
     * agrees to the privacy policy, then the device login and the splash ad lead there.
     */
    fun launchToHome(): HomeActivity {
        launch()
        runUntil("consent dialog or home screen") { top() is HomeActivity || texts().any { it.contains("《隐私政策》") } }
        if (top() !is HomeActivity) {
            run(Duration.ofMillis(1500))
            windows().last().findViewById<View>(R.id.tvYes)!!.performClick()
            runUntil("home screen") { top() is HomeActivity }
        }
        return top() as HomeActivity
    }

    /** The server's version answer: the newest version, and the one under review (audit mode when it is the app's). */
    fun answerVersion(renewVersion: String, checkMode: String) {
        server.route("system/version") { call ->
            call.json(obj("code", 0, "msg", "", "data", obj(
                "version_info", obj("new_version", renewVersion, "renew_version", renewVersion, "renew_content", "修复问题"),
                "check_mode", obj("honor", checkMode))))
        }
    }

    /** The activity on top, or null when the app has none left. */
    fun top(): Activity? = activities.lastOrNull { !it.destroyed }?.activity

    /** Runs the main looper for this much of its clock. */
    fun run(clock: Duration) {
        val end = now() + clock.toMillis()
        while (now() < end) {
            step()
        }
    }

    /** Runs the main looper until the condition holds; fails after a minute of its clock. */
    fun runUntil(what: String, condition: () -> Boolean) {
        val end = now() + 60_000
        while (!condition()) {
            check(now() < end) { "no $what after a minute; the screen shows ${texts()}" }
            step()
        }
    }

    private fun now() = android.os.SystemClock.uptimeMillis()

    private fun step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP))
        while (true) {
            open(shadowOf(app).nextStartedActivity ?: break)
        }
        activities.filter { it.activity.isFinishing && !it.destroyed }.forEach { it.destroy() }
        activities.lastOrNull { !it.destroyed }?.resume()
        Thread.sleep(STEP)
    }

    private fun open(intent: Intent) {
        val component = intent.component ?: return
        val below = activities.lastOrNull { !it.destroyed }
        below?.pause()
        val type = Class.forName(component.className).asSubclass(Activity::class.java)
        activities += Shown(Robolectric.buildActivity(type, intent).setup())
        below?.stop()
    }

    /** An activity of the app and where its lifecycle stands. */
    private class Shown(val controller: ActivityController<out Activity>) {
        val activity: Activity get() = controller.get()
        var resumed = true
        var stopped = false
        var destroyed = false

        fun pause() {
            if (resumed) controller.pause()
            resumed = false
        }

        fun stop() {
            pause()
            if (!stopped) controller.stop()
            stopped = true
        }

        fun resume() {
            if (stopped) controller.restart()
            if (!resumed) controller.resume()
            stopped = false
            resumed = true
        }

        fun destroy() {
            stop()
            controller.destroy()
            destroyed = true
        }
    }

    /** The windows on the screen, bottom to top: the top activity's, then its dialogs' (the window manager keeps those above it). */
    fun windows(): List<View> {
        val top = top()?.window ?: return emptyList()
        val dialogs = Shadow.extract<ShadowWindowManagerImpl>(top.windowManager).views.filter {
            it !== top.decorView && (it.layoutParams as? WindowManager.LayoutParams)?.token == top.attributes.token
        }
        return (listOf(top.decorView) + dialogs).filter { it.isShown }
    }

    /** The texts on the screen, window by window (those scrolled or paged out of sight left out). */
    fun texts(): List<String> = windows().flatMap { texts(it) }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() && view.getGlobalVisibleRect(Rect()) })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Draws the windows as the screen shows them (dialogs placed by their gravity, dimming below) into a PNG file. */
    fun screenshot(file: File) {
        val metrics = app.resources.displayMetrics
        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        windows().forEachIndexed { index, root ->
            val params = root.layoutParams as? WindowManager.LayoutParams
            if (index > 0 && params != null && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            val gravity = params?.gravity ?: 0
            val x = when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                Gravity.CENTER_HORIZONTAL -> (bitmap.width - root.width) / 2
                Gravity.RIGHT -> bitmap.width - root.width
                else -> 0
            }
            val y = when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
                Gravity.CENTER_VERTICAL -> (bitmap.height - root.height) / 2
                Gravity.BOTTOM -> bitmap.height - root.height
                else -> 0
            }
            canvas.save()
            canvas.translate(x.toFloat(), y.toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Whether the app started the ad SDK (ZtAdSdk's private flag). */
    object AdSdkStarted {
        val field = Class.forName("com.melsatra.playlet.sdk.ZtAdSdk").getDeclaredField("isZtAdSDKInitOk").apply { isAccessible = true }
    }

    /** The view the single-click guard last let through (SingleClickAspect's private field). */
    object LastClick {
        val field = SingleClickAspect::class.java.getDeclaredField("mLastTag").apply { isAccessible = true }
    }

    /** The app's usage timer (AppApplication's private field). */
    object AppTimer {
        val field = Class.forName("com.melsatra.playlet.app.AppApplication").getDeclaredField("timer").apply { isAccessible = true }
    }

    companion object {
        private const val STEP = 20L

        /** The replacement server's catalogue data file (stubserver/catalog.json). */
        val catalog: JsonObject = AppHost::class.java.classLoader!!.getResourceAsStream("stubserver/catalog.json")!!.reader()
            .use { JsonParser.parseReader(it) }.asJsonObject

        /** Its dramas, in the file's order. */
        val dramas: List<JsonObject> = catalog.getAsJsonArray("dramas").map { it.asJsonObject }
    }
}
