/*
 * Maps talent REST endpoints onto Retrofit methods that return RxJava Singles: a filtered talent
 * search, a name-based talent listing, and lookups keyed by a talent id for the talent, its AKAs,
 * asset summaries, assets, title roles and titles. Several endpoints are declared more than once
 * on the same path. The copies differ in the Accept media type header and, for the third asset
 * version, in paging parameters and result model. Callers skip filters by passing null, since
 * Retrofit leaves out a query parameter whose value is null and repeats the key once for each item
 * of a list.
 */
package com.wb.brainiac.api

import io.reactivex.Single
import com.wb.brainiac.model.AssetToTalent
import com.wb.brainiac.model.ModelByte
import com.wb.brainiac.model.Talent
import com.wb.brainiac.model.TalentAKA
import com.wb.brainiac.model.TalentAssetDetail
import com.wb.brainiac.model.TalentAssetDetailV2
import com.wb.brainiac.model.TalentAssetSummary
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleRole
import com.wb.brainiac.model.TitleWeb
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * External Rest calls for talents
 */
interface TalentApi {

    /**
     * Find all talents
     * @return ModelByte
     */
    @GET("talent/web/talent")
    fun searchTalentsAKA(@Query("aka-name") akaName: String?,
                         @Query("sort-field-name") sortFieldName: String?,
                         @Query("sort-direction") sortDirection: String?,
                         @Query("start-release-date") startReleaseDate: String?,
                         @Query("end-release-date") endReleaseDate: String?,
                         @Query("operator") operator: String?,
                         @Query("action-type") actionType: Int?,
                         @Query("made-for") madeFor: List<Int>?,
                         @Query("genre") genre: List<String>?,
                         @Query("genre-operator") genreOperator: String?,
                         @Query("genre-not") genreNot: Boolean?,
                         @Query("theme") theme: List<String>?,
                         @Query("theme-operator") themeOperator: String?,
                         @Query("country") country: List<String>?,
                         @Query("start-box-office") startBoxOffice: Int?,
                         @Query("end-box-office") endBoxOffice: Int?,
                         @Query("language") language: List<String>?,
                         @Query("language-operator") languageOperator: String?,
                         @Query("standard-id") standardId: List<Long>?,
                         @Query("standard-id-operator") standardIdOperator: String?,
                         @Query("scripted") scripted: Boolean,
                         @Query("Default value is FALSE. If True, then genre must not be Documentary, Educational, "
                                 + "Entertainment, Factual, Game, Magazine, Reality, Talk Show, Stand-Up") genreNotFactual: Boolean,
                         @Query("download") download: Boolean,
                         @Query("offset") offset: Int?,
                         @Query("size") size: Int?): Single<List<ModelByte>>

    /**
     * search all talents
     *
     * name - Optional. Talent name.
     * language - Optional. Language.
     * aka-name - Optional. Talent AKA name.
     * sort-field-name - Optional. Sort field.
     * sort-direction - Optional. Sort by "asc" or "desc".
     * offset – Optional. Specifies the start index.
     * size – Optional. Specifies the number of records to retrieve.
     */
    @GET("talent")
    fun getAllTalents(@Query("name") name: String?,
                      @Query("language") language: String?,
                      @Query("aka-name") akaName: String?,
                      @Query("sort-field-name") sortFieldName: String?,
                      @Query("sort-direction") sortDirection: String?,
                      @Query("offset") offset: Int?,
                      @Query("size") size: Int?): Single<List<TalentAKA>>

    @GET("talent/{talentId}/aka")
    fun getTalentAKAsByTalentId(@Path("talentId") talentid: Long): Single<TalentAKA>

    @GET("talent/{talentId}")
    fun getTalentByTalentId(@Path("talentId") talentid: Long): Single<Talent>

    /**
     * Carries no Accept override, so the server chooses its default representation for this path,
     * unlike the V2 call declared next.
     */
    @GET("talent/{talentId}/asset-summary")
    fun findTalentAssetSummaryByTalentId(@Path("talentId") talentId: Long): Single<List<TalentAssetSummary>>

    /**
     * Same path as the unversioned method; only the Accept header asks for version two. Both parse
     * into the same model.
     */
    @Headers("Accept: application/vnd.service-v2+json")
    @GET("talent/{talentId}/asset-summary")
    fun findTalentAssetSummaryByTalentIdV2(@Path("talentId") talentId: Long): Single<List<TalentAssetSummary>>

    /**
     * Returns the talent's asset link records, while the calls on the web/asset path below return
     * detailed asset rows.
     */
    @GET("talent/{talentId}/asset")
    fun getAssetToTalentsByTalentId(@Path("talentId") talentid: Long): Single<List<AssetToTalent>>

    /**
     * Passing null for assetType drops the asset-type parameter, so the server gets no type
     * filter; for example talentId 42 with null sends talent/42/web/asset with an empty query
     * string.
     */
    @GET("talent/{talentId}/web/asset")
    fun getAssetsByTalentId(@Path("talentId") talentId: Long, @Query("asset-type") assetType: Int?): Single<List<TalentAssetDetail>>

    /**
     * Same parameters and result type as getAssetsByTalentId. Only the Accept header differs.
     */
    @Headers("Accept: application/vnd.service-v2+json")
    @GET("talent/{talentId}/web/asset")
    fun getAssetsByTalentIdV2(@Path("talentId") talentId: Long, @Query("asset-type") assetType: Int?): Single<List<TalentAssetDetail>>

    /**
     * The version-three media type comes with offset and size paging and a different result model,
     * TalentAssetDetailV2; Retrofit appends query parameters in declaration order, so talentId 7,
     * assetType 2, offset 20 and size 10 sends talent/7/web/asset?asset-type=2&offset=20&size=10.
     */
    @Headers("Accept: application/vnd.service-v3+json")
    @GET("talent/{talentId}/web/asset")
    fun getAssetsByTalentIdV3(
            @Path("talentId") talentId: Long, @Query("asset-type") assetType: Int?, @Query("offset") offset: Int?,
            @Query("size") size: Int?): Single<List<TalentAssetDetailV2>>

    /**
     * Decodes into the same TitleRole model as the web variant below; the two requests differ only
     * by the web segment in the path.
     */
    @GET("talent/{talentId}/title-role")
    fun getTitleRolesByTalentId(@Path("talentId") talentid: Long): Single<List<TitleRole>>

    @GET("talent/{talentId}/web/title-role")
    fun getTitleRolesByTalentIdForWeb(@Path("talentId") talentid: Long): Single<List<TitleRole>>

    @GET("talent/{talent-id}/title")
    fun getTitlesByTalentId(@Path("talent-id") talentId: Long): Single<List<Title>>

    /**
     * Resolves to TitleWeb rows rather than Title, from the web branch of the talent's title path.
     */
    @GET("talent/{talentId}/web/title")
    fun getTitleWebForTalentId(@Path("talentId") talentId: Long): Single<List<TitleWeb>>
}
