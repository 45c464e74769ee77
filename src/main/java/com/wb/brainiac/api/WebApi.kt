/*
 * Declares three web endpoints as a Retrofit interface, and each call is returned as an RxJava
 * Single that emits one result.
 */
package com.wb.brainiac.api

import okhttp3.ResponseBody
import io.reactivex.Single
import com.wb.brainiac.model.Authenticated
import com.wb.brainiac.model.SearchAutoComplete
import com.wb.brainiac.model.UserEmailAddress
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit builds each call from these annotations. Paths are relative to the client's base URL.
 */
interface WebApi {
    @POST("web/authenticated-link")
    fun saveAuthenticatedLink(@Body authenticated: Authenticated): Single<Authenticated>

    /**
     * titleId fills the {title-id} path segment, and the raw Response wrapper lets callers check
     * the status code without decoding a model.
     */
    @POST("web/share-title/{title-id}")
    fun shareTitle(@Path("title-id") titleId: Long, @Body userEmailAddress: UserEmailAddress): Single<Response<ResponseBody>>

    /**
     * Both arguments are sent as the search-term and screener-titles query parameters, and the
     * Single, its list and each item are all declared nullable.
     */
    @GET("web/auto-suggest")
    fun getAutoSuggestData(@Query("search-term") searchTerm: String,
                           @Query("screener-titles") onlyScreenerTitles: Boolean): Single<List<SearchAutoComplete?>?>?
}
