/*
 * Reads terms files as unparsed response bodies, either the fixed terms.json or any file named by
 * the caller.
 */
package com.wb.brainiac.api

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface TermsApi {
    @GET("terms.json")
    fun getTerms(): Single<Response<ResponseBody>>

    @GET("{filename}")
    fun getFilenameTerms(@Path("filename") filename: String): Single<Response<ResponseBody>>
}
