package com.melsatra.playlet.manager

import android.content.Context
import java.io.File
import java.util.Locale

/**
 * Size and clearing of the app's cache folders (internal and external cache).
 */
object CacheDataManager {

    fun getTotalCacheSize(context: Context): String {
        val bytes = cacheDirs(context).sumOf { sizeOf(it) }
        val units = arrayOf("B", "KB", "MB", "GB")
        var size = bytes.toDouble()
        var unit = 0
        while (size >= 1024 && unit < units.size - 1) {
            size /= 1024
            unit++
        }
        return if (unit == 0) "${bytes}B" else String.format(Locale.ROOT, "%.2f%s", size, units[unit])
    }

    fun clearAllCache(context: Context) {
        cacheDirs(context).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
    }

    private fun cacheDirs(context: Context): List<File> = listOfNotNull(context.cacheDir, context.externalCacheDir)

    private fun sizeOf(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { sizeOf(it) } ?: 0 else file.length()
}
