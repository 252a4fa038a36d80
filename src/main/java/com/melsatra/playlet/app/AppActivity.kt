package com.melsatra.playlet.app

import android.view.ViewGroup
import android.view.Window
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.TitleBar
import com.hjq.http.listener.OnHttpListener
import com.melsatra.base.BaseActivity
import com.melsatra.base.BaseDialog
import com.melsatra.playlet.R
import com.melsatra.playlet.action.TitleBarAction
import com.melsatra.playlet.action.ToastAction
import com.melsatra.playlet.http.model.HttpData
import com.melsatra.playlet.ui.dialog.WaitDialog
import okhttp3.Call

/**
 * Activity base of the app: immersive status bar, title bar clicks (left goes back), toasts, and
 * the wait dialog shown while its requests run (activities are the listeners of their requests).
 */
abstract class AppActivity : BaseActivity(), ToastAction, TitleBarAction, OnHttpListener<Any> {

    private var titleBar: TitleBar? = null
    private var immersionBar: ImmersionBar? = null
    private var dialog: BaseDialog? = null

    /** Requests running with the wait dialog up; it goes when the last one ends. */
    private var dialogCount = 0

    override fun initLayout() {
        super.initLayout()
        val titleBar = getTitleBar()
        titleBar?.setOnTitleBarListener(this)
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init()
            if (titleBar != null) {
                ImmersionBar.setTitleBar(this, titleBar)
            }
        }
    }

    open fun isStatusBarEnabled(): Boolean = true

    open fun isStatusBarDarkFont(): Boolean = true

    fun getStatusBarConfig(): ImmersionBar {
        return immersionBar ?: createStatusBarConfig().also { immersionBar = it }
    }

    protected open fun createStatusBarConfig(): ImmersionBar {
        return ImmersionBar.with(this)
            .statusBarDarkFont(isStatusBarDarkFont())
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true, 0.2f)
    }

    override fun getTitleBar(): TitleBar? {
        if (titleBar == null) {
            titleBar = obtainTitleBar(findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT))
        }
        return titleBar
    }

    override fun onLeftClick(titleBar: TitleBar) {
        onBackPressed()
    }

    open fun isShowDialog(): Boolean = dialog?.isShowing == true

    open fun showDialog() {
        if (isFinishing || isDestroyed) return
        dialogCount++
        val dialog = dialog ?: WaitDialog.Builder(this).show().also { dialog = it }
        if (!dialog.isShowing) dialog.show()
    }

    open fun hideDialog() {
        if (dialogCount > 0) dialogCount--
        if (dialogCount == 0 && isShowDialog()) dialog?.dismiss()
    }

    override fun onStart(call: Call) {
        showDialog()
    }

    /** HttpData results show their message; other results are ignored. */
    override fun onSucceed(result: Any) {
        if (result is HttpData<*>) toast(result.message)
    }

    override fun onFail(e: Exception) {
        toast(e.message)
    }

    override fun onEnd(call: Call) {
        hideDialog()
    }

    override fun onDestroy() {
        dialog?.dismiss()
        dialog = null
        super.onDestroy()
    }
}
