/*
 * Retrofit service that fetches a raw body from an absolute URL.
 */
package com.wb.file_download

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url

internal interface FileDownloadApi {
    @GET
    fun getFile(@Url url: String): Single<ResponseBody>
}
