package com.wb.brainiac.api

import io.reactivex.Single
import com.wb.brainiac.model.TitleAspectRatio
import com.wb.brainiac.model.TitleAudioType
import com.wb.brainiac.model.TitleOriginalSource
import com.wb.brainiac.model.TitleSourceMaster
import com.wb.brainiac.model.TitleStandard
import retrofit2.http.GET

/**
 * API for getting title lookup details
 */
interface TitleLookupApi {

    /**
     * Retrieve all original sources details
     * @return [TitleOriginalSource] list of original Source
     */
    @GET("title/lookup/original-source")
    fun getAllOriginalSourceList(): Single<List<TitleOriginalSource>>

    /**
     * Retrieve all source master details
     * @return [TitleSourceMaster] source master list
     */
    @GET("title/lookup/source-master")
    fun getAllSourceMasterList(): Single<List<TitleSourceMaster>>

    /**
     * Retrieve all standard details
     * @return [TitleStandard] list of standard
     */
    @GET("title/lookup/standard")
    fun getAllStandardList(): Single<List<TitleStandard>>

    /**
     * Retrieves all the TitleAudioTypes
     * @return list of TitleAudioTypes
     */
    @GET("title/lookup/audio")
    fun getAllAudioTypes(): Single<List<TitleAudioType>>

    /**
     * Retrieve all title aspect Ratio
     * @return List of [TitleAspectRatio]
     */
    @GET("title/lookup/aspect-ratio")
    fun getAllTitleAspectRatio(): Single<List<TitleAspectRatio>>
}
