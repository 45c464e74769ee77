/*
 * Declares the Retrofit endpoints that read, create and update a user's delivery profile and its
 * notification list, each keyed by userId in the path. saveDeliveryProfile and
 * updateDeliveryProfile send the same DeliveryProfile body, by POST and PUT respectively, with an
 * explicit JSON Content-Type header. Each call decodes the server's reply, so a non-2xx status
 * fails the Single with an HttpException.
 */
package com.wb.brainiac.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import io.reactivex.Single
import com.wb.brainiac.model.DeliveryNotification
import com.wb.brainiac.model.DeliveryProfile

interface UserDeliveryProfileApi {
    @GET("user/{userId}/delivery-profile")
    fun getDeliveryProfileByUserId(@Path("userId") userId: Long): Single<DeliveryProfile>

    @Headers("Content-Type:application/json")
    @POST("user/{userId}/delivery-profile")
    fun saveDeliveryProfile(@Path("userId") userId: Long, @Body deliveryProfile: DeliveryProfile?): Single<DeliveryProfile>

    @Headers("Content-Type:application/json")
    @PUT("user/{userId}/delivery-profile")
    fun updateDeliveryProfile(@Path("userId") userId: Long, @Body deliveryProfile: DeliveryProfile?): Single<DeliveryProfile>

    @GET("user/{userId}/delivery-profile/notification")
    fun getDeliveryNotificationByUserId(@Path("userId") userId: Long): Single<List<DeliveryNotification>>

    /**
     * Sends the whole notification list in one PUT and decodes the list the server returns, so
     * callers get the stored result from this reply without a follow-up GET.
     */
    @PUT("user/{userId}/delivery-profile/notification")
    fun addUpdateDeleteDeliveryNotificaiton(@Path("userId") userId: Long, @Body deliveryNotifications: List<DeliveryNotification>?): Single<List<DeliveryNotification>>
}
