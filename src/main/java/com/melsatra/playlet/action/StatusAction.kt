/*
 * Default methods that drive a StatusLayout for loading, error, empty and go-to screens. The
 * implementer supplies only getStatusLayout, and every method does nothing when that returns null.
 * Resource-id variants resolve the drawable and strings with the layout's context and pass them on
 * to the object-based variants, which show the layout and set the icon, hint and listener. The
 * error and empty-drama screens check connectivity first and use the network error text when
 * offline.
 */
package com.melsatra.playlet.action

import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkInfo

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.melsatra.playlet.R
import com.melsatra.playlet.widget.StatusLayout

interface StatusAction {

    /** 获取StatusView对象 */
    fun getStatusLayout(): StatusLayout?

    /**
     * 显示加载中
     */
    fun showLoading(@RawRes id: Int = R.raw.loading) {
        // Clears any hint and retry listener left from an earlier screen, so loading shows only
        // the animation, which is R.raw.loading by default.
        getStatusLayout()?.apply {
            // 显示状态布局
            show()
            setAnimResource(id)
            setHint("")
            setOnRetryListener(null)
        }
    }

    /**
     * 显示错误
     */
    fun showError(listener: StatusLayout.OnRetryListener?) {
        getStatusLayout()?.apply {
            // Connected means a ConnectivityManager was found and it reports a connected active
            // network. For example, with no active network activeNetwork is null, so isConnected
            // is false and the network error is shown. A missing manager counts as connected and
            // shows the request error.
            val manager:ConnectivityManager? =  ContextCompat.getSystemService(context, ConnectivityManager::class.java)
            val activeNetwork: NetworkInfo? = manager?.activeNetworkInfo
            // 取不到 ConnectivityManager 时按请求错误处理
            val isConnected: Boolean = manager == null || activeNetwork?.isConnected == true
            if (!isConnected) {
                showLayout(R.drawable.status_network_ic, R.string.status_layout_error_network, listener)
            } else {
                showLayout(R.drawable.status_error_ic, R.string.status_layout_error_request, listener)
            }
        }
    }

    /**
     * 显示空
     */
    fun showEmpty() {
        showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, null)
    }

    /**
     * Uses the same connectivity check as showError; when offline it keeps the caller's
     * background, icon and button text but replaces hintText with the network error string.
     */
    fun showEmptyDrama(bgColor:Int?,hintText:Int,hintButton:Int,drawableId:Int,listener: StatusLayout.OnGoToListener?) {
        getStatusLayout()?.let {
            val manager:ConnectivityManager? =  ContextCompat.getSystemService(it.context, ConnectivityManager::class.java)
            val activeNetwork: NetworkInfo? = manager?.activeNetworkInfo
            // 取不到 ConnectivityManager 时按原提示显示
            val isConnected: Boolean = manager == null || activeNetwork?.isConnected == true
            if (!isConnected) {
                showGotoLayout(bgColor,drawableId, R.string.status_layout_error_network,hintButton, listener)
            }else{
                showGotoLayout(bgColor, drawableId,hintText, hintButton,listener)
            }

        }
    }

    /**
     * 隐藏状态布局
     */
    fun showComplete() {
        getStatusLayout()?.apply {
            // Returns early when the layout is already hidden, so hide() runs only on a shown
            // layout.
            if (!isShow()) {
                return
            }
            hide()
        }
    }

    /**
     * 显示布局
     */
    fun showLayout(@DrawableRes drawableId: Int, @StringRes stringId: Int, listener: StatusLayout.OnRetryListener?) {
        getStatusLayout()?.apply {
            showLayout(ContextCompat.getDrawable(context, drawableId), context.getString(stringId), listener)
        }
    }

    /**
     * 显示布局
     */
    fun showLayout(drawable: Drawable?, hint: CharSequence?, listener: StatusLayout.OnRetryListener?) {
        getStatusLayout()?.apply {
            // 显示状态布局
            show()
            // 设置图标
            setIcon(drawable)
            // 设置提示
            setHint(hint)
            // 设置点击监听
            setOnRetryListener(listener)
        }
    }

    /**
     * 显示布局
     */
    fun showGotoLayout(bgColor: Int?,@DrawableRes drawableId: Int,
                       @StringRes hintText: Int,
                       @StringRes hintButton:Int,
                       listener: StatusLayout.OnGoToListener?) {
        getStatusLayout()?.apply {
            showGotoLayout(bgColor,ContextCompat.getDrawable(context, drawableId), context.getString(hintText),
                context.getString(hintButton), listener)
        }
    }


    /**
     * 显示布局
     */
    fun showGotoLayout(bgColor: Int?,drawable: Drawable?, hintText: CharSequence?,
                       hintButton:CharSequence?,listener: StatusLayout.OnGoToListener?) {
        // Unlike showLayout, this variant also sets a background colour and button text, and it
        // uses the go-to listener instead of the retry listener.
        getStatusLayout()?.apply {
            // 显示状态布局
            show()
            // 设置图标
            setIcon(drawable)
            setBgColor(bgColor)
            // 设置提示
            setHint(hintText)
            setButtonHint(hintButton)
            // 设置点击监听
            setOnGotoListener(listener)
        }
    }

}
