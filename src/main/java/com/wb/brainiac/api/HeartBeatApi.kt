package com.wb.brainiac.api

import retrofit2.http.POST

import cc.p_2

import retrofit2.Response

interface HeartBeatApi {

    /**
     * Empty POST; the raw Response lets callers read the status code.
     */
    @POST("heartbeat")
    fun post(): p_2<Response<fd.p_2>>
}
