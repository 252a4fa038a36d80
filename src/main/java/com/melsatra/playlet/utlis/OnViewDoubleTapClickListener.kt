/*
 * Passes a click through only when it lands within timeSpan of the previously recorded click, so
 * the wrapped listener fires on a double tap.
 */
package com.melsatra.playlet.utlis

import android.os.SystemClock
import android.view.View
import kotlin.math.abs

/** 双击点击事件的封装 */
internal class OnViewDoubleTapClickListener(
    private val listener: View.OnClickListener,
    /** 点击时间间隔,单位毫秒 */
    private val timeSpan: Long = 600L,
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View?) {
        if (isFastDoubleClick(timeSpan)) {
            // This reset makes the next tap start a new pair. For example, taps at 1000 and 1400
            // ms fire, and a tap at 1700 ms is only recorded.
            lastClickTime = 0L
            listener.onClick(v)
        }
    }

    private fun isFastDoubleClick(timeSpan: Long): Boolean {
        val time = SystemClock.elapsedRealtime()
        val timeDistance = abs(time - lastClickTime)
        return if (timeDistance < timeSpan) true else {
            lastClickTime = time
            false
        }
    }
}
