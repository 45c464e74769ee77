package com.wb.brainiac.api

import retrofit2.http.GET
import retrofit2.http.Query

import cc.p_2

import retrofit2.Response

interface DefaultApi {

    /**
     * A null pretty flag is left off, so the server uses its default format.
     */
    @GET("doc/source")
    fun getSource(@Query("pretty") pretty: Boolean?): p_2<Response<fd.p_2>>

    @GET("doc/swagger")
    fun getSwagger(): p_2<Response<fd.p_2>>
}
