/*
 * Sets up the process when the app starts: onCreate stores the application as appContext, loads a
 * native library, registers with the event bus, then runs initSdk. initSdk configures UI defaults
 * for title bars, refresh layouts and toasts, plus crash capture, the activity stack, key-value
 * storage, the HTTP client, JSON type-error reporting, logging and a toast on loss of the default
 * network. Analytics and the ad SDK start only when the privacy agreement flag is set, and they
 * read appContext, so onCreate must assign it before calling initSdk. A Timer started at launch
 * ticks once a minute. Through the main-thread coroutine scope it shows a usage reminder on the
 * sixtieth tick and a night reminder the first time a tick lands between 20:00 and 23:59.
 */
package com.melsatra.playlet.app

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.melsatra.base.event.EventbusManager
import com.melsatra.playlet.R
import com.melsatra.playlet.aop.Log
import com.melsatra.playlet.config.UserGlobalConfig
import com.melsatra.playlet.http.model.RequestHandler
import com.melsatra.playlet.http.model.RequestServer
import com.melsatra.playlet.manager.ActivityManager
import com.melsatra.playlet.other.AnalyticsTools
import com.melsatra.playlet.other.AnalyticsTracker
import com.melsatra.playlet.other.AppConfig
import com.melsatra.playlet.other.CrashHandler
import com.melsatra.playlet.other.DebugLoggerTree
import com.melsatra.playlet.other.MaterialHeader
import com.melsatra.playlet.other.SmartBallPulseFooter
import com.melsatra.playlet.other.TitleBarStyle
import com.melsatra.playlet.other.ToastLogInterceptor
import com.melsatra.playlet.other.ToastStyle
import com.melsatra.playlet.sdk.ZtAdSdk
import com.melsatra.playlet.ui.dialog.HintDialog
import com.melsatra.playlet.utlis.HiLogger
import com.melsatra.playlet.utlis.image.glide.GlideApp
import com.hjq.bar.TitleBar
import com.hjq.gson.factory.GsonFactory
import com.hjq.http.EasyConfig
import com.hjq.toast.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV
import com.umeng.umcrash.UMCrash

import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient

import timber.log.Timber

/**
 * The usage-reminder fields below are written from the Timer's background thread and read when the
 * dialogs are built on the main thread.
 */
class AppApplication : Application() {
    /**
     * Copied from UserGlobalConfig.isYoungOpen on every tick, so the reminder text and
     * outside-touch behaviour follow the setting as of the latest minute.
     */
    private var mIsYoung = false
    /**
     * Drives the minute ticks in showHindDialog; its task runs on the Timer's own thread, not the
     * UI thread.
     */
    private val timer = Timer()
    /**
     * Moves dialog creation from the Timer thread onto the UI thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    //持续计时
    private var duration = 0

    /**
     * Neither flag is ever reset in this class, so each reminder appears at most once per process.
     */
    private var timePopupShown = false // 使用60分钟弹窗标志
    private var eveningPopupShown = false // 20点-23:59弹窗标志
    private var currentHour = 0 // 当前小时

    companion object {

        /**
         * Assigned in onCreate and null until then; while it is null, initSdk skips analytics and
         * ad setup.
         */
        @JvmStatic
        @SuppressLint("StaticFieldLeak")
        var appContext: Context? = null

        /**
         * Configures global defaults for the process; the privacy-gated block at the end reads
         * appContext instead of the parameter, so calling this before appContext is set leaves
         * analytics and ads uninitialised.
         */
        fun initSdk(application: Application) {
            // 设置标题栏初始化器
            TitleBar.setDefaultStyle(TitleBarStyle())

            // 设置全局的Header构建器
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ ->
                MaterialHeader(context).setColorSchemeColors(
                    ContextCompat.getColor(
                        context, R.color.common_accent_color
                    )
                )
            }

            // 设置全局的Footer构建器
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
                SmartBallPulseFooter(context)
            }

            // 设置全局初始化器
            SmartRefreshLayout.setDefaultRefreshInitializer { _, layout ->
                // 刷新头部是否跟随内容偏移
                layout.setEnableHeaderTranslationContent(true)
                    // 刷新尾部是否跟随内容偏移
                    .setEnableFooterTranslationContent(true)
                    // 加载更多是否跟随内容偏移
                    .setEnableFooterFollowWhenNoMoreData(true)
                    // 内容不满一页时是否可以上拉加载更多
                    .setEnableLoadMoreWhenContentNotFull(false)
                    // 仿苹果越界效果开关
                    .setEnableOverScrollDrag(false)
            }


            // 初始化吐司工具类
            ToastUtils.init(application, ToastStyle())
            // 设置吐司调试模式（调试模式会在 Toast 显示的时候弹出显示这个 Toast 的代码行数）
            ToastUtils.setDebugMode(AppConfig.isDebug)
            // 设置 Toast 拦截器（非必须）
            ToastUtils.setInterceptor(ToastLogInterceptor())

            // 注册 App 全局错误捕捉框架
            CrashHandler.register(application)

            // 初始化 Activity 栈管理类
            ActivityManager.getInstance().init(application)

            // 初始化 MMKV 框架
            MMKV.initialize(application)

            // 初始化网络请求框架
            EasyConfig.with(OkHttpClient.Builder().build())
                // 是否打印日志
                .setLogEnabled(AppConfig.isLogEnable)
                // 设置服务器配置
                .setServer(RequestServer())
                // 设置请求处理策略
                .setHandler(RequestHandler(application))
                // 设置请求重试次数
                .setRetryCount(1)
                // 添加全局请求头
                .setInterceptor { api, params, headers ->
                    headers.put(
                        "Authorization", UserGlobalConfig.userToken
                    )
                }.into()

            // Every JSON type mismatch GsonFactory reports is forwarded as a custom crash log
            // carrying the type token, the field name and the token the server actually sent.
            GsonFactory.setJsonCallback { typeToken, fieldName, jsonToken ->
                UMCrash.generateCustomLog(
                    IllegalArgumentException("类型解析异常：" + typeToken + "#" + fieldName + "，后台返回的类型为：" + jsonToken), "appCrash"
                )
            }

            // Debug logging is planted only when logging is enabled; with no tree planted, Timber
            // calls print nothing.
            if (AppConfig.isLogEnable) {
                Timber.plant(DebugLoggerTree())
            }
            val connectivityManager = ContextCompat.getSystemService(
                application, ConnectivityManager::class.java
            )
            // If getSystemService returns null, no network-loss callback is registered.
            connectivityManager?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // registerDefaultNetworkCallback needs API 24, so devices below that never get
                    // the network-loss toast.
                    connectivityManager.registerDefaultNetworkCallback(object :
                        ConnectivityManager.NetworkCallback() {
                        override fun onLost(network: Network) {
                            val currentActivity: Activity? =
                                ActivityManager.getInstance().getTopActivity()
                            // The toast appears only when the top activity is a LifecycleOwner in
                            // the RESUMED state, so a network loss while the app is in the
                            // background stays silent.
                            if (currentActivity !is LifecycleOwner) {
                                return
                            }
                            if (currentActivity.lifecycle.currentState !== Lifecycle.State.RESUMED) {
                                return
                            }
                            ToastUtils.show(R.string.common_network_error)
                        }
                    })
                }
            }
            // Analytics and the ad SDK start here only if the privacy agreement is already
            // accepted; nothing in this method starts them later.
            if (UserGlobalConfig.isPrivacyAgreement) {
                appContext?.let {
                    AnalyticsTools.initializer(it)
                    // Once the ad SDK reports that initialisation is done, a sticky event with
                    // code 0 is posted to the event bus.
                    ZtAdSdk.initAdSdk {
                        HiLogger.singleton().error("上报——初始化发送application")
                        EventbusManager.postSticky(0, "event_csj_dj_init_success_application")
                    }
                }
            }
        }
    }

    @Log("启动耗时")
    override fun onCreate() {
        super.onCreate()
        // Must run before initSdk because its privacy-gated block reads appContext.
        appContext = this
        // Loads the native library before any SDK setup; loadLibrary throws UnsatisfiedLinkError
        // if the library is missing for the device ABI, which aborts startup.
        System.loadLibrary("msaoaidsec")
        AnalyticsTools.preInitializer(this)
        EventbusManager.register(this)
        initSdk(this)
        // Starts the minute timer for usage reminders; the first tick comes one minute after
        // launch.
        showHindDialog()
        //启动
        AnalyticsTracker.singleton().trackWelcomeActivityLaunch(0, 0)
        // Marks this process start as a cold launch for code that reads
        // UserGlobalConfig.isColdLaunch.
        UserGlobalConfig.isColdLaunch = true

    }

    /**
     * Both dialogs are built on the activity at the top of ActivityManager's stack, so nothing is
     * shown if no activity is open when a tick fires.
     */
    private fun showHindDialog() {
        // In young mode the dialog uses the young-mode text and outside touches cannot dismiss it;
        // otherwise the general text is shown and an outside touch closes it.
        fun showUseTimeDialog(application: AppApplication) {
            val currentActivity: Activity? = ActivityManager.getInstance().getTopActivity()
            if (currentActivity != null) {
                HintDialog.Builder(currentActivity).setContent(
                    if (application.mIsYoung) "青少年模式下最长使用不能超过60分钟，休息一会眼睛或者起来活动吧。" else "您已经使用漫夜故事汇超过60分钟啦，休息一会眼睛或者起来活动吧。"
                ).setTitleText("温馨提示").setTopImg(R.mipmap.icon_dialog_hint)
                    .setCanceledOnTouchOutside(!application.mIsYoung).show()
            }
        }

        fun showUseTimeRangeDialog() {
            val currentActivity: Activity? = ActivityManager.getInstance().getTopActivity()
            if (currentActivity != null) {
                HintDialog.Builder(currentActivity).setContent("夜深了，快快休息吧！\n晚安我的亲亲～").setTitleText("现在是夜间时间")
                    .setTopImg(R.mipmap.icon_dialog_hind1).show()
            }
        }

        // Fixed-rate schedule with a 60000 ms delay and period: tick n runs about n minutes after
        // launch, so duration counts whole minutes since start.
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                HiLogger.singleton().error("启动时长弹窗" + duration)
                mIsYoung = UserGlobalConfig.isYoungOpen

                // 每分钟执行一次的逻辑
                duration++
                if (duration == 60 && !timePopupShown) {
                    // The flag is set on the Timer thread before launching, so no later tick can
                    // queue a second usage dialog.
                    timePopupShown = true
                    scope.launch(Dispatchers.Main) {
                        showUseTimeDialog(this@AppApplication)
                    }
                }

                // 获取当前小时（24小时制，0-23）
                val calendar = Calendar.getInstance()
                // Example: at 20:05 currentHour is 20, which is inside 20..23, so the night dialog
                // shows on that tick; at 00:10 the hour is 0 and nothing is shown.
                currentHour = calendar.get(Calendar.HOUR_OF_DAY)

                // 仅当当前小时在20-23点之间且未弹窗时触发
                if (currentHour in 20..23 && !eveningPopupShown) {
                    // Set only once, so if the app stays open past midnight into the next evening,
                    // the night reminder does not appear again.
                    eveningPopupShown = true
                    scope.launch(Dispatchers.Main) {
                        showUseTimeRangeDialog()
                    }
                }
            }
        }, 60000, 60000)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // 清理 Glide 内存缓存
        GlideApp.get(this).onLowMemory()
    }


    /**
     * Passes the system trim level through so Glide decides how much of its memory cache to
     * release.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // 根据系统内存状态清理 Glide 缓存
        GlideApp.get(this).onTrimMemory(level)
    }

    /**
     * Android calls onTerminate only in emulated processes, not on production devices, so this
     * unregister normally does not run.
     */
    override fun onTerminate() {
        super.onTerminate()
        EventbusManager.unregister(this)
    }
}
