/*
 * Holds BaseScreenAd objects by string key in one shared LruCache; removeAd returns the removed
 * ad, or null when the key was absent.
 */
package com.valmevik.ntadsdk.utils

import android.util.LruCache
import com.valmevik.ntadsdk.itr.BaseScreenAd

object ScreenAdCache {
    //默认内存的最大使用量
    private val cacheSize: Int = (Runtime.getRuntime().maxMemory() / 8).toInt()

    //创建缓存对象
    private var memoryCache: LruCache<String, BaseScreenAd>? =
        LruCache(cacheSize)


    fun putAd(key: String, ad: BaseScreenAd) {
        memoryCache?.put(key, ad)
    }

    fun getAd(key: String): BaseScreenAd? {
        return memoryCache?.get(key)
    }

    fun removeAd(key: String): BaseScreenAd? {
        return memoryCache?.remove(key)
    }
}
