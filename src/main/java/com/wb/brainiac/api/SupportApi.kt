package com.wb.brainiac.api

import io.reactivex.Single
import com.wb.brainiac.model.KnowledgeBaseSection
import com.wb.brainiac.model.Priority
import com.wb.brainiac.model.Ticket
import com.wb.brainiac.model.TicketCategory
import com.wb.brainiac.model.TicketCustomField
import com.wb.brainiac.model.UserCustomField
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * The GETs here take no arguments and return whole lookup lists. In createTicket, ticketdetail is
 * a named part holding a prepared RequestBody. The file part carries its own name and headers, and
 * a null file is skipped, so a ticket can be sent without an attachment.
 */
interface SupportApi {

    /**
     * Retrieve the section from help desk
     * @return [KnowledgeBaseSection] support sections
     */
    @GET("support/section")
    fun getDranoRexKnowledgeBaseSection(): Single<List<KnowledgeBaseSection>>

    /**
     * Retrieve the category from help desk
     * @return [TicketCategory] support category
     */
    @GET("support/category")
    fun getDranoRexCategory(): Single<List<TicketCategory>>

    /**
     * Retrieve the priorities from help desk
     * @return [Priority] support priority
     */
    @GET("support/priority")
    fun getDranoRexPriority(): Single<List<Priority>>

    /**
     * Retrieve the user custom fields from help desk
     * @return [UserCustomField] support user custom Field
     */
    @GET("support/user-custom-field")
    fun getDranoRexUserCustomField(): Single<List<UserCustomField>>

    /**
     * Retrieve the ticket custom fields from help desk
     * @return [TicketCustomField] support ticket custom Field
     */
    @GET("support/ticket-custom-field")
    fun getDranoRexTicketCustomField(): Single<List<TicketCustomField>>

    /**
     * apply the criteria and generate the ticket in help desk
     * @return [Ticket] create a ticket in help desk
     */
    @Multipart
    @POST("support/ticket")
    fun createTicket(@Part("ticketdetail") ticketdetail: RequestBody,
                              @Part file: MultipartBody.Part?): Single<Ticket>
}
