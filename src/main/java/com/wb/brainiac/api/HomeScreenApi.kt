/*
 * Reads app home screens through Retrofit: paged and admin lists, one screen by id, and a screen's
 * user groups and publish lists. Three methods call the same current-user path. One sends no
 * extras, one adds an optional brand-id, and getHomeScreenListV2 also sends an Accept header and
 * expects a single HomeScreenPublishListV2 instead of a list.
 */
package com.wb.brainiac.api

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Single

import com.wb.brainiac.model.HomeScreen
import com.wb.brainiac.model.HomeScreenGroup
import com.wb.brainiac.model.HomeScreenPublishList
import com.wb.brainiac.model.v2.HomeScreenPublishListV2

interface HomeScreenApi {

    @GET("app/home-screen")
    fun getAllHomeScreen(
        @Query("offset") offset: Int?,
        @Query("size") size: Int?
    ): Single<List<HomeScreen>>

    @GET("app/home-screen/admin-user")
    fun getAdminHomeScreen(): Single<List<HomeScreen>>

    @GET("app/home-screen/{home-screen-id}")
    fun getHomeScreenByHomeScreenId(
        @Path("home-screen-id") HomeScreenId: Long
    ): Single<HomeScreen>

    @GET("app/home-screen/{home-screen-id}/user-group")
    fun getHomeScreenGroupByHomeScreenId(
        @Path("home-screen-id") HomeScreenId: Long
    ): Single<List<HomeScreenGroup>>

    @GET("app/home-screen/current-user")
    fun getAllHomeScreenPublishListByUserId(): Single<List<HomeScreenPublishList>>

    @GET("app/home-screen/{home-screen-id}/publish-list")
    fun getHomeScreenPublishListByHomeScreenId(
        @Path("home-screen-id") HomeScreenId: Long
    ): Single<List<HomeScreenPublishList>>

    /**
     * The header parameter defaults to a versioned media type, so Kotlin callers that omit it
     * still send that Accept value. Passing null drops the header, and the brand-id query is sent
     * only when it is non-null.
     */
    @GET("app/home-screen/current-user")
    fun getHomeScreenListV2(
    @Header("Accept") includeNonProd: String? = "application/vnd.wbtv-v2+json",
    @Query("brand-id") sub: Long? = null
    ): Single<HomeScreenPublishListV2>

    @GET("app/home-screen/current-user")
    fun allHomeScreenPublishList(
        @Query("brand-id") sub: Long? = null
    ): Single<List<HomeScreenPublishList>>
}
