/*
 * Download request whose cacheKey defaults to the URL itself.
 */
package com.wb.file_download

data class FileDownloaderUrl(
        val url: String,
        var cacheKey: String = url
)
