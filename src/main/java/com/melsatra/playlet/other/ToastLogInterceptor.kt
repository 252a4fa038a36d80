package com.melsatra.playlet.other

import com.hjq.toast.config.IToastInterceptor
import timber.log.Timber

/**
 * Logs every toast's text; stops none.
 */
class ToastLogInterceptor : IToastInterceptor {

    override fun intercept(text: CharSequence): Boolean {
        Timber.tag("Toast").i(text.toString())
        return false
    }
}
