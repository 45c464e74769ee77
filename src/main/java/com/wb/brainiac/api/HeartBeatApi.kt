/*
 * Posts an empty heartbeat and returns the raw Response, so status codes come back without a
 * Single error.
 */
package com.wb.brainiac.api

import okhttp3.ResponseBody
import retrofit2.http.POST

import io.reactivex.Single

import retrofit2.Response

interface HeartBeatApi {

    @POST("heartbeat")
    fun post(): Single<Response<ResponseBody>>
}
