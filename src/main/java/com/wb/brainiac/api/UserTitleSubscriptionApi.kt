package com.wb.brainiac.api

import af.GET
import af.Path
import af.Query
import cc.Single
import com.wb.brainiac.model.UserTitleSubscription

interface UserTitleSubscriptionApi {
    /**
     * subscription-content-type sends its key once per list element. A null list, offset or size
     * is left out.
     */
    @GET("user/{userId}/title-user-subscription")
    fun getTitleUserSubscriptionsByUserId(@Path("userId") userId: Long, @Query("subscription-content-type") subscriptionContentType: List<Int>?, @Query("offset") offset: Int?, @Query("size") size: Int?): Single<UserTitleSubscription>
}
