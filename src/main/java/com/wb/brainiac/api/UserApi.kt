/*
 * Declares the Retrofit endpoints around user accounts: brand session, registered devices, lookups
 * by id, groups and roles, multi-factor steps, user search, playlists, push messages and sessions.
 * Methods that return Response<...> let the caller read status codes, because the RxJava adapter
 * then emits non-2xx replies as values. Methods that return a plain model fail the Single with an
 * HttpException on non-2xx. Several calls share one path and differ only in headers, HTTP method
 * or decoded type, so picking a method picks the wire format.
 */
package com.wb.brainiac.api

import com.wb.brainiac.NotCacheable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Single
import com.wb.brainiac.model.Brand
import com.wb.brainiac.model.BrowseUser
import com.wb.brainiac.model.OktaTransactionId
import com.wb.brainiac.model.OktaMfaStatus
import com.wb.brainiac.model.OktaVerifyPollResult
import com.wb.brainiac.model.PushMessage
import com.wb.brainiac.model.Role
import com.wb.brainiac.model.User
import com.wb.brainiac.model.UserAccountInformation
import com.wb.brainiac.model.UserDevice
import com.wb.brainiac.model.UserSession
import com.wb.brainiac.model.WatchListDetailFull
import retrofit2.Response

interface UserApi {
    /**
     * includeHasWatched is a non-null Boolean defaulting to true, so it is always sent. brandId
     * defaults to null and is then dropped. contentTypes and size must be passed but may be null.
     */
    @GET("user/recently-watched")
    fun getRecentlyWatched(@Query("content-type") contentTypes: List<Int>?, @Query("size") size: Int?, @Query("include-has-watched") includeHasWatched: Boolean = true, @Query("brand-id") brandId: Long? = null): Single<List<WatchListDetailFull>>

    /**
     * The leading "/" makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL. Relative paths such as "user/device" keep that segment. The same
     * applies to putBrandId and deleteBrandSession.
     */
    @GET("/user/session/brand")
    fun getBrandList(): Single<List<Brand>>

    @PUT("/user/session/brand/{brand_id}")
    fun putBrandId(@Path("brand_id") brandId: Long): Single<Response<Unit>>

    @GET("user/device")
    fun getUserDevice(): Single<List<UserDevice>>

    /**
     * Same path as getUserDevice but adds the two partner headers; Retrofit omits a header whose
     * argument is null, so passing nulls here sends the same request as getUserDevice.
     */
    @GET("user/device")
    fun getUserDeviceList(@Header("WBTV-Partner-Id") xPartnerId: String?, @Header("WBTV-Partner-Key") xPartnerKey: String?,): Single<List<UserDevice>>

    /**
     * Two overloads share this PUT path, and Kotlin picks one by argument count. This one sends no
     * partner headers and decodes the reply as User, while the four-argument form decodes
     * UserDevice. installId is nullable, but Retrofit throws IllegalArgumentException for a null
     * path value before any request is sent.
     */
    @PUT("user/device/{installId}/token")
    fun updateUserDevice(@Path("installId") installId: String?, @Body userDevice: UserDevice?): Single<User>

    @PUT("user/device/{installId}/token")
    fun updateUserDevice(@Path("installId") installId: String?, @Header("WBTV-Partner-Id") xPartnerId: String?, @Header("WBTV-Partner-Key") xPartnerKey: String?, @Body userDevice: UserDevice?): Single<UserDevice>

    /**
     * id is nullable, but a null value makes Retrofit throw when building the request, so callers
     * must pass a real id.
     */
    @GET("user/{id}")
    fun getUserById(@Path("id") id: Long?): Single<User>

    @GET("user/{userId}/group")
    fun getUserGroups(@Path("userId") userId: Long): Single<List<Role>>

    @GET("user/{userId}/role")
    fun getUserRoles(@Path("userId") userId: Long): Single<List<Role>>

    /**
     * Returns Response<OktaMfaStatus> so the caller can branch on the HTTP status as well as read
     * the decoded status body.
     */
    @NotCacheable
    @GET("user/{userId}/mfa-status")
    fun getMFAStatus(@Path("userId") userId: Long): Single<Response<OktaMfaStatus>>

    @GET("user/{userId}/mfa-activation")
    fun activateMFA(@Path("userId") userId: Long): Single<Response<Unit>>

    @NotCacheable
    @GET("user/{userId}/mfa-valid")
    fun getMFAValid(@Path("userId") userId: Long): Single<Response<Unit>>

    @GET("user/{userId}/mfa-request")
    fun requestMFA(@Path("userId") userId: Long): Single<OktaTransactionId>

    /**
     * Uses the same path as requestMFA, but the Accept header asks for the v2 media type, and the
     * reply is decoded as a list of strings instead of OktaTransactionId. Calling the wrong one of
     * the pair makes the converter meet a body shape it does not expect.
     */
    @Headers("Accept: application/vnd.service-v2+json")
    @GET("user/{userId}/mfa-request")
    fun requestMFAV2(@Path("userId") userId: Long): Single<List<String>>

    /**
     * Takes userId and a transactionId as two path segments. A null transactionId is rejected by
     * Retrofit before sending. The Response wrapper lets a non-2xx poll result be inspected rather
     * than raised.
     */
    @NotCacheable
    @GET("user/{userId}/mfa-validate/{transactionId}")
    fun validateMFA(@Path("userId") userId: Long,@Path("transactionId") transactionId: String?): Single<Response<OktaVerifyPollResult>>

    @POST("user/{userId}/request-update")
    fun requestUserAccountUpdate(@Path("userId") userId: Long, @Body userAccountInformation: UserAccountInformation?): Single<Response<Unit>>

    /**
     * All fourteen filters must be passed but may be null, and null ones are left out. The
     * account-status and rep-group lists are sent as repeated parameters, one per element.
     */
    @GET("user")
    fun getUsers(@Query("account-status") accountStatus: List<Int>?,
                 @Query("start-apply-date") startApplyDate: String?,
                 @Query("end-apply-date") endApplyDate: String?,
                 @Query("start-expire-date") startExpireDate: String?,
                 @Query("end-expire-date") endExpireDate: String?,
                 @Query("rep-group") repGroup: List<Long>?,
                 @Query("company") company: String?,
                 @Query("email") email: String?,
                 @Query("name") name: String?,
                 @Query("operator") operator: String?,
                 @Query("sort-field-name") sortFieldName: String?,
                 @Query("sort-direction") sortDirection: String?,
                 @Query("offset") offset: Int?,
                 @Query("size") size: Int?): Single<List<BrowseUser>>

    @GET("user/{userId}/playlist")
    fun getUserPlayList(@Path("userId") userId: Long): Single<User>

    @POST("user/{userId}/playlist/{videoId}")
    fun addVideoInUserPlayList(@Path("userId") userId: Long, @Path("videoId") videoId: Long): Single<Response<Unit>>

    @DELETE("user/{userId}/playlist/{videoId}")
    fun deleteUserPlayListDetail(@Path("userId") userId: Long, @Path("videoId") videoId: Long): Single<Response<Unit>>

    /**
     * Uses the playlist path with a "mobile" segment appended, and, like getUserPlayList, decodes
     * the reply as User rather than as a list of entries.
     */
    @GET("user/{userId}/playlist/mobile")
    fun getUserPlayListForMobile(@Path("userId") userId: Long): Single<User>

    /**
     * pushMessageStatus is sent as repeated push-message-status parameters; offset and size are
     * dropped when null.
     */
    @GET("user/push-notification")
    fun searchPushMessages(@Query("offset") offset: Int?,
                           @Query("size") size: Int?,
                           @Query("push-message-status") pushMessageStatus: List<Int>?): Single<List<PushMessage>>

    @PUT("user/push-notification")
    fun updatePushMessage(@Body pushMessage: PushMessage?): Single<Response<Unit>>

    @DELETE("user/{userId}/session")
    fun deleteUserSession(@Path("userId") userId: Long): Single<Response<Unit>>;

    @DELETE("/user/session/brand")
    fun deleteBrandSession(): Single<Response<Unit>>;

    @GET("user/{userId}/session")
    fun getUserSessionById(@Path("userId") userId: Long): Single<List<UserSession>>

    /**
     * Creates a device with POST on the collection path, whereas updateUserDevice uses PUT on
     * user/device/{installId}/token. Both forms that carry partner headers decode the reply as
     * UserDevice.
     */
    @POST("user/device")
    fun registerUserDevice(@Header("WBTV-Partner-Id") xPartnerId: String?, @Header("WBTV-Partner-Key") xPartnerKey: String?, @Body userDevice: UserDevice?): Single<UserDevice>
}
