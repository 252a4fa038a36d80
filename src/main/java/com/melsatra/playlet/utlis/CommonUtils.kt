package com.melsatra.playlet.utlis

/** Runs block with both values when neither is null. */
inline fun <A : Any, B : Any, R> safeLet(a: A?, b: B?, block: (A, B) -> R): R? =
    if (a != null && b != null) block(a, b) else null

/** The last segment of the URL's path, without its query or fragment. */
fun getFileName(url: String): String = url.substringBefore('#').substringBefore('?').substringAfterLast('/')
