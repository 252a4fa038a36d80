/*
 * A process-wide LRU store of ScreenAdManager instances keyed by string.
 */
package com.melsatra.playlet.utlis

import android.util.LruCache
import com.valmevik.ntadsdk.manager.ScreenAdManager

object AdCacheUtil {
    /**
     * Without a sizeOf override, LruCache counts each entry as one, so this caps the entry count:
     * a 256 MiB heap allows 33554432 entries.
     */
    private val cacheSize = (Runtime.getRuntime().maxMemory() / 8).toInt()
    private var memoryCache: LruCache<String, ScreenAdManager>? = LruCache(cacheSize)

    fun putAd(key: String, ad: ScreenAdManager) {
        memoryCache?.put(key, ad)
    }

    fun getAd(key: String): ScreenAdManager? {
        return memoryCache?.get(key)
    }

    fun removeAd(key: String): ScreenAdManager? {
        return memoryCache?.remove(key)
    }
}
