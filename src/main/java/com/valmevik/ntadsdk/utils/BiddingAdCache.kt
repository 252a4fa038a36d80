/*
 * Holds BidingAdConfigsBean objects by string key in one process-wide LruCache, where a get marks
 * the entry as recently used.
 */
package com.valmevik.ntadsdk.utils

import android.util.LruCache
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean

object BiddingAdCache {
    //默认内存的最大使用量
    private val cacheSize: Int = (Runtime.getRuntime().maxMemory() / 8).toInt()

    //创建缓存对象
    private var memoryCache: LruCache<String, BidingAdConfigsBean>? =
        LruCache(cacheSize)


    fun putAd(key: String, ad: BidingAdConfigsBean) {
        memoryCache?.put(key, ad)
    }

    fun getAd(key: String): BidingAdConfigsBean? {
        return memoryCache?.get(key)
    }

    fun removeAd(key: String): BidingAdConfigsBean? {
        return memoryCache?.remove(key)
    }
}
