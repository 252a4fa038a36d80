/*
 * Wraps the platform countdown so callers attach lambdas instead of subclassing. Each tick stores
 * the remaining time and reports it together with the original total, finishing fires a separate
 * callback, and the interval defaults to 1000 ms.
 */
package com.melsatra.playlet.utlis

class CountDownTimer @JvmOverloads constructor(millisInFuture: Long,
                     countDownInterval: Long= 1000L
): android.os.CountDownTimer(millisInFuture,countDownInterval) {
    var totalTime = millisInFuture
    var millisUntilFinished = millisInFuture

    var onProgressEvent: ((Long, Long) -> Unit)? = null
    var onFinishedEvent: (() -> Unit)? = null

    override fun onTick(millisUntilFinished: Long) {
        this.millisUntilFinished = millisUntilFinished
        onProgressEvent?.invoke(totalTime, millisUntilFinished)
    }

    override fun onFinish() {
        onFinishedEvent?.invoke()
    }
}
