/*
 * Holds one header key/value pair, both nullable and defaulting to null.
 */
package com.melsatra.playlet.http.model

data class GlobalHtppHeaderBean(
    var key: String? = null,
    var value: String? = null
)
