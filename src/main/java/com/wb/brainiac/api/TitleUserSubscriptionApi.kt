package com.wb.brainiac.api

import io.reactivex.Single
import com.wb.brainiac.model.TitleUserSubscription
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Reads, deletes and creates subscriptions for a title. deleteTitleUserSubscription takes its IDs
 * and type as strings, each percent-encoded into its own path segment. It returns a raw Response
 * whose status gives the outcome. A null subscriptionContentType list sends no filter, while
 * listOf(1, 2) sends subscriptionContentType=1&subscriptionContentType=2.
 * saveTitleUserSubscriptionList posts the whole list as one body and receives a list back.
 */
interface TitleUserSubscriptionApi {

    /**
     * Retrieve the TitleUserSubscriptions given title & user ids
     * @param {Long} titleId Unique identifier for Title
     * @param {Long} userId Unique identifier for User
     * @return {List<TitleUserSubscription>}
     */
    @GET("title/{titleId}/user-subscription/{userId}")
    fun getTitleUserSubscriptionByTitleAndUserId(@Path("titleId") titleId: Long,
                                                 @Path("userId") userId: Long): Single<List<TitleUserSubscription>>

    /**
     * Retrieve a TitleUserSubscription given title ids
     * @param {Long} titleId Unique identifier for Title
     * @return {List<TitleUserSubscription>}
     */
    @GET("title/{titleId}/user-subscription")
    fun getTitleUserSubscriptionsByTitleId(@Path("titleId") titleId: Long,
                                           @Query("subscriptionContentType") subscriptionContentType: List<Int>?): Single<List<TitleUserSubscription>>

    /**
     * Delete title users having the specified titleId, userId, and contentType from userSubscription table
     * @param {String} titleId Unique identifier for Title
     * @param {String} userId Unique identifier for User
     * @param {String} subscriptionType Brainiac Content Type
     * @return {Unit}
     */
    @DELETE("title/{titleId}/user-subscription/{userId}/subscription-type/{subscriptionType}")
    fun deleteTitleUserSubscription(@Path("titleId") titleId: String,
                                    @Path("userId") userId: String,
                                    @Path("subscriptionType") subscriptionType: String): Single<Response<Unit>>

    /**
     * Create & associate userSubscriptions with a title
     * @param : {titleId: Long, titleUserSubscriptions: [TitleUserSubscription]}
     * @return {List<TitleUserSubscription>}
     */
    @POST("title/{titleId}/user-subscription")
    fun saveTitleUserSubscriptionList(@Path("titleId") titleId: Long,
                                      @Body titleUserSubscriptions: List<TitleUserSubscription>): Single<List<TitleUserSubscription>>
}
