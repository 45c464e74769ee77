/*
 * Handles sign-in through Retrofit: credential login, creation, lookup and activation of login
 * tokens, QR-code login, session renewal and login-page content. Most calls send the partner id
 * and key as headers, and Retrofit leaves out any header whose value is null. Calls that return a
 * Response let the caller read the status and error body of a failed reply rather than receive a
 * Single error.
 */
package com.wb.brainiac.api

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Single

import com.wb.brainiac.model.LoginContent
import com.wb.brainiac.model.LoginError
import com.wb.brainiac.model.LoginToken
import com.wb.brainiac.model.TokenizeLoginCredentials
import com.wb.brainiac.model.UserCredentials

import retrofit2.Response

interface LoginApi {

    /**
     * Wrapping LoginError in a Response lets the caller read the status and error body of a
     * non-2xx reply. A null clear-old-session value is omitted from the query.
     */
    @POST("login")
    fun post1(
        @Body User: UserCredentials?,
        @Header("WBTV-Partner-Id") PartnerId: String?,
        @Header("WBTV-Partner-Key") PartnerKey: String?,
        @Query("clear-old-session") ClearOldSession: Boolean?
    ): Single<Response<LoginError>>

    @POST("user/device/login-token")
    fun getSecureLoginTokeAndExpireTime(
        @Header("WBTV-Partner-Id") PartnerId: String?,
        @Header("WBTV-Partner-Key") PartnerKey: String?,
        @Body LoginWithToken: LoginToken?
    ): Single<LoginToken>

    /**
     * Because of the leading slash, Retrofit resolves this path from the host root and drops any
     * path in the base URL. A null path value makes Retrofit throw while it builds the request.
     */
    @GET("/user/device/{installId}/login-token/{loginCode}")
    fun loginWithQrCode(
        @Path("installId") InstallId: String?,
        @Path("loginCode") LoginCode: String?
    ): Single<Response<LoginError>>

    @GET("web/login-content")
    fun getLoginContent(
        @Header("WBTV-Partner-Id") PartnerId: String?,
        @Header("WBTV-Partner-Key") PartnerKey: String?
    ):Single<List<LoginContent>>


    /**
     * Renew the user session of the given install id.
     */
    @POST("/user/device/{installId}/renew-session")
    fun renewSession(
        @Header("WBTV-Partner-Id") PartnerId: String?,
        @Header("WBTV-Partner-Key")
        PartnerKey: String?,
        @Path("installId") InstallId: String?,
        @Body LoginToken: LoginToken?
    ): Single<Response<LoginError>>

    @GET("user/device/login-token")
    fun getLoginToken(): Single<LoginToken>

    /**
     * Returns the raw body in a Response, so a non-2xx activation reply arrives as a value the
     * caller can inspect.
     */
    @POST("user/device/login-token/activate")
    fun tokenizeLogin(
        @Header("WBTV-Partner-Id") partnerId: String?,
        @Header("WBTV-Partner-Key") WBTVPartnerKey: String?,
        @Body Credentials: TokenizeLoginCredentials?
    ): Single<Response<ResponseBody>>

}
