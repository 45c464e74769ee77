/*
 * Reads image assets by id through Retrofit, optionally with an order number, and fetches image
 * URLs for several ids in one call.
 */
package com.wb.brainiac.api

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Single

import com.wb.brainiac.model.Image
import com.wb.brainiac.model.ImageURL

interface ImageApi {

    @GET("asset/image/{imageId}")
    fun getImageByImageId(
        @Path("imageId") ImageId: Long,
        @Query("order-number") OrderNumber: Long?
    ): Single<Image>

    /**
     * Each id becomes its own image-id query, so [5, 9] sends image-id=5&image-id=9.
     */
    @GET("asset/image/url")
    fun getImageURLsByImageId(
        @Query("image-id") ImageId: List<Long>?
    ): Single<List<ImageURL>>

    /**
     * The fixed Accept header is the only difference from getImageByImageId; the path, queries and
     * Image result are the same.
     */
    @Headers("Accept: application/vnd.service-v2+json")
    @GET("asset/image/{imageId}")
    fun getImageByImageIdV2(
        @Path("imageId") ImageId: Long,
        @Query("order-number") OrderNumber: Long?
    ): Single<Image>
}
