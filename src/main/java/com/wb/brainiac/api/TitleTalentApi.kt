package com.wb.brainiac.api

import io.reactivex.Single
import com.wb.brainiac.model.TitleTalent
import retrofit2.http.GET
import retrofit2.http.Path

interface TitleTalentApi {
    /**
     * @return titleTalents List of TitleTalents associated with the given title
     */
    @GET("title/{title-id}/talent")
    fun getTitleTalentsByTitleId(@Path("title-id") titleId: Long): Single<List<TitleTalent>>
}
