/*
 * Base fragment that registers itself as its title bar's click listener and, when a subclass opts
 * in, applies an immersive status bar. The ImmersionBar config is built once on first use and then
 * reused. onViewCreated initializes it and pins the title bar below the status bar, and onResume
 * initializes it again each time the fragment returns.
 */
package com.melsatra.playlet.app

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.melsatra.playlet.R
import com.melsatra.playlet.action.TitleBarAction
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.TitleBar

abstract class TitleBarFragment<A : AppActivity> : AppFragment<A>(), TitleBarAction {
    /** 状态栏沉浸  */
    private var immersionBar: ImmersionBar? = null

    /** 标题栏对象  */
    private var titleBar: TitleBar? = null

    /**
     * Builds the config on the first call through createStatusBarConfig and caches it, so later
     * calls return the same instance; an override of createStatusBarConfig only takes effect if it
     * is in place before that first call.
     */
    protected open fun getStatusBarConfig(): ImmersionBar {
        if (immersionBar == null) {
            immersionBar = createStatusBarConfig()
        }
        return immersionBar!!
    }

    /** 是否使用沉浸式状态栏 */
    open fun isStatusBarEnabled(): Boolean {
        // Off by default, so neither onViewCreated nor onResume touches the status bar unless a
        // subclass overrides this.
        return false
    }

    /**
     * 初始化沉浸式状态栏
     */
    protected open fun createStatusBarConfig(): ImmersionBar {
        return ImmersionBar.with(this)
            .statusBarDarkFont(isStatusBarDarkFont())
            // 指定导航栏背景颜色
            .navigationBarColor(R.color.white)
            // 状态栏字体和导航栏内容自动变色
            .autoDarkModeEnable(true, 0.2f)
    }

    /**
     * 状态栏字体深色模式
     */
    protected open fun isStatusBarDarkFont(): Boolean {
        // Uses the host activity's setting; the !! throws if the fragment is not attached.
        return getAttachActivity()!!.isStatusBarDarkFont()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleBar: TitleBar? = getTitleBar()
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(this)
        }
        if (isStatusBarEnabled()) {
            val statusBarConfig = getStatusBarConfig()

            // 初始化沉浸式状态栏
            statusBarConfig.init()

            // 设置标题栏沉浸
            if (titleBar != null) {
                ImmersionBar.setTitleBar(this, titleBar)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (isStatusBarEnabled()) {
            // 重新初始化状态栏
            getStatusBarConfig().init()
        }
    }

    override fun getTitleBar(): TitleBar? {
        // Looks the bar up again from the root view whenever none is cached or isLoading() is
        // false, so the cached one is reused only while loading; getView() is cast to ViewGroup,
        // so this must not run before the view exists.
        if (titleBar == null || !isLoading()) {
            val contentView = getView() as ViewGroup
            titleBar = obtainTitleBar(contentView)
        }
        return titleBar
    }
}
