package com.wb.brainiac.api

import io.reactivex.Single
import com.wb.brainiac.model.BrowseTitle
import com.wb.brainiac.model.ProductionCompany
import com.wb.brainiac.model.RelatedTitle
import com.wb.brainiac.model.SearchResults
import com.wb.brainiac.model.SeasonTitleSummary
import com.wb.brainiac.model.SeriesTitleSummary
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleAssetCountV2
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.brainiac.model.TitleAssetDetailV3
import com.wb.brainiac.model.User
import com.wb.brainiac.model.VamSeasion
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface TitleApi {

    /**
     * Export all titles in Brainiac
     * @param  {Long} releaseCompanyId Optional .Release company id
     * @param  {Long} titleCatalogId Optional Title catalog id.
     *
     */

    @GET("title/export")
    fun export(@Query("release-company-id") releaseCompanyId: Long?, @Query("title-catalog-id") titleCatalogId: Long?): Single<Response<Unit>>

    /**
     * Retrieve the fact sheet of a title
     * @param titleId
     * @return
     */
    @GET("title/{titleId}/fact-sheet")
    fun factsheet(@Path("titleId") titleId: Long): Single<Response<Unit>>

    /**
     * Retrieve all fact sheets of a title
     * @param titleId
     * @param threaded
     * @return
     */
    @GET("title/{titleId}/fact-sheet-all")
    fun factSheetAll(
            @Path("titleId") titleId: Long, @Query("threaded") threaded: Boolean?): Single<Response<Unit>>

    /**
     * Retrieve episodes synopsis summary
     * @param titleId
     * @return
     */
    @GET("title/{titleId}/synopsis")
    fun episodesSynopsis(@Path("titleId") titleId: Long): Single<Response<Unit>>


    /**
     * Retrieve the VAM status of the titles in a publish list
     * @return Titles
     * @param vamStatusTitleListId
     */
    @GET("title/vam-status/{publish-list-id}")
    fun getPublishedVAMTitleList(@Path("publish-list-id") vamStatusTitleListId: Long): Single<List<VamSeasion>>

    /**
     * Find the title with the given ID
     * @param {Long} titleIds the title ID
     * @return {SearchResults<BrowseTitle>} browse titles related title
     */

    @GET("title")
    fun getRootTitleByTitleId(@Query("title-id") titleIds: Long): Single<SearchResults<BrowseTitle>>

    /**
     * Find all titles matching any of the specified parameters
     * @param mpmNumber List of MPM Number
     * @param category Category Id
     * @param year Year represented as a four digit integer
     * @param title Title member of the query action occurence, type str
     * @param {String} startDateCreated Title Created Date
     * @param {String} endDateCreated Title Created Date
     * @param timeFrame Relative Time Frame to filter on, type str
     * @param {String} startReleaseDate Release Date (Start)
     * @param {String} endReleaseDate Release Date (End)
     * @param {String} operator AND/OR
     * @param {String} sortFieldName Column for sorting
     * @param {String} sortDirection Sorting direction for the sort column
     * @param {String} active Filtering for Active/non-active titles
     * @param {String} startDateUpdated Start date to filter on max (Title.updatedDate, Title.createdDate)
     * @param {String} endDateUpdated End date to filter on max (Title.updatedDate, Title.createdDate)
     * @param {List[Long]} titleId the title IDs
     * @param {Int} offset Specifies the start index
     * @param {Int} size Specifies the number of records to retrieve
     * @return {List[BrowseTitle]}
     */
    @GET("title")
    fun getTitlesByParameters(
            @Query("mpm-number") mpmNumber: List<String>?,
            @Query("category") category: Int?,
            @Query("year") year: Int?,
            @Query("title") title: String?,
            @Query("start-date-created") startDateCreated: String?,
            @Query("end-date-created") endDateCreated: String?,
            @Query("time-frame") timeFrame: String?,
            @Query("start-release-date") startReleaseDate: String?,
            @Query("end-release-date") endReleaseDate: String?,
            @Query("operator") operator: String?,
            @Query("sort-field-name") sortFieldName: String?,
            @Query("sort-direction") sortDirection: String?,
            @Query("active") active: String?,
            @Query("start-date-updated") startDateUpdated: String?,
            @Query("end-date-updated") endDateUpdated: String?,
            @Query("title-id") titleId: List<Long>?,
            @Query("offset") offset: Int?,
            @Query("size") size: Int?): Single<List<BrowseTitle>>

    /**
     * digest all Titles in Brainiac.
     *
     */

    @GET("title/refresh-es")
    fun refreshES(@Query("force") force: Boolean?,
                  @Query("incremental-commit") incrementalCommit: Boolean?,
                  @Query("delete-index") deleteIndex: Boolean?): Single<Response<Unit>>


    /**
     * digest a single Title in Brainiac.
     *
     */
    @GET("title/{titleId}/refresh-es")
    fun refreshESTitleInstance(@Path("titleId") titleId: Long): Single<Response<Unit>>

    /**
     * Retrieve all child titles associated with parent title
     * @param {Long} titleId Title identifier
     * @return {List[RelatedTitle]}
     */
    @GET("title/{titleId}/related-title")
    fun getRelatedTitleByParentTitleId(@Path("titleId") titleId: Long, @Query("active") active: Boolean): Single<List<RelatedTitle>>

    /**
     * Retrieve Title by titleId
     * @param {Long} titleId Unique identifier for Title
     * @return {Title}
     */
    @GET("title/{titleId}")
    fun getTitleByTitleId(@Path("titleId") titleId: Long): Single<Title>

    /**
     * Retrieve production company name by titleId
     * @param {Long} titleId Unique identifier for Title
     * @return {ProductionCompany}
     */
    @GET("title/{title-id}/production-companies")
    fun getProductionCompanyByTitleId(@Path("title-id") titleId: Long): Single<List<ProductionCompany>>

    /**
     * Retrieve all user details by titleId
     * @param {Long} titleId Unique identifier for Title
     * @return {List[User]}
     */
    @GET("title/{titleId}/user")
    fun getAllUsersByTitleId(@Path("titleId") titleId: Long,
                             @Query("offset") offset: Int?,
                             @Query("size") size: Int?,
                             @Query("first-name") firstName: String?,
                             @Query("last-name") lastName: String?,
                             @Query("email") email: String?,
                             @Query("operator") operator: String?): Single<List<User>>

    /**
     * Retrieve all the seasons and episodes whose parentId matches a Series titleId
     * @param titleId
     * @param active
     * @return
     */
    @GET("title/{titleId}/season-episode-list")
    fun getAllSeasonsAndEpisodesByParentTitleId(
            @Path("titleId") titleId: Long, @Query("active") active: Boolean?): Single<SeriesTitleSummary>

    /**
     * Retrieve all seasons as SeasonTitleSummary list whose parentId matches a Series titleId
     * @param titleId
     * @param active
     * @return
     */
    @GET("title/{titleId}/season-list")
    fun getSeasonList(@Path("titleId") titleId: Long, @Query("active") active: Boolean): Single<SeriesTitleSummary>


    /**
     * Retrieve episodes as SeasonTitleSummary list whose parentId matches a Season titleId
     * @param titleId
     * @param active
     * @return
     */
    @GET("title/{titleId}/episode-list")
    fun getEpisodeList(@Path("titleId") titleId: Long, @Query("active") active: Boolean): Single<SeasonTitleSummary>


    /**
     * Download the episode list
     * @param titleId
     * @return
     */
    @GET("title/{titleId}/episode-list")
    fun downloadEpisodeListXLS(@Path("titleId") titleId: Long): Single<Response<Unit>>

    /**
     * API for WebApp for fetching StackAssets
     * @param titleId
     * @param assetIdStr
     * @return
     */
    @Headers("Accept: application/vnd.service-v3+json")
    @GET("title/{titleId}/web/asset/{asset-id}/stack-asset")
    fun getStackAssetsTitle(@Path("titleId") titleId: Long, @Path("asset-id") assetIdStr: Long): Single<List<TitleAssetDetailV3>>

    /**
     * Find TitleAssetDetail by title and asset
     *
     * @param titleId
     * @param assetType
     * @param contentType
     * @return
     */

    @GET("title/{titleId}/web/asset")
    fun getAssetsByTitle(@Path("titleId") titleId: Long,
                         @Query("asset-type") assetType: Int?,
                         @Query("content-type") contentType: List<String>?): Single<List<TitleAssetDetail>>

    /**
     * Find TitleAssetDetail by title and asset
     *
     * @param titleId
     * @param assetType
     * @param contentType
     * @return
     */
    @GET("title/{titleId}/web/asset")
    fun getAssetsByTitleV2(@Path("titleId") titleId: Long,
                           @Query("asset-type") assetType: Int?,
                           @Query("content-type") contentType: List<String>?): Single<List<TitleAssetDetail>>

    /**
     * API For WebApp Find TitleAssetDetail by title and asset
     *
     * @param titleId
     * @param assetType
     * @param contentType
     * @return
     */
    @GET("title/{titleId}/web/asset")
    fun getAssetsByTitleV3(@Path("titleId") titleId: Long,
                           @Query("asset-type") assetType: Int?,
                           @Query("content-type") contentType: List<String>?,
                           @Query("sort-field-name") sortFieldName: String?,
                           @Query("sort-direction") sortDirection: String?,
                           @Query("offset") offset: Int?,
                           @Query("size") size: Int?): Single<List<TitleAssetDetailV3>>

    /**
     * API For WebApp Find TitleAssetDetail by title and asset
     *
     * @param titleId
     * @param assetType
     * @param contentType
     * @return
     */
    @GET("title/{titleId}/web/asset")
    fun getAssetsByTitleForImage(@Path("titleId") titleId: Long,
                                 @Query("asset-type") assetType: Int?,
                                 @Query("content-type") contentType: List<Int>?): Single<List<TitleAssetDetailForImage>>

    /**
     * REST API to get Title web summary count with episode asset count
     *
     * @param titleId
     * @param assetType
     * @param contentType
     * @return
     */
    @GET("title/{titleId}/web/series-season-count")
    fun getTitleSeriesAssetCount(@Path("titleId") titleId: Long,
                                 @Query("asset-type") assetType: Int?,
                                 @Query("content-type") contentType: List<String>?): Single<Response<Unit>>

    /**
     * API For WebApp to get the series and season asset counts of a title.
     *
     * @param titleId
     * @param assetType
     * @param contentType
     * @return list of asset counts
     */
    @Headers("Accept: application/vnd.service-v2+json")
    @GET("title/{titleId}/web/series-season-count")
    fun getTitleSeriesAssetCountV2(@Path("titleId") titleId: Long,
                                   @Query("asset-type") assetType: Int?,
                                   @Query("content-type") contentType: List<String>?): Single<List<TitleAssetCountV2>>
}
