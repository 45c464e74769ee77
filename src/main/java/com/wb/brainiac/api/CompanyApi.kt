/*
 * Reads the company lookup through Retrofit, either as a paged list filtered by update dates or as
 * one company by id.
 */
package com.wb.brainiac.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Single

import com.wb.brainiac.model.Company

interface CompanyApi {

    /**
     * Retrofit drops any query whose value is null, so null leaves that date filter or page bound
     * out of the request.
     */
    @GET("lookup/company")
    fun getAllCompanies(
        @Query("start-date-updated") StartDateUpdated: String?,
        @Query("end-date-updated") EndDateUpdated: String?,
        @Query("offset") Offset: Int?,
        @Query("size") Size: Int?
    ): Single<List<Company>>

    @GET("lookup/company/{companyId}")
    fun getCompanyByCompanyId(@Path("companyId") LookupCompanyId: Long): Single<Company>
}
