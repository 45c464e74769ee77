/*
 * Covers orders through Retrofit: the cart and its items, searches from several viewpoints,
 * creating, updating, duplicating and deleting orders, order items and cart submission. In the
 * searches, null queries are dropped and each List query repeats its key once per element. The
 * deletes return a raw Response, so their outcome is read from the status code rather than from a
 * Single error.
 */
package com.wb.brainiac.api

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Single

import com.wb.brainiac.model.Order
import com.wb.brainiac.model.OrderItem
import com.wb.brainiac.model.TitleUserSubscription

import retrofit2.Response

interface OrderApi {

    @GET("order/cart")
    fun getCartOrder(): Single<Order>

    /**
     * Sends a POST with no body and returns the saved Order in the Single.
     */
    @POST("order/cart")
    fun saveCartOrder(): Single<Order>

    /**
     * Each filter here takes a single value, unlike findMyOrders, which takes lists, and a null
     * filter is omitted.
     */
    @GET("order")
    fun getAllOrders(
        @Query("client-user-id") ClientUserId: Long?,
        @Query("start-due-date") StartDueDate: String?,
        @Query("end-due-date") EndDueDate: String?,
        @Query("status") Status: Int?,
        @Query("sort-field") SortField: String?,
        @Query("sort-order") SortOrder: String?,
        @Query("operator") Operator: String?,
        @Query("offset") Offset: Int?,
        @Query("size") Size: Int?
    ): Single<List<Order>>

    /**
     * Each list sends one key per element, so status [1, 3] becomes status=1&status=3, and an
     * empty list adds none of that key.
     */
    @GET("order/my-orders")
    fun findMyOrders(
        @Query("start-due-date") StartDueDate: String?,
        @Query("end-due-date") EndDueDate: String?,
        @Query("start-order-date") StartOrderDate: String?,
        @Query("end-order-date") EndOrderDate: String?,
        @Query("name") Name: List<String>?,
        @Query("order-number") OrderNumber: List<Long>?,
        @Query("client-user-id") ClientUserId: List<Long>?,
        @Query("status") Status: List<Int>?,
        @Query("sort-field") SortField: String?,
        @Query("sort-order") SortOrder: String?,
        @Query("operator") Operator: String?,
        @Query("offset") Offset: Int?,
        @Query("size") Size: Int?
    ): Single<List<Order>>

    /**
     * Takes the same filters as findMyOrders but adds requester-user-id and drops the status
     * filter.
     */
    @GET("order/sent-to-me")
    fun getAllUserOrdersForRepUserId(
        @Query("start-due-date") StartDueDate: String?,
        @Query("end-due-date") EndDueDate: String?,
        @Query("start-order-date") StartOrderDate: String?,
        @Query("end-order-date") EndOrderDate: String?,
        @Query("name") Name: List<String>?,
        @Query("order-number") OrderNumber: List<Long>?,
        @Query("requester-user-id") RequestorUserId: List<Long>?,
        @Query("client-user-id") ClientUserId: List<Long>?,
        @Query("sort-field") SortField: String?,
        @Query("sort-order") SortOrder: String?,
        @Query("operator") Operator: String?,
        @Query("offset") Offset: Int?,
        @Query("size") Size: Int?
    ): Single<List<Order>>

    /**
     * Takes the same filters as findMyOrders without status and reads from the saved-carts path.
     */
    @GET("order/saved-carts")
    fun findMySavedOrders(
        @Query("start-due-date") StartDueDate: String?,
        @Query("end-due-date") EndDueDate: String?,
        @Query("start-order-date") StartOrderDate: String?,
        @Query("end-order-date") EndOrderDate: String?,
        @Query("name") Name: List<String>?,
        @Query("order-number") OrderNumber: List<Long>?,
        @Query("client-user-id") ClientUserId: List<Long>?,
        @Query("sort-field") SortField: String?,
        @Query("sort-order") SortOrder: String?,
        @Query("operator") Operator: String?,
        @Query("offset") Offset: Int?,
        @Query("size") Size: Int?
    ): Single<List<Order>>

    /**
     * Pages and sorts subscriptions with no other filters, and null values are left out of the
     * query.
     */
    @GET("order/user-subscription")
    fun findUserSubscription(
        @Query("offset") Offset: Int?,
        @Query("size") Size: Int?,
        @Query("sort-field") SortField: String?,
        @Query("sort-order") SortOrder: String?
    ): Single<List<TitleUserSubscription>>

    @POST("order")
    fun save(@Body Order: Order?): Single<Order>

    @GET("order/{orderId}")
    fun getOrderByOrderId(@Path("orderId") OrderId: Long): Single<Order>

    @PUT("order/{orderId}")
    fun update(
        @Path("orderId") OrderId: Long,
        @Body Order: Order?
    ): Single<Order>

    /**
     * The order id is passed as a String, so callers convert a numeric id before the call. A null
     * value makes Retrofit throw.
     */
    @DELETE("order/{orderId}")
    fun deleteOrder(@Path("orderId") OrderId: String?): Single<Response<ResponseBody>>

    @POST("order/cart/item")
    fun saveCartOrderItem(@Body OrderItem: OrderItem?): Single<OrderItem>

    /**
     * Returns the same Order type as getOrderByOrderId but reads it from the status sub-path.
     */
    @GET("order/{orderId}/status")
    fun getOrderByOrderIdWithStatus(@Path("orderId") OrderId: Long): Single<Order>

    @GET("order/{orderId}/item")
    fun getOrderItemsByOrderId(@Path("orderId") OrderId: Long): Single<List<OrderItem>>

    /**
     * Adds an item to the order named by its id, whereas saveCartOrderItem adds to the cart
     * without an id.
     */
    @POST("order/{orderId}/item")
    fun saveOrderItem(
        @Path("orderId") OrderId: Long,
        @Body OrderItem: OrderItem?
    ): Single<OrderItem>

    /**
     * Both ids are required path values, and the result is the raw Response, so the status code
     * shows whether the item was removed.
     */
    @DELETE("order/{orderId}/item/{itemId}")
    fun deleteOrderItem(
        @Path("orderId") OrderId: Long,
        @Path("itemId") ItemId: Long
    ): Single<Response<ResponseBody>>

    /**
     * Posts with no body and returns the new copy as an Order.
     */
    @POST("order/{orderId}/duplicate")
    fun duplicateOrder(@Path("orderId") OrderId: Long): Single<Order>

    /**
     * Sends a PUT with no body, keyed only by the order id, and returns the Order after
     * submission.
     */
    @PUT("order/{orderId}/submit-cart")
    fun submitCart(@Path("orderId") OrderId: Long): Single<Order>
}
