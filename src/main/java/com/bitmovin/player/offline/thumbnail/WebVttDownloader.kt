/*
 * Reads the whole resource at the URI through a cache-backed data source into memory, then writes
 * it to the target file in a single step. cancel sets a flag that the read loop checks. remove
 * deletes the file.
 */
package com.bitmovin.player.offline.thumbnail

import android.net.Uri
import com.google.android.exoplayer2.offline.Downloader
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import java.io.File
import java.io.IOException

/**
 * Downloads a WebVTT thumbnail track into the content's thumbnail file. The track file itself is
 * stored; the images it names are loaded from their own URLs when shown.
 */
internal class WebVttDownloader(
    private val uri: Uri,
    private val targetFile: File,
    private val dataSourceFactory: CacheDataSource.Factory,
) : Downloader {
    /**
     * Volatile, so a cancel made on another thread is seen by the read loop.
     */
    @Volatile
    private var canceled = false

    @Throws(IOException::class, InterruptedException::class)
    override fun download(progressListener: Downloader.ProgressListener?) {
        val dataSource = dataSourceFactory.createDataSource()
        val bytes = try {
            dataSource.open(DataSpec(uri))
            val out = java.io.ByteArrayOutputStream()
            val buffer = ByteArray(4096)
            while (true) {
                // The flag is checked before each 4096-byte read, so a cancel stops at the next
                // chunk boundary and the target file is not written.
                if (canceled) throw InterruptedException()
                val read = dataSource.read(buffer, 0, buffer.size)
                if (read == com.google.android.exoplayer2.C.RESULT_END_OF_INPUT) break
                out.write(buffer, 0, read)
            }
            out.toByteArray()
        } finally {
            dataSource.close()
        }
        targetFile.parentFile?.mkdirs()
        targetFile.writeBytes(bytes)
        // Progress is reported only once, after the write: total bytes of total bytes, at 100
        // percent.
        progressListener?.onProgress(bytes.size.toLong(), bytes.size.toLong(), 100f)
    }

    override fun cancel() {
        canceled = true
    }

    override fun remove() {
        targetFile.delete()
    }
}
