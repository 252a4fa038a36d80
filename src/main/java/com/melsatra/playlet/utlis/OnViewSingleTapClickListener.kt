/*
 * Throttles clicks: the wrapped listener fires only when at least timeSpan has passed since the
 * last accepted click.
 */
package com.melsatra.playlet.utlis

import android.os.SystemClock
import android.view.View
import kotlin.math.abs

/** 单击事件的封装 */
internal class OnViewSingleTapClickListener(
    private val listener: View.OnClickListener,
    private val timeSpan: Long = 1200L,/*点击时间间隔,单位毫秒*/
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View?) {
        if (!isFastDoubleClick(timeSpan)) {
            listener.onClick(v)
        }
    }

    private fun isFastDoubleClick(timeSpan: Long): Boolean {
        val time = SystemClock.elapsedRealtime()
        val timeDistance = abs(time - lastClickTime)
        // Dropped clicks leave lastClickTime unchanged. With 1200 ms, a tap accepted at 5000
        // blocks one at 5800 but lets one at 6300 through.
        return if (timeDistance < timeSpan) true else {
            lastClickTime = time
            false
        }
    }
}
