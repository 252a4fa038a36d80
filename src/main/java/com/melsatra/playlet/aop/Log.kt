package com.melsatra.playlet.aop

/**
 * Logs each call of the annotated function with its arguments and the time it took; value names
 * what is timed.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR)
annotation class Log(val value: String = "")
