/*
 * Posts a logout with the caller's Authorization header value and returns the raw Response, so
 * status codes arrive as values.
 */
package com.wb.brainiac.api

import okhttp3.ResponseBody
import retrofit2.http.Header
import retrofit2.http.POST

import io.reactivex.Single

import retrofit2.Response

interface LogoutApi {
    @POST("logout")
    fun logout(@Header("Authorization") token: String?): Single<Response<ResponseBody>>
}
