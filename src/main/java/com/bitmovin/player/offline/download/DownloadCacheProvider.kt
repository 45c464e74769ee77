/*
 * Keeps one SimpleCache per absolute folder path: a new one is built when the folder is not
 * locked, otherwise the one already stored for that folder is returned.
 */
package com.bitmovin.player.offline.download

import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import java.io.File
import java.util.HashMap

internal object DownloadCacheProvider {
    private val cacheMap = HashMap<File, SimpleCache>()

    @Synchronized
    fun getCache(file: File): SimpleCache {
        if (!SimpleCache.isCacheFolderLocked(file)) {
            cacheMap[file.absoluteFile] =
                SimpleCache(file, NoOpCacheEvictor())
        }
        return cacheMap[file.absoluteFile]!!
    }
}
