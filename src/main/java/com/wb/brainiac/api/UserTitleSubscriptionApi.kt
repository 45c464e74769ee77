/*
 * Declares one Retrofit call that reads a user's title subscriptions as a single
 * UserTitleSubscription, with content types sent as repeated parameters and offset and size
 * omitted when null.
 */
package com.wb.brainiac.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Single
import com.wb.brainiac.model.UserTitleSubscription

interface UserTitleSubscriptionApi {
    @GET("user/{userId}/title-user-subscription")
    fun getTitleUserSubscriptionsByUserId(@Path("userId") userId: Long, @Query("subscription-content-type") subscriptionContentType: List<Int>?, @Query("offset") offset: Int?, @Query("size") size: Int?): Single<UserTitleSubscription>
}
