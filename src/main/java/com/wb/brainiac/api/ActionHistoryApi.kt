/*
 * Declares Retrofit calls that store an action-history record through a general or a web endpoint
 * and query stored records, each returning an RxJava Single.
 */
package com.wb.brainiac.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import io.reactivex.Single
import com.wb.brainiac.model.ActionHistory

interface ActionHistoryApi {
    @POST("system/action-history")
    fun saveActionHistory(@Body actionHistory: ActionHistory): Single<ActionHistory>

    @POST("system/action-history/web")
    fun saveWebActionHistory(@Body actionHistory: ActionHistory): Single<ActionHistory>

    /**
     * Retrofit drops any null argument from the query string, so only the filters that are set
     * reach the server; download is non-null and is always sent, as true or false.
     */
    @GET("system/action-history")
    fun getActionHistoryByParameters(
        @Query("actor") actor: String?,
        @Query("action-object") actionObject: String?,
        @Query("type") actionType: String?,
        @Query("download") download: Boolean,
        @Query("object-id") objectId: String?,
        @Query("start-action-date") startActionDate: String?,
        @Query("end-action-date") endActionDate: String?,
        @Query("offset") offset: Int?,
        @Query("size") size: Int?
    ): Single<List<ActionHistory>>
}
