/*
 * Declares the Retrofit endpoints for fetching an analytics token and for posting playback, login
 * and page-view events. Each returns a Single, and the event calls expose only the HTTP response
 * with an empty Unit body.
 */
package com.wb.analytics.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import com.wb.analytics.model.AnalyticsToken
import com.wb.analytics.model.LoginEvent
import com.wb.analytics.model.PlayerEvent
import com.wb.analytics.model.ViewEvent
import io.reactivex.Single

interface AnalyticsApi {

    @POST("/system/analytics-token")
    fun getAnalyticsToken(): Single<AnalyticsToken>

    @POST("/analytics/video/playback")
    fun sendPlayerEvent(@Body playerEvent: PlayerEvent): Single<Response<Unit>>

    @POST("/analytics/user/login")
    fun sendLoginEvent(@Body loginEvent: LoginEvent): Single<Response<Unit>>

    @POST("/analytics/page/view")
    fun sendViewEvent(@Body viewEvent: ViewEvent): Single<Response<Unit>>
}
