/*
 * Reads the image-type lookup through Retrofit, either paged by offset and size, with null bounds
 * left out of the query, or as one type by its id.
 */
package com.wb.brainiac.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Single

import com.wb.brainiac.model.ImageType

interface ImageTypeApi {

    @GET("lookup/image-type")
    fun getAllImageTypes(
        @Query("offset") Offset: Int?,
        @Query("size") Size: Int?
    ): Single<List<ImageType>>

    @GET("lookup/image-type/{imageTypeId}")
    fun getImageTypeByImageTypeId(
        @Path("imageTypeId") LookupImageTypeId: Long
    ): Single<ImageType>
}
