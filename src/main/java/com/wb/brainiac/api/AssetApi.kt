package com.wb.brainiac.api

import af.f_2
import af.s_2
import af.t_2
import cc.p_2
import com.wb.brainiac.model.BrowseAsset
import com.wb.brainiac.model.DownloadExecution
import com.wb.brainiac.model.Group
import com.wb.brainiac.model.ModelByte
import com.wb.brainiac.model.NewThisWeek
import com.wb.brainiac.model.drm.DrmToken
import retrofit2.Response

interface AssetApi {
    @f_2("asset/export")
    fun exportAsset(@t_2("asset-type") assetType: Int?): p_2<List<ModelByte>>

    /**
     * Takes the same job id as getDownloadExecutionsStatusByJobId and returns a list of ModelByte,
     * like exportAsset.
     */
    @f_2("asset/download-execution/{jobId}/file")
    fun downloadZipFile(@s_2(value = "jobId") jobId: Long): p_2<List<ModelByte>>

    @f_2("asset/download-execution/{jobId}")
    fun getDownloadExecutionsStatusByJobId(@s_2(value = "jobId") jobId: Long): p_2<DownloadExecution>

    /**
     * Every filter except includeInactive may be null. contentTypes is a list, so several content
     * types go in one call.
     */
    @f_2("asset")
    fun getAssetsByParameters(
        @t_2("asset-name") assetName: String?,
        @t_2("asset-type") assetType: Long?,
        @t_2("start-date-created") startDateCreated: String?,
        @t_2("end-date-created") endDateCreated: String?,
        @t_2("time-frame") timeFrame: String?,
        @t_2("catalog-id") catalogId: Long?,
        @t_2("operator") operator: String?,
        @t_2("include-inactive") includeInactive: Boolean,
        @t_2("content-type") contentTypes: List<String>?,
        @t_2("sort-field-name") sortFieldName: String?,
        @t_2("sort-direction") sortDirection: String?,
        @t_2("offset") offset: Int?,
        @t_2("size") size: Int?
    ): p_2<List<BrowseAsset>>

    /**
     * Same parameters in the same order as getAssetsByParameters; only the path string differs.
     */
    @f_2("asset v2")
    fun getAssetsByParametersV2(
        @t_2("asset-name") assetName: String?,
        @t_2("asset-type") assetType: Long?,
        @t_2("start-date-created") startDateCreated: String?,
        @t_2("end-date-created") endDateCreated: String?,
        @t_2("time-frame") timeFrame: String?,
        @t_2("catalog-id") catalogId: Long?,
        @t_2("operator") operator: String?,
        @t_2("include-inactive") includeInactive: Boolean,
        @t_2("content-type") contentTypes: List<String>?,
        @t_2("sort-field-name") sortFieldName: String?,
        @t_2("sort-direction") sortDirection: String?,
        @t_2("offset") offset: Int?,
        @t_2("size") size: Int?
    ): p_2<List<BrowseAsset>>

    /**
     * assetId cannot be null here, unlike the search filters.
     */
    @f_2("asset/{assetId}")
    fun getBrowseAssetById(@s_2(value = "assetId") assetId: Long): p_2<BrowseAsset>

    @f_2("asset/{assetId} v2")
    fun getBrowseAssetByIdV2(@s_2(value = "assetId") assetId: Long): p_2<BrowseAsset>

    /**
     * The path placeholder is spelled "asset-id" here, not "assetId" as elsewhere, and the
     * parameter's value string matches it.
     */
    @f_2("asset/{asset-id}/catalog")
    fun getAllGroupsByAssetId(@s_2(value = "asset-id") assetId: Long): p_2<List<Group>>

    /**
     * contentTypes comes before includeInactive here, the reverse of the image and video searches,
     * so positional calls must follow each signature. The parameter named sortStartReleaseDate
     * carries "start-release-date". includeInactive, genreNot, scripted, unscripted and download
     * cannot be null and must always be given.
     */
    @f_2("asset/web/document")
    fun getDocumentsByParameters(
        @t_2("asset-name") assetName: String?,
        @t_2("start-date-created") startDateCreated: String?,
        @t_2("end-date-created") endDateCreated: String?,
        @t_2("time-frame") timeFrame: String?,
        @t_2("catalog-id") catalogId: Long?,
        @t_2("operator") operator: String?,
        @t_2("content-type") contentTypes: List<String>?,
        @t_2("include-inactive") includeInactive: Boolean,
        @t_2("sort-field-name") sortFieldName: String?,
        @t_2("sort-direction") sortDirection: String?,
        @t_2("action-type") actionType: Int?,
        @t_2("made-for") madeFors: List<Int>?,
        @t_2("genre") genres: List<String>?,
        @t_2("genre-operator") genreOperator: String?,
        @t_2("genre-not") genreNot: Boolean,
        @t_2("theme") themes: List<String>?,
        @t_2("theme-operator") themeOperator: String?,
        @t_2("country") countries: List<String>?,
        @t_2("start-box-office") startBoxOffice: Int?,
        @t_2("end-box-office") endBoxOffice: Int?,
        @t_2("language") languages: List<String>?,
        @t_2("language-operator") languageOperator: String?,
        @t_2("talent") talents: List<String>?,
        @t_2("talent-operator") talentOperator: String?,
        @t_2("standard-id") standardIds: List<Long>?,
        @t_2("standard-id-operator") standardIdOperator: String?,
        @t_2("scripted") scripted: Boolean,
        @t_2("unscripted") unscripted: Boolean,
        @t_2("start-release-date") sortStartReleaseDate: String?,
        @t_2("end-release-date") endReleaseDate: String?,
        @t_2("download") download: Boolean,
        @t_2("offset") offset: Int?,
        @t_2("size") size: Int?
    ): p_2<List<BrowseAsset>>

    /**
     * Matches getDocumentsByParameters argument for argument, including the order of contentTypes
     * and includeInactive.
     */
    @f_2("asset/web/document v2")
    fun getDocumentsByParametersV2(
        @t_2("asset-name") assetName: String?,
        @t_2("start-date-created") startDateCreated: String?,
        @t_2("end-date-created") endDateCreated: String?,
        @t_2("time-frame") timeFrame: String?,
        @t_2("catalog-id") catalogId: Long?,
        @t_2("operator") operator: String?,
        @t_2("content-type") contentTypes: List<String>?,
        @t_2("include-inactive") includeInactive: Boolean,
        @t_2("sort-field-name") sortFieldName: String?,
        @t_2("sort-direction") sortDirection: String?,
        @t_2("action-type") actionType: Int?,
        @t_2("made-for") madeFors: List<Int>?,
        @t_2("genre") genres: List<String>?,
        @t_2("genre-operator") genreOperator: String?,
        @t_2("genre-not") genreNot: Boolean,
        @t_2("theme") themes: List<String>?,
        @t_2("theme-operator") themeOperator: String?,
        @t_2("country") countries: List<String>?,
        @t_2("start-box-office") startBoxOffice: Int?,
        @t_2("end-box-office") endBoxOffice: Int?,
        @t_2("language") languages: List<String>?,
        @t_2("language-operator") languageOperator: String?,
        @t_2("talent") talents: List<String>?,
        @t_2("talent-operator") talentOperator: String?,
        @t_2("standard-id") standardIds: List<Long>?,
        @t_2("standard-id-operator") standardIdOperator: String?,
        @t_2("scripted") scripted: Boolean,
        @t_2("unscripted") unscripted: Boolean,
        @t_2("start-release-date") sortStartReleaseDate: String?,
        @t_2("end-release-date") endReleaseDate: String?,
        @t_2("download") download: Boolean,
        @t_2("offset") offset: Int?,
        @t_2("size") size: Int?
    ): p_2<List<BrowseAsset>>

    /**
     * Takes the same filters as the document search, but includeInactive comes before
     * contentTypes. The same five Booleans are required.
     */
    @f_2("asset/web/image")
    fun getImagesByParameters(
        @t_2("asset-name") assetName: String?,
        @t_2("start-date-created") startDateCreated: String?,
        @t_2("end-date-created") endDateCreated: String?,
        @t_2("time-frame") timeFrame: String?,
        @t_2("catalog-id") catalogId: Long?,
        @t_2("operator") operator: String?,
        @t_2("include-inactive") includeInactive: Boolean,
        @t_2("content-type") contentTypes: List<String>?,
        @t_2("sort-field-name") sortFieldName: String?,
        @t_2("sort-direction") sortDirection: String?,
        @t_2("action-type") actionType: Int?,
        @t_2("made-for") madeFors: List<Int>?,
        @t_2("genre") genres: List<String>?,
        @t_2("genre-operator") genreOperator: String?,
        @t_2("genre-not") genreNot: Boolean,
        @t_2("theme") themes: List<String>?,
        @t_2("theme-operator") themeOperator: String?,
        @t_2("country") countries: List<String>?,
        @t_2("start-box-office") startBoxOffice: Int?,
        @t_2("end-box-office") endBoxOffice: Int?,
        @t_2("language") languages: List<String>?,
        @t_2("language-operator") languageOperator: String?,
        @t_2("talent") talents: List<String>?,
        @t_2("talent-operator") talentOperator: String?,
        @t_2("standard-id") standardIds: List<Long>?,
        @t_2("standard-id-operator") standardIdOperator: String?,
        @t_2("scripted") scripted: Boolean,
        @t_2("unscripted") unscripted: Boolean,
        @t_2("start-release-date") sortStartReleaseDate: String?,
        @t_2("end-release-date") endReleaseDate: String?,
        @t_2("download") download: Boolean,
        @t_2("offset") offset: Int?,
        @t_2("size") size: Int?
    ): p_2<List<BrowseAsset>>

    /**
     * Matches getImagesByParameters argument for argument.
     */
    @f_2("asset/web/image v2")
    fun getImagesByParametersV2(
        @t_2("asset-name") assetName: String?,
        @t_2("start-date-created") startDateCreated: String?,
        @t_2("end-date-created") endDateCreated: String?,
        @t_2("time-frame") timeFrame: String?,
        @t_2("catalog-id") catalogId: Long?,
        @t_2("operator") operator: String?,
        @t_2("include-inactive") includeInactive: Boolean,
        @t_2("content-type") contentTypes: List<String>?,
        @t_2("sort-field-name") sortFieldName: String?,
        @t_2("sort-direction") sortDirection: String?,
        @t_2("action-type") actionType: Int?,
        @t_2("made-for") madeFors: List<Int>?,
        @t_2("genre") genres: List<String>?,
        @t_2("genre-operator") genreOperator: String?,
        @t_2("genre-not") genreNot: Boolean,
        @t_2("theme") themes: List<String>?,
        @t_2("theme-operator") themeOperator: String?,
        @t_2("country") countries: List<String>?,
        @t_2("start-box-office") startBoxOffice: Int?,
        @t_2("end-box-office") endBoxOffice: Int?,
        @t_2("language") languages: List<String>?,
        @t_2("language-operator") languageOperator: String?,
        @t_2("talent") talents: List<String>?,
        @t_2("talent-operator") talentOperator: String?,
        @t_2("standard-id") standardIds: List<Long>?,
        @t_2("standard-id-operator") standardIdOperator: String?,
        @t_2("scripted") scripted: Boolean,
        @t_2("unscripted") unscripted: Boolean,
        @t_2("start-release-date") sortStartReleaseDate: String?,
        @t_2("end-release-date") endReleaseDate: String?,
        @t_2("download") download: Boolean,
        @t_2("offset") offset: Int?,
        @t_2("size") size: Int?
    ): p_2<List<BrowseAsset>>

    /**
     * Adds contentSuperTypes right after contentTypes; otherwise it matches the image search in
     * names and order.
     */
    @f_2("asset/web/video")
    fun getVideosByParameters(
        @t_2("asset-name") assetName: String?,
        @t_2("start-date-created") startDateCreated: String?,
        @t_2("end-date-created") endDateCreated: String?,
        @t_2("time-frame") timeFrame: String?,
        @t_2("catalog-id") catalogId: Long?,
        @t_2("operator") operator: String?,
        @t_2("include-inactive") includeInactive: Boolean,
        @t_2("content-type") contentTypes: List<String>?,
        @t_2("content-super-type") contentSuperTypes: List<String>?,
        @t_2("sort-field-name") sortFieldName: String?,
        @t_2("sort-direction") sortDirection: String?,
        @t_2("action-type") actionType: Int?,
        @t_2("made-for") madeFors: List<Int>?,
        @t_2("genre") genres: List<String>?,
        @t_2("genre-operator") genreOperator: String?,
        @t_2("genre-not") genreNot: Boolean,
        @t_2("theme") themes: List<String>?,
        @t_2("theme-operator") themeOperator: String?,
        @t_2("country") countries: List<String>?,
        @t_2("start-box-office") startBoxOffice: Int?,
        @t_2("end-box-office") endBoxOffice: Int?,
        @t_2("language") languages: List<String>?,
        @t_2("language-operator") languageOperator: String?,
        @t_2("talent") talents: List<String>?,
        @t_2("talent-operator") talentOperator: String?,
        @t_2("standard-id") standardIds: List<Long>?,
        @t_2("standard-id-operator") standardIdOperator: String?,
        @t_2("scripted") scripted: Boolean,
        @t_2("unscripted") unscripted: Boolean,
        @t_2("start-release-date") sortStartReleaseDate: String?,
        @t_2("end-release-date") endReleaseDate: String?,
        @t_2("download") download: Boolean,
        @t_2("offset") offset: Int?,
        @t_2("size") size: Int?
    ): p_2<List<BrowseAsset>>

    /**
     * Matches getVideosByParameters argument for argument, including contentSuperTypes.
     */
    @f_2("asset/web/video v2")
    fun getVideosByParametersV2(
        @t_2("asset-name") assetName: String?,
        @t_2("start-date-created") startDateCreated: String?,
        @t_2("end-date-created") endDateCreated: String?,
        @t_2("time-frame") timeFrame: String?,
        @t_2("catalog-id") catalogId: Long?,
        @t_2("operator") operator: String?,
        @t_2("include-inactive") includeInactive: Boolean,
        @t_2("content-type") contentTypes: List<String>?,
        @t_2("content-super-type") contentSuperTypes: List<String>?,
        @t_2("sort-field-name") sortFieldName: String?,
        @t_2("sort-direction") sortDirection: String?,
        @t_2("action-type") actionType: Int?,
        @t_2("made-for") madeFors: List<Int>?,
        @t_2("genre") genres: List<String>?,
        @t_2("genre-operator") genreOperator: String?,
        @t_2("genre-not") genreNot: Boolean,
        @t_2("theme") themes: List<String>?,
        @t_2("theme-operator") themeOperator: String?,
        @t_2("country") countries: List<String>?,
        @t_2("start-box-office") startBoxOffice: Int?,
        @t_2("end-box-office") endBoxOffice: Int?,
        @t_2("language") languages: List<String>?,
        @t_2("language-operator") languageOperator: String?,
        @t_2("talent") talents: List<String>?,
        @t_2("talent-operator") talentOperator: String?,
        @t_2("standard-id") standardIds: List<Long>?,
        @t_2("standard-id-operator") standardIdOperator: String?,
        @t_2("scripted") scripted: Boolean,
        @t_2("unscripted") unscripted: Boolean,
        @t_2("start-release-date") sortStartReleaseDate: String?,
        @t_2("end-release-date") endReleaseDate: String?,
        @t_2("download") download: Boolean,
        @t_2("offset") offset: Int?,
        @t_2("size") size: Int?
    ): p_2<List<BrowseAsset>>

    /**
     * minutes and persistent are non-nullable, so every call must give both along with the video
     * id.
     */
    @f_2(" asset/video/{videoId}/drm-token")
    fun getDrmToken(
        @s_2(value = "videoId") videoId: Long,
        @t_2("minutes") minutes: Int,
        @t_2("persistent") persistent: Boolean
    ): p_2<DrmToken>

    @f_2("asset/new-this-week")
    fun getNewThisWeek(): p_2<NewThisWeek>

    /**
     * Every argument may be null, and orderItemIds takes several ids in one call. The result is
     * wrapped in Response so callers can read the status and headers.
     */
    @f_2("asset/download")
    fun downloadFile(@t_2("asset-id") assetId: Long?,
                     @t_2("order-id") orderId: Long?,
                     @t_2("order-item-id") orderItemIds: List<Long>?,
                     @t_2("rendition-type") renditionType: String?,
                     @t_2("threaded") threaded: Boolean?): p_2<Response<fd.p_2>>

    /**
     * Also wrapped in Response. Only the asset id is needed, and it cannot be null.
     */
    @f_2("asset/{assetId}/download-url")
    fun download(@s_2(value = "assetId") assetId: Long): p_2<Response<fd.p_2>>
}
