package com.melsatra.playlet.other

import android.os.SystemClock

/**
 * Tells a second press within 1.5 seconds of the first (the "press back again to exit" rule).
 */
object DoubleClickHelper {

    private const val INTERVAL = 1500L

    private var lastTime: Long? = null

    /** True when the previous call was less than 1.5 s ago; a double press then starts over. */
    fun isOnDoubleClick(): Boolean {
        val now = SystemClock.uptimeMillis()
        val last = lastTime
        val double = last != null && now - last < INTERVAL
        lastTime = if (double) null else now
        return double
    }
}
