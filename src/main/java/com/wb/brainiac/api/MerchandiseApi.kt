/*
 * Fetches one merchandise asset by id through Retrofit, leaving a null order number out of the
 * query.
 */
package com.wb.brainiac.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Single

import com.wb.brainiac.model.Merchandise

interface MerchandiseApi {

    @GET("asset/merchandise/{merchandiseId}")
    fun getMerchandiseById(
        @Path("merchandiseId") MerchandiseId: Long,
        @Query("order-number") OrderNumber: Long?
    ): Single<Merchandise>
}
