package com.wb.brainiac.api

import io.reactivex.Single
import com.wb.brainiac.model.TitleRightsAcquired
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Rights-acquired-from companies for one title, parsed as TitleRightsAcquired. No query parameters
 * are sent.
 */
interface TitleRightsAcquiredApi {

    /**
     * API for BrainiacFront to fetch rights company  associated with a given Title
     *
     * @param {Long} titleId ID of title
     * @return List of rights details
     */
    @GET("title/{titleId}/rights-acquired-from")
    fun getTitleToCompaniesByTitleId(@Path("titleId") titleId: Long): Single<List<TitleRightsAcquired>>
}
