package com.bitmovin.player.offline.download

import com.google.android.exoplayer2.upstream.cache.SimpleCache
import evictor.DownloadCacheEvictor
import java.io.File
import java.util.HashMap

internal object DownloadCacheProvider {
    private val cacheMap = HashMap<File, SimpleCache>()

    /**
     * A new SimpleCache is created only when no instance holds the folder lock. Otherwise the
     * stored instance for the absolute path is returned.
     */
    @Synchronized
    fun getCache(file: File): SimpleCache {
        if (!SimpleCache.isCacheFolderLocked(file)) {
            cacheMap[file.absoluteFile] =
                SimpleCache(file, DownloadCacheEvictor())
        }
        return cacheMap[file.absoluteFile]!!
    }
}
