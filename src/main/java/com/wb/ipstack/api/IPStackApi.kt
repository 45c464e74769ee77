/*
 * Retrofit endpoint that sends an access key and an output format to 'check' and returns an IP and
 * a country code.
 */
package com.wb.ipstack.api

import com.wb.ipstack.model.IPStack
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface IPStackApi {

    @GET("check?")
    fun getIPAndCountryCode(@Query("access_key") access_key: String, @Query("output") output: String): Single<IPStack>
}
