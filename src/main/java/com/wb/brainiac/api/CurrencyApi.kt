/*
 * Reads the currency lookup through Retrofit, either as a page chosen by offset and size or as one
 * currency by id. A null paging value is left out of the query.
 */
package com.wb.brainiac.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Single

import com.wb.brainiac.model.Currency

interface CurrencyApi {

    @GET("lookup/currency")
    fun getAllCurrencies(
        @Query("offset") Offset: Int?,
        @Query("size") Size: Int?
    ): Single<List<Currency>>

    @GET("lookup/currency/{id}")
    fun getCurrencyById(@Path("id") LookupCurrencyId: Long): Single<Currency>
}
