package com.wb.brainiac.api

import io.reactivex.Single
import com.wb.brainiac.model.Theme
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Date filters are plain strings sent as given, with no parsing here. Null date, offset or size
 * arguments are left out of the query.
 */
interface ThemeApi {

    /**
     * Retrieve theme by themeId
     * @param {Long} themeId Identifier for Theme
     * @return {Theme}
     */
    @GET("lookup/theme/{themeId}")
    fun getThemeByThemeId(@Path("themeId") themeId: Long): Single<Theme>

    /**
     * Retrieve all theme
     * @param {String} startDateUpdated Start date to filter on
     * @param {String} endDateUpdated End date to filter on
     * @param {Int} offset Specifies the start index
     * @param {Int} size Specifies the number of records to retrieve
     * @return {List[Theme]} List of Theme
     */
    @GET("lookup/theme")
    fun getAllThemes(@Query("start-date-updated") startDateUpdated: String?,
                     @Query("end-date-updated") endDateUpdated: String?,
                     @Query("offset") offset: Int?,
                     @Query("size") size: Int?): Single<List<Theme>>
}
