/*
 * Downloads files over HTTP into a per-cacheId folder under the app cache directory and serves
 * them from there on later calls. download returns the stored file when one exists for the URL's
 * cache key. Otherwise it fetches the body, writes it to disk and then trims the folder by age.
 */
package com.wb.file_download

import android.content.Context
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.wb.extension.md5
import com.wb.extension.size
import io.reactivex.Single
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okio.buffer
import okio.sink
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import timber.log.Timber
import java.io.File

class FileDownloader(context: Context, private val cacheId: String, private val cacheSize: Long) {

    private val cacheDir = File(context.cacheDir.absolutePath + "/" + cacheId)

    private val client = OkHttpClient.Builder()
            .addNetworkInterceptor(StethoInterceptor())
            .build()

    private val fileService = Retrofit.Builder()
            .baseUrl("http://localhost/") // placeholder, every request passes its full url
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build()
            .create(FileDownloadApi::class.java)

    init {
        if (!cacheDir.exists()) cacheDir.mkdirs()
    }

    /**
     * Files are named by the md5 of cacheKey, so URLs with the same cacheKey share one cached
     * file.
     */
    private fun getFile(url: FileDownloaderUrl) = File(cacheDir.absolutePath + "/" + url.cacheKey.md5())

    private fun isCached(url: FileDownloaderUrl) = getFile(url).exists()

    private fun storeAndClose(url: FileDownloaderUrl, response: ResponseBody): File {
        // OkHttp reports -1 for an unknown length, so bodies without a declared length are
        // rejected just like empty ones.
        if (response.contentLength() <= 0) {
            response.close()
            Timber.w("Received empty body when trying to download file with: url '${url.url}'")
            throw RuntimeException("Received empty body in the response for: url '${url.url}'")
        }
        val file = getFile(url)
        try {
            file.sink().buffer().use { bufferedSink ->
                bufferedSink.writeAll(response.source())
            }
        } catch (e: Throwable) {
            // The partial file is removed because isCached only checks existence, and a truncated
            // file would otherwise be served on later calls.
            file.delete()
            throw e
        } finally {
            response.close()
        }
        return file
    }

    private fun trimCache() {
        // With cacheSize 100 and a folder of 120, the oldest entries go until the size drops below
        // 100 or only one entry is left.
        if (cacheDir.size() < cacheSize) return
        val filesSortedByLastModified = cacheDir.listFiles().sortedBy { it.lastModified() }.toMutableList()

        // Delete (recursively) the oldest entries while the cache is too big,
        // but always keep the newest one
        while (cacheDir.size() >= cacheSize && filesSortedByLastModified.size > 1) {
            filesSortedByLastModified.first().deleteRecursively()
            filesSortedByLastModified.removeAt(0)
        }
    }

    fun download(url: FileDownloaderUrl): Single<File> {
        return when {
            // A cache hit skips the network, and there is no expiry check.
            isCached(url) -> Single.just(getFile(url))

            else -> fileService.getFile(url.url)
                    .map { storeAndClose(url, it) }
                    .doOnSuccess { trimCache() }
        }
    }
}
