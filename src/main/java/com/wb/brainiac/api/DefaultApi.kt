/*
 * Fetches the service's doc source and swagger text as raw bodies wrapped in Response, so HTTP
 * error codes reach the caller as values instead of Single errors.
 */
package com.wb.brainiac.api

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Query

import io.reactivex.Single

import retrofit2.Response

interface DefaultApi {

    @GET("doc/source")
    fun getSource(@Query("pretty") pretty: Boolean?): Single<Response<ResponseBody>>

    @GET("doc/swagger")
    fun getSwagger(): Single<Response<ResponseBody>>
}
