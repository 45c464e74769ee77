/*
 * Reads web home pages through Retrofit: the current user's pages, a filtered list of all pages
 * and one page by id. For a given page id it also returns the page's sections, its user groups and
 * a paged, filtered list of its users.
 */
package com.wb.brainiac.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Single

import com.wb.brainiac.model.HomePage
import com.wb.brainiac.model.HomePageGroup
import com.wb.brainiac.model.HomePageSection
import com.wb.brainiac.model.User

interface HomePageApi {

    @GET("web/homepage/current-user")
    fun getAllHomePageByUserId(): Single<List<HomePage>>

    @GET("web/homepage/{homepageId}/section")
    fun getAllHomePageSections(
        @Path("homepageId") HomepageId: Long
    ): Single<List<HomePageSection>>

    @GET("web/homepage/{homepageId}/user-group")
    fun getAllHomePageGroups(
        @Path("homepageId") HomepageId: Long
    ): Single<List<HomePageGroup>>

    /**
     * IsActive is sent as an integer, not a boolean, and a null name or active value is omitted
     * from the query.
     */
    @GET("web/homepage")
    fun getAllHomePages(
        @Query("name") HomepageName: String?,
        @Query("active") IsActive: Int?
    ): Single<List<HomePage>>

    @GET("web/homepage/{homePageId}")
    fun getHomePageByHomePageId(@Path("homePageId") id: Long): Single<HomePage>

    /**
     * Offset and size page through the users, and any null among the three query values is omitted
     * from the request.
     */
    @GET("web/homepage/{homepageId}/user")
    fun getUsersForHomePageByParameters(
        @Path("homepageId") HomepageId: Long,
        @Query("offset") Offset: Int?,
        @Query("size") Size: Int?,
        @Query("name") N: String?
    ): Single<List<User>>
}
