/*
 * Declares Retrofit calls to system endpoints, each as an RxJava Single that sends its request
 * only when subscribed: a forward-domain check, reading and saving app version records, and
 * session validation.
 */
package com.wb.brainiac.api

import io.reactivex.Single
import com.wb.brainiac.model.AppVersion
import com.wb.brainiac.model.UserSessionDetail
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query

interface SystemApi {

    /**
     * Wrapping the result in Response with a Unit body leaves only the HTTP status for the caller
     * to act on.
     */
    @GET("system/valid-forward-domain")
    fun getValidForwardDomain(@Query("domain") domain: String): Single<Response<Unit>>

    @GET("system/app-version")
    fun getAppVersion(@Query("app-name") appName: String): Single<AppVersion>

    /**
     * Update App details
     * @param appVersion
     */
    @Headers("Content-Type:application/json")
    @PUT("system/app-version")
    fun saveUpdateAppVersion(@Body appVersion: AppVersion): Single<AppVersion>

    @POST("system/validate-session")
    fun validateSessionByAuthorizationHeader(): Single<UserSessionDetail>

    @POST("system/validate-session-video/{media-key}")
    fun validateSessionVideoByAuthorizationHeader(@Path("media-key") mediaKey: String): Single<UserSessionDetail>
}
