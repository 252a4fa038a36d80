/*
 * Holds BaseVideoAd objects by string key in one shared LruCache; removeAd returns the removed ad,
 * or null when the key was absent.
 */
package com.valmevik.ntadsdk.utils

import android.util.LruCache
import com.valmevik.ntadsdk.itr.BaseVideoAd

object VideoAdCache {
    //默认内存的最大使用量
    private val cacheSize: Int = (Runtime.getRuntime().maxMemory() / 8).toInt()

    //创建缓存对象
    private var memoryCache: LruCache<String, BaseVideoAd>? =
        LruCache(cacheSize)


    fun putAd(key: String, ad: BaseVideoAd) {
        memoryCache?.put(key, ad)
    }

    fun getAd(key: String): BaseVideoAd? {
        return memoryCache?.get(key)
    }

    fun removeAd(key: String): BaseVideoAd? {
        return memoryCache?.remove(key)
    }
}
