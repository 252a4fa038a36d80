/*
 * Default toasts that pass text, any object or a string resource id to ToastUtils.show.
 */
package com.melsatra.playlet.action

import androidx.annotation.StringRes

import com.hjq.toast.ToastUtils

/**
 * 吐司意图
 */
interface ToastAction {

    /** 吐司 */
    fun toast(text: CharSequence?) {
        ToastUtils.show(text)
    }
    fun toast(text: Any?) {
        ToastUtils.show(text)
    }

    /** 吐司 */
    fun toast(@StringRes id: Int) {
        ToastUtils.show(id)
    }
}
