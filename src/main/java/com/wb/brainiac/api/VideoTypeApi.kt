package com.wb.brainiac.api

import af.GET
import af.Path
import af.Query
import cc.Single
import com.wb.brainiac.model.VideoType

interface VideoTypeApi {
    /**
     * A null offset or size is left out of the query.
     */
    @GET("lookup/video-type")
    fun getAllVideoTypes(@Query("offset") offset: Int?, @Query("size") size: Int?): Single<List<VideoType>>

    @GET("lookup/video-type/{videoTypeId}")
    fun getVideoTypeByVideoTypeId( @Path("videoTypeId") videoTypeId: Long): Single<VideoType>
}
