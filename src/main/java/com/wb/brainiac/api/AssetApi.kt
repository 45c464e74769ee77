/*
 * Declares Retrofit calls that export assets, read a download job's status and file, search assets
 * by kind with many filters, read one asset and its catalogs, get a DRM token, and download files.
 * Nullable query arguments are left out of the URL when null, and list arguments repeat their key
 * once per element, so a search is built by leaving unused filters null. Each of the four searches
 * and the single-asset lookup has a V2 twin that sends the same request with an Accept header for
 * a versioned media type, while still decoding into BrowseAsset. Both download-execution calls are
 * keyed by the same jobId path value.
 */
package com.wb.brainiac.api

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Single
import com.wb.brainiac.model.BrowseAsset
import com.wb.brainiac.model.DownloadExecution
import com.wb.brainiac.model.Group
import com.wb.brainiac.model.ModelByte
import com.wb.brainiac.model.NewThisWeek
import com.wb.brainiac.model.drm.DrmToken
import retrofit2.Response

/**
 * Retrofit generates the implementation at runtime, and every relative path here resolves against
 * the base URL of the Retrofit instance that creates it.
 */
interface AssetApi {
    /**
     * The assetType argument is optional: with null, Retrofit omits asset-type, so the request
     * carries no type filter.
     */
    @GET("asset/export")
    fun exportAsset(@Query("asset-type") assetType: Int?): Single<List<ModelByte>>

    /**
     * The jobId fills the {jobId} segment, the same value given to
     * getDownloadExecutionsStatusByJobId; the file comes back decoded as a ModelByte list, not as
     * a raw ResponseBody like downloadFile.
     */
    @GET("asset/download-execution/{jobId}/file")
    fun downloadZipFile(@Path(value = "jobId") jobId: Long): Single<List<ModelByte>>

    /**
     * Returns the DownloadExecution for one job; the id is a non-null Long, so the segment is
     * always filled, e.g. jobId 42 requests asset/download-execution/42.
     */
    @GET("asset/download-execution/{jobId}")
    fun getDownloadExecutionsStatusByJobId(@Path(value = "jobId") jobId: Long): Single<DownloadExecution>

    /**
     * General asset search. A contentTypes list holding A and B is sent as
     * content-type=A&content-type=B, and an empty or null list adds nothing. The includeInactive
     * flag is a plain Boolean and always goes out. Sort field and direction are passed as free
     * strings with no check on this side, and offset and size are sent only when set.
     */
    @GET("asset")
    fun getAssetsByParameters(
        @Query("asset-name") assetName: String?,
        @Query("asset-type") assetType: Long?,
        @Query("start-date-created") startDateCreated: String?,
        @Query("end-date-created") endDateCreated: String?,
        @Query("time-frame") timeFrame: String?,
        @Query("catalog-id") catalogId: Long?,
        @Query("operator") operator: String?,
        @Query("include-inactive") includeInactive: Boolean,
        @Query("content-type") contentTypes: List<String>?,
        @Query("sort-field-name") sortFieldName: String?,
        @Query("sort-direction") sortDirection: String?,
        @Query("offset") offset: Int?,
        @Query("size") size: Int?
    ): Single<List<BrowseAsset>>

    /**
     * Same parameters in the same order as getAssetsByParameters; only the Accept header differs.
     */
    @Headers("Accept: application/vnd.service-v2+json")
    @GET("asset")
    fun getAssetsByParametersV2(
        @Query("asset-name") assetName: String?,
        @Query("asset-type") assetType: Long?,
        @Query("start-date-created") startDateCreated: String?,
        @Query("end-date-created") endDateCreated: String?,
        @Query("time-frame") timeFrame: String?,
        @Query("catalog-id") catalogId: Long?,
        @Query("operator") operator: String?,
        @Query("include-inactive") includeInactive: Boolean,
        @Query("content-type") contentTypes: List<String>?,
        @Query("sort-field-name") sortFieldName: String?,
        @Query("sort-direction") sortDirection: String?,
        @Query("offset") offset: Int?,
        @Query("size") size: Int?
    ): Single<List<BrowseAsset>>

    /**
     * Reads one asset by its required id. With the RxJava adapter, a non-2xx reply makes the
     * Single fail with an error instead of emitting a BrowseAsset.
     */
    @GET("asset/{assetId}")
    fun getBrowseAssetById(@Path(value = "assetId") assetId: Long): Single<BrowseAsset>

    /**
     * Same lookup as getBrowseAssetById but asking for the versioned media type; both decode into
     * BrowseAsset, so switching between them changes only the method name at the call site.
     */
    @Headers("Accept: application/vnd.service-v2+json")
    @GET("asset/{assetId}")
    fun getBrowseAssetByIdV2(@Path(value = "assetId") assetId: Long): Single<BrowseAsset>

    @GET("asset/{asset-id}/catalog")
    fun getAllGroupsByAssetId(@Path(value = "asset-id") assetId: Long): Single<List<Group>>

    /**
     * Document search with the full filter set. The list filters madeFors, genres, themes,
     * countries, languages, talents and standardIds each repeat their key per element, and most
     * have a paired operator string sent only when set. The flags genreNot, scripted, unscripted
     * and download are non-null Booleans, so all four are sent on every call, even when false. The
     * parameter named sortStartReleaseDate fills start-release-date.
     */
    @GET("asset/web/document")
    fun getDocumentsByParameters(
        @Query("asset-name") assetName: String?,
        @Query("start-date-created") startDateCreated: String?,
        @Query("end-date-created") endDateCreated: String?,
        @Query("time-frame") timeFrame: String?,
        @Query("catalog-id") catalogId: Long?,
        @Query("operator") operator: String?,
        @Query("content-type") contentTypes: List<String>?,
        @Query("include-inactive") includeInactive: Boolean,
        @Query("sort-field-name") sortFieldName: String?,
        @Query("sort-direction") sortDirection: String?,
        @Query("action-type") actionType: Int?,
        @Query("made-for") madeFors: List<Int>?,
        @Query("genre") genres: List<String>?,
        @Query("genre-operator") genreOperator: String?,
        @Query("genre-not") genreNot: Boolean,
        @Query("theme") themes: List<String>?,
        @Query("theme-operator") themeOperator: String?,
        @Query("country") countries: List<String>?,
        @Query("start-box-office") startBoxOffice: Int?,
        @Query("end-box-office") endBoxOffice: Int?,
        @Query("language") languages: List<String>?,
        @Query("language-operator") languageOperator: String?,
        @Query("talent") talents: List<String>?,
        @Query("talent-operator") talentOperator: String?,
        @Query("standard-id") standardIds: List<Long>?,
        @Query("standard-id-operator") standardIdOperator: String?,
        @Query("scripted") scripted: Boolean,
        @Query("unscripted") unscripted: Boolean,
        @Query("start-release-date") sortStartReleaseDate: String?,
        @Query("end-release-date") endReleaseDate: String?,
        @Query("download") download: Boolean,
        @Query("offset") offset: Int?,
        @Query("size") size: Int?
    ): Single<List<BrowseAsset>>

    /**
     * Twin of getDocumentsByParameters with the same parameter list and the versioned Accept
     * header; a filter added to one has to be added to the other to keep the two requests
     * matching.
     */
    @Headers("Accept: application/vnd.service-v2+json")
    @GET("asset/web/document")
    fun getDocumentsByParametersV2(
        @Query("asset-name") assetName: String?,
        @Query("start-date-created") startDateCreated: String?,
        @Query("end-date-created") endDateCreated: String?,
        @Query("time-frame") timeFrame: String?,
        @Query("catalog-id") catalogId: Long?,
        @Query("operator") operator: String?,
        @Query("content-type") contentTypes: List<String>?,
        @Query("include-inactive") includeInactive: Boolean,
        @Query("sort-field-name") sortFieldName: String?,
        @Query("sort-direction") sortDirection: String?,
        @Query("action-type") actionType: Int?,
        @Query("made-for") madeFors: List<Int>?,
        @Query("genre") genres: List<String>?,
        @Query("genre-operator") genreOperator: String?,
        @Query("genre-not") genreNot: Boolean,
        @Query("theme") themes: List<String>?,
        @Query("theme-operator") themeOperator: String?,
        @Query("country") countries: List<String>?,
        @Query("start-box-office") startBoxOffice: Int?,
        @Query("end-box-office") endBoxOffice: Int?,
        @Query("language") languages: List<String>?,
        @Query("language-operator") languageOperator: String?,
        @Query("talent") talents: List<String>?,
        @Query("talent-operator") talentOperator: String?,
        @Query("standard-id") standardIds: List<Long>?,
        @Query("standard-id-operator") standardIdOperator: String?,
        @Query("scripted") scripted: Boolean,
        @Query("unscripted") unscripted: Boolean,
        @Query("start-release-date") sortStartReleaseDate: String?,
        @Query("end-release-date") endReleaseDate: String?,
        @Query("download") download: Boolean,
        @Query("offset") offset: Int?,
        @Query("size") size: Int?
    ): Single<List<BrowseAsset>>

    /**
     * Image search with the same filters as the document search, but here includeInactive comes
     * before contentTypes, so a positional call copied from the document search needs those two
     * arguments swapped.
     */
    @GET("asset/web/image")
    fun getImagesByParameters(
        @Query("asset-name") assetName: String?,
        @Query("start-date-created") startDateCreated: String?,
        @Query("end-date-created") endDateCreated: String?,
        @Query("time-frame") timeFrame: String?,
        @Query("catalog-id") catalogId: Long?,
        @Query("operator") operator: String?,
        @Query("include-inactive") includeInactive: Boolean,
        @Query("content-type") contentTypes: List<String>?,
        @Query("sort-field-name") sortFieldName: String?,
        @Query("sort-direction") sortDirection: String?,
        @Query("action-type") actionType: Int?,
        @Query("made-for") madeFors: List<Int>?,
        @Query("genre") genres: List<String>?,
        @Query("genre-operator") genreOperator: String?,
        @Query("genre-not") genreNot: Boolean,
        @Query("theme") themes: List<String>?,
        @Query("theme-operator") themeOperator: String?,
        @Query("country") countries: List<String>?,
        @Query("start-box-office") startBoxOffice: Int?,
        @Query("end-box-office") endBoxOffice: Int?,
        @Query("language") languages: List<String>?,
        @Query("language-operator") languageOperator: String?,
        @Query("talent") talents: List<String>?,
        @Query("talent-operator") talentOperator: String?,
        @Query("standard-id") standardIds: List<Long>?,
        @Query("standard-id-operator") standardIdOperator: String?,
        @Query("scripted") scripted: Boolean,
        @Query("unscripted") unscripted: Boolean,
        @Query("start-release-date") sortStartReleaseDate: String?,
        @Query("end-release-date") endReleaseDate: String?,
        @Query("download") download: Boolean,
        @Query("offset") offset: Int?,
        @Query("size") size: Int?
    ): Single<List<BrowseAsset>>

    /**
     * Versioned twin of getImagesByParameters, keeping its argument order with includeInactive
     * before contentTypes.
     */
    @Headers("Accept: application/vnd.service-v2+json")
    @GET("asset/web/image")
    fun getImagesByParametersV2(
        @Query("asset-name") assetName: String?,
        @Query("start-date-created") startDateCreated: String?,
        @Query("end-date-created") endDateCreated: String?,
        @Query("time-frame") timeFrame: String?,
        @Query("catalog-id") catalogId: Long?,
        @Query("operator") operator: String?,
        @Query("include-inactive") includeInactive: Boolean,
        @Query("content-type") contentTypes: List<String>?,
        @Query("sort-field-name") sortFieldName: String?,
        @Query("sort-direction") sortDirection: String?,
        @Query("action-type") actionType: Int?,
        @Query("made-for") madeFors: List<Int>?,
        @Query("genre") genres: List<String>?,
        @Query("genre-operator") genreOperator: String?,
        @Query("genre-not") genreNot: Boolean,
        @Query("theme") themes: List<String>?,
        @Query("theme-operator") themeOperator: String?,
        @Query("country") countries: List<String>?,
        @Query("start-box-office") startBoxOffice: Int?,
        @Query("end-box-office") endBoxOffice: Int?,
        @Query("language") languages: List<String>?,
        @Query("language-operator") languageOperator: String?,
        @Query("talent") talents: List<String>?,
        @Query("talent-operator") talentOperator: String?,
        @Query("standard-id") standardIds: List<Long>?,
        @Query("standard-id-operator") standardIdOperator: String?,
        @Query("scripted") scripted: Boolean,
        @Query("unscripted") unscripted: Boolean,
        @Query("start-release-date") sortStartReleaseDate: String?,
        @Query("end-release-date") endReleaseDate: String?,
        @Query("download") download: Boolean,
        @Query("offset") offset: Int?,
        @Query("size") size: Int?
    ): Single<List<BrowseAsset>>

    /**
     * Video search. Adds contentSuperTypes, a second repeated list sent as content-super-type,
     * right after contentTypes. Every later argument therefore sits one place further on than in
     * the image search, so an image-search call cannot be reused unchanged.
     */
    @GET("asset/web/video")
    fun getVideosByParameters(
        @Query("asset-name") assetName: String?,
        @Query("start-date-created") startDateCreated: String?,
        @Query("end-date-created") endDateCreated: String?,
        @Query("time-frame") timeFrame: String?,
        @Query("catalog-id") catalogId: Long?,
        @Query("operator") operator: String?,
        @Query("include-inactive") includeInactive: Boolean,
        @Query("content-type") contentTypes: List<String>?,
        @Query("content-super-type") contentSuperTypes: List<String>?,
        @Query("sort-field-name") sortFieldName: String?,
        @Query("sort-direction") sortDirection: String?,
        @Query("action-type") actionType: Int?,
        @Query("made-for") madeFors: List<Int>?,
        @Query("genre") genres: List<String>?,
        @Query("genre-operator") genreOperator: String?,
        @Query("genre-not") genreNot: Boolean,
        @Query("theme") themes: List<String>?,
        @Query("theme-operator") themeOperator: String?,
        @Query("country") countries: List<String>?,
        @Query("start-box-office") startBoxOffice: Int?,
        @Query("end-box-office") endBoxOffice: Int?,
        @Query("language") languages: List<String>?,
        @Query("language-operator") languageOperator: String?,
        @Query("talent") talents: List<String>?,
        @Query("talent-operator") talentOperator: String?,
        @Query("standard-id") standardIds: List<Long>?,
        @Query("standard-id-operator") standardIdOperator: String?,
        @Query("scripted") scripted: Boolean,
        @Query("unscripted") unscripted: Boolean,
        @Query("start-release-date") sortStartReleaseDate: String?,
        @Query("end-release-date") endReleaseDate: String?,
        @Query("download") download: Boolean,
        @Query("offset") offset: Int?,
        @Query("size") size: Int?
    ): Single<List<BrowseAsset>>

    /**
     * Versioned twin of getVideosByParameters with the identical argument list, including
     * contentSuperTypes.
     */
    @Headers("Accept: application/vnd.service-v2+json")
    @GET("asset/web/video")
    fun getVideosByParametersV2(
        @Query("asset-name") assetName: String?,
        @Query("start-date-created") startDateCreated: String?,
        @Query("end-date-created") endDateCreated: String?,
        @Query("time-frame") timeFrame: String?,
        @Query("catalog-id") catalogId: Long?,
        @Query("operator") operator: String?,
        @Query("include-inactive") includeInactive: Boolean,
        @Query("content-type") contentTypes: List<String>?,
        @Query("content-super-type") contentSuperTypes: List<String>?,
        @Query("sort-field-name") sortFieldName: String?,
        @Query("sort-direction") sortDirection: String?,
        @Query("action-type") actionType: Int?,
        @Query("made-for") madeFors: List<Int>?,
        @Query("genre") genres: List<String>?,
        @Query("genre-operator") genreOperator: String?,
        @Query("genre-not") genreNot: Boolean,
        @Query("theme") themes: List<String>?,
        @Query("theme-operator") themeOperator: String?,
        @Query("country") countries: List<String>?,
        @Query("start-box-office") startBoxOffice: Int?,
        @Query("end-box-office") endBoxOffice: Int?,
        @Query("language") languages: List<String>?,
        @Query("language-operator") languageOperator: String?,
        @Query("talent") talents: List<String>?,
        @Query("talent-operator") talentOperator: String?,
        @Query("standard-id") standardIds: List<Long>?,
        @Query("standard-id-operator") standardIdOperator: String?,
        @Query("scripted") scripted: Boolean,
        @Query("unscripted") unscripted: Boolean,
        @Query("start-release-date") sortStartReleaseDate: String?,
        @Query("end-release-date") endReleaseDate: String?,
        @Query("download") download: Boolean,
        @Query("offset") offset: Int?,
        @Query("size") size: Int?
    ): Single<List<BrowseAsset>>

    /**
     * Requests a DRM token for one video. The minutes and persistent arguments are non-null, so
     * both always appear in the query; for example, 30 and false append
     * minutes=30&persistent=false.
     */
    @GET(" asset/video/{videoId}/drm-token")
    fun getDrmToken(
        @Path(value = "videoId") videoId: Long,
        @Query("minutes") minutes: Int,
        @Query("persistent") persistent: Boolean
    ): Single<DrmToken>

    /**
     * Takes no arguments; the result arrives as one NewThisWeek object.
     */
    @GET("asset/new-this-week")
    fun getNewThisWeek(): Single<NewThisWeek>

    /**
     * All five arguments are nullable, so any mix may be sent and unset ones are dropped;
     * orderItemIds repeats order-item-id per element. Because the result is wrapped in Response,
     * the Single emits for HTTP error statuses too, so callers must check the status code and can
     * read headers before consuming the raw body.
     */
    @GET("asset/download")
    fun downloadFile(@Query("asset-id") assetId: Long?,
                     @Query("order-id") orderId: Long?,
                     @Query("order-item-id") orderItemIds: List<Long>?,
                     @Query("rendition-type") renditionType: String?,
                     @Query("threaded") threaded: Boolean?): Single<Response<ResponseBody>>

    /**
     * Like downloadFile, returns the raw Response, here for one required assetId, leaving status,
     * header and body handling to the caller; the ResponseBody must be closed or fully read after
     * use.
     */
    @GET("asset/{assetId}/download-url")
    fun download(@Path(value = "assetId") assetId: Long): Single<Response<ResponseBody>>
}
