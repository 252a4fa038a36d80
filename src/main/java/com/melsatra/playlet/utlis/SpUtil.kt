package com.melsatra.playlet.utlis

import com.google.gson.Gson
import com.melsatra.playlet.config.UserGlobalConfig
import com.tencent.mmkv.MMKV

/**
 * The app's preferences, in MMKV's default store (initialised by AppApplication). A getter answers null for a key that
 * holds nothing.
 */
object SpUtil {
    private val mmkv: MMKV get() = MMKV.defaultMMKV()
    private val gson = Gson()

    fun getBoolean(key: String): Boolean? = if (mmkv.containsKey(key)) mmkv.decodeBool(key, false) else null

    fun getString(key: String): String? = mmkv.decodeString(key, null)

    fun getLong(key: String): Long? = if (mmkv.containsKey(key)) mmkv.decodeLong(key, 0L) else null

    fun getInt(key: String): Int? = if (mmkv.containsKey(key)) mmkv.decodeInt(key, 0) else null

    /** Stores a Boolean, Int, Long or String; null removes the key. */
    fun put(key: String, value: Any?) {
        when (value) {
            null -> mmkv.removeValueForKey(key)
            is Boolean -> mmkv.encode(key, value)
            is Int -> mmkv.encode(key, value)
            is Long -> mmkv.encode(key, value)
            is String -> mmkv.encode(key, value)
        }
    }

    /** The search terms, newest first. */
    fun getSearchHistoryTags(): List<String> =
        getString(UserGlobalConfig.KEY_USER_SEARCH_HISTORY)?.let { gson.fromJson(it, Array<String>::class.java).toList() }
            ?: emptyList()

    /** Puts the term first (moving it if it was there already) and keeps the newest MAX_HISTORY terms. */
    fun saveSearchHistoryTags(tag: String) {
        val tags = (listOf(tag) + getSearchHistoryTags().filter { it != tag }).take(UserGlobalConfig.MAX_HISTORY)
        put(UserGlobalConfig.KEY_USER_SEARCH_HISTORY, gson.toJson(tags))
    }

    fun deleteSearchHistoryTags() = mmkv.removeValueForKey(UserGlobalConfig.KEY_USER_SEARCH_HISTORY)

    fun clearAll() = mmkv.clearAll()
}
