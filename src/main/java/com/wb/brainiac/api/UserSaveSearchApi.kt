/*
 * Declares the Retrofit endpoints for a user's saved searches under user/{userId}/saved-search.
 * save POSTs to the collection path, while reading, updating, sharing and deleting address one
 * search by its save-search-id segment. save and update decode the stored UserSaveSearch from the
 * reply, but share and delete return Response<Unit>, so the caller must check isSuccessful itself.
 */
package com.wb.brainiac.api

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import io.reactivex.Single
import com.wb.brainiac.model.UserEmailAddress
import com.wb.brainiac.model.UserSaveSearch
import retrofit2.Response

interface UserSaveSearchApi {
    @GET("user/{userId}/saved-search/{save-search-id}")
    fun getUserSaveSearchBySaveSearchAndUserId(@Path("userId") userId: Long, @Path("save-search-id") saveSearchId: Long): Single<UserSaveSearch>

    @POST("user/{userId}/saved-search")
    fun save(@Path("userId") userId: Long, @Body userSaveSearch: UserSaveSearch?): Single<UserSaveSearch>

    @PUT("user/{userId}/saved-search/{save-search-id}")
    fun update(@Path("userId") userId: Long, @Path("save-search-id") saveSearchId: Long, @Body userSaveSearch: UserSaveSearch?): Single<UserSaveSearch>

    /**
     * The body is a UserEmailAddress rather than the search itself; only the status of the reply
     * is exposed through Response<Unit>.
     */
    @POST("user/{userId}/saved-search/{save-search-id}/share")
    fun shareUserSaveSearch(@Path("userId") userId: Long, @Path("save-search-id") saveSearchId: Long, @Body userEmailAddress: UserEmailAddress?): Single<Response<Unit>>

    @DELETE("user/{userId}/saved-search/{save-search-id}")
    fun deleteUserSaveSearch(@Path("userId") userId: Long, @Path("save-search-id") saveSearchId: Long): Single<Response<Unit>>
}
