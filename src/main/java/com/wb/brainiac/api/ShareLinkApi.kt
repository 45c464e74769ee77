package com.wb.brainiac.api

import io.reactivex.Single
import com.wb.brainiac.model.ShareContent
import com.wb.brainiac.model.ShareLink
import com.wb.brainiac.model.ShareLinkAccess
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Share-link endpoints. A null query argument is left out of the URL, so getAllShareLinks with
 * every argument null sends no filter or paging parameters at all.
 */
interface ShareLinkApi {

    /**
     * The token is percent-encoded into one path segment. The response parses into the same
     * ShareLink model as the lookup by numeric ID.
     */
    @GET("web/share-link/authenticated/{shareToken}")
    fun getShareLinkForAuth(@Path("shareToken") shareToken: String): Single<ShareLink>

    /**
     * Retrieve all share-links
     * @param {Long} sharedToUserId User who share is created for
     * @param {Long} requestedByUserId User who share is created by
     * @param {int} offset Specifies the start index
     * @param {int} size Specifies the number of records to retrieve
     * @return {List[ShareLink]} List of share-links
     */
    @GET("web/share-link")
    fun getAllShareLinks(@Query("shared-to-user-id") sharedToUserId: Long?,
                         @Query("requested-by-user-id") requestedByUserId: Long?,
                         @Query("offset") offset: Int?,
                         @Query("size") size: Int?): Single<List<ShareLink>>

    /**
     * Retrieve a Share Link by ID
     * @param {Long} shareLinkId Unique identifier for ShareLink
     * @return {ShareLink}
     */
    @GET("web/share-link/{share-link-id}")
    fun getShareLinkByShareLinkId(@Path("share-link-id") shareLinkId: Long): Single<ShareLink>

    /**
     * Creates shareLinks for each of the sharedToUserList
     */
    @POST("web/share-link")
    fun saveShareLinks(@Body shareLinkRelatedage: ShareContent): Single<List<ShareLink>>

    /**
     * Same path as getShareLinkByShareLinkId plus "/access". Returns every access record for that
     * one link.
     */
    @GET("web/share-link/{share-link-id}/access")
    fun getAllShareLinkAccessByShareLinkId(@Path("share-link-id") shareLinkId: Long):Single<List<ShareLinkAccess>>
}
