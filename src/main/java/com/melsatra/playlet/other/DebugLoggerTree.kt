package com.melsatra.playlet.other

import timber.log.Timber

/**
 * The Timber tree planted while logging is on: logs to logcat, tagged with the calling class.
 */
class DebugLoggerTree : Timber.DebugTree()
