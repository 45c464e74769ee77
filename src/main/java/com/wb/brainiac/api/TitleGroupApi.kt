package com.wb.brainiac.api

import io.reactivex.Single
import com.wb.brainiac.model.Group
import retrofit2.http.GET
import retrofit2.http.Path

interface TitleGroupApi {

    /**
     * API for BrainiacFront to fetch all groups associated with a given Title.
     * @param {Long} titleId ID of title
     * @return groups List of Groups associated with the given title
     */
    @GET("title/{title-id}/catalog")
    fun getAllGroupsByTitleId(@Path("title-id") titleId: Long): Single<List<Group>>
}
