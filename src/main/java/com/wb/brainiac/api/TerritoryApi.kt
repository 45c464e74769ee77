package com.wb.brainiac.api

import io.reactivex.Single
import com.wb.brainiac.model.Territory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * With null offset and size, getAllTerritory sends no paging parameters. For example, offset = 0
 * and size = 25 request lookup/territory?offset=0&size=25.
 */
interface TerritoryApi {

    /**
     * Retrieve a Territory by ID
     * @param {Long} territoryId Unique identifier for Territory
     * @return {Territory}
     */
    @GET("lookup/territory/{territoryId}")
    fun getTerritoryByTerritoryId(@Path("territoryId") territoryId: Long): Single<Territory>

    /**
     * Retrieve all territories
     * @param {Int} offset Specifies the start index
     * @param {Int} size Specifies the number of records to retrieve
     * @return {List[Territory]} All territories
     */
    @GET("lookup/territory")
    fun getAllTerritory(@Query("offset") offset: Int?, @Query("size") size: Int?): Single<List<Territory>>
}
