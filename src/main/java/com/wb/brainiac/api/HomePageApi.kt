package com.wb.brainiac.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import cc.p_2

import com.wb.brainiac.model.HomePage
import com.wb.brainiac.model.HomePageGroup
import com.wb.brainiac.model.HomePageSection
import com.wb.brainiac.model.User

interface HomePageApi {

    /**
     * No user id is sent, because the path targets the current user.
     */
    @GET("web/homepage/current-user")
    fun getAllHomePageByUserId(): p_2<List<HomePage>>

    @GET("web/homepage/{homepageId}/section")
    fun getAllHomePageSections(
        @Path("homepageId") HomepageId: Long
    ): p_2<List<HomePageSection>>

    @GET("web/homepage/{homepageId}/user-group")
    fun getAllHomePageGroups(
        @Path("homepageId") HomepageId: Long
    ): p_2<List<HomePageGroup>>

    /**
     * Here active is an Int rather than a Boolean; null leaves the filter out.
     */
    @GET("web/homepage")
    fun getAllHomePages(
        @Query("name") HomepageName: String?,
        @Query("active") IsActive: Int?
    ): p_2<List<HomePage>>

    @GET("web/homepage/{homePageId}")
    fun getHomePageByHomePageId(@Path("homePageId") id: Long): p_2<HomePage>

    /**
     * Paged users of one homepage, optionally filtered by name; null filters are left out.
     */
    @GET("web/homepage/{homepageId}/user")
    fun getUsersForHomePageByParameters(
        @Path("homepageId") HomepageId: Long,
        @Query("offset") Offset: Int?,
        @Query("size") Size: Int?,
        @Query("name") N: String?
    ): p_2<List<User>>
}
