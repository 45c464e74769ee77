/*
 * Reads web publish lists through Retrofit: a paged search, one list by id, its home pages, its
 * items (all of them or just the current user's) and each item's user groups. It also downloads
 * one item's video, image or file. The downloads return raw Response bodies, so the caller reads
 * the bytes and checks the status itself.
 */
package com.wb.brainiac.api

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Single

import com.wb.brainiac.model.HomePage
import com.wb.brainiac.model.PublishList
import com.wb.brainiac.model.PublishListItem
import com.wb.brainiac.model.PublishListItemDisplayName
import com.wb.brainiac.model.PublishListItemGroup

import retrofit2.Response

interface PublishListApi {

    /**
     * Only the video download sends this fixed Accept header, while the image and file downloads
     * use the default. Download is non-null here, so download=true or download=false is always
     * part of the query.
     */
    @Headers("Accept: application/vnd.service-v4+json")
    @GET("web/publish-list/{publishListId}/items/{publishListItemId}/video")
    fun downloadVideo(
        @Path("publishListId") PublishListId: Long,
        @Path("publishListItemId") PublishListItemId: Long,
        @Query("download") Download: Boolean
    ): Single<Response<ResponseBody>>

    @GET("web/publish-list/{publishListId}/items/{publishListItemId}/image")
    fun downloadImage(
        @Path("publishListId") PublishListId: Long,
        @Path("publishListItemId") PublishListItemId: Long,
        @Query("download") Download: Boolean
    ): Single<Response<ResponseBody>>

    /**
     * The name filter and paging bounds are each omitted from the query when null.
     */
    @GET("web/publish-list")
    fun getAllPublishList(
        @Query("name") PublishListName: String?,
        @Query("offset") Offset: Int?,
        @Query("size") Size: Int?
    ): Single<List<PublishList>>

    @GET("web/publish-list/{publishListId}/home-page")
    fun getHomePageByPublishListId(
        @Path("publishListId") PublishListId: Long
    ): Single<List<HomePage>>

    @GET("web/publish-list/{publishListId}")
    fun getPublishListByPublishListId(
        @Path("publishListId") PublishListId: Long
    ): Single<PublishList>

    @GET("web/publish-list/{publishListId}/item/{publishListItem}/user-group")
    fun getPublishListGroupByPublishListId(
        @Path("publishListId") PublishListId: Long,
        @Path("publishListItem") PublishListItemId: Long
    ): Single<List<PublishListItemGroup>>

    /**
     * load-urls is always sent because the Boolean is non-null, so false sends load-urls=false.
     */
    @GET("web/publish-list/{publishListId}/items")
    fun getPublishListItemsByPublishListId(
        @Path("publishListId") PublishListId: Long,
        @Query("load-urls") LoadUrls: Boolean
    ): Single<List<PublishListItem>>

    /**
     * brand-id defaults to null, so Kotlin callers that skip it send no brand-id query.
     */
    @GET("web/publish-list/{publishListId}/my-items")
    fun getPublishListItemsForCurrentUserByPublishListId(
        @Path("publishListId") PublishListId: Long,
        @Query("load-urls") LoadUrls: Boolean,
        @Query("brand-id") sub: Long? = null
    ): Single<List<PublishListItemDisplayName>>

    @GET("web/publish-list/{publishListId}/items/{publishListItemId}/file")
    fun downloadFile3(
        @Path("publishListId") PublishListId: Long,
        @Path("publishListItemId") PublishListItemId: Long,
        @Query("download") Download: Boolean
    ): Single<Response<ResponseBody>>
}
