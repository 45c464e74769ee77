package com.wb.brainiac.api

import retrofit2.http.Header
import retrofit2.http.POST

import cc.p_2

import retrofit2.Response

interface LogoutApi {
    /**
     * A null token leaves out the Authorization header rather than sending an empty one.
     */
    @POST("logout")
    fun logout(@Header("Authorization") token: String?): p_2<Response<fd.p_2>>
}
