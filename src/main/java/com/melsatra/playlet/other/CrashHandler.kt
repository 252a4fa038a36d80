package com.melsatra.playlet.other

import android.app.Application
import timber.log.Timber

/**
 * The app's handler of uncaught exceptions: logs the crash, then hands it on to the handler that
 * was in place before.
 */
class CrashHandler private constructor(private val next: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {

    companion object {
        fun register(application: Application) {
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler(Thread.getDefaultUncaughtExceptionHandler()))
        }
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Timber.e(throwable, "Uncaught exception in %s", thread.name)
        next?.uncaughtException(thread, throwable)
    }
}
