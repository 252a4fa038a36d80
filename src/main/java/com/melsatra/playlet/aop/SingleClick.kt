package com.melsatra.playlet.aop

/**
 * On a click handler: a repeat click on the same view within one second is dropped.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class SingleClick
