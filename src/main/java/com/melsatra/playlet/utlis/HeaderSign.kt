package com.melsatra.playlet.utlis

import com.melsatra.playlet.config.UserGlobalConfig
import java.security.MessageDigest

/**
 * The request's sign header: the lowercase hex MD5 of the UTF-8 text made of the parameters with non-null values sorted
 * by key, each key=value, then timeStamp=<timestamp> and key=<the user's sign key, "" when none>, joined with "&".
 * The server recomputes it from the parameters it received.
 */
fun headerSignEncode(map: Map<String, Any?>?, timestamp: Long): String {
    val params = map.orEmpty().filterValues { it != null }.toSortedMap().map { (key, value) -> "$key=$value" }
    val text = (params + "timeStamp=$timestamp" + "key=${UserGlobalConfig.userSignKey ?: ""}").joinToString("&")
    return MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}

@JvmName("headerSignEncodeOf")
fun Map<String, Any?>?.headerSignEncode(timestamp: Long): String = headerSignEncode(this, timestamp)
