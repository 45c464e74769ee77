/*
 * Carries one ticket message's text, HTML, subject, attachments and address lists as mapped from
 * JSON by Moshi. All properties are nullable with null defaults, so absent keys stay null.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class TicketMessage(
    @field:Json(name = "attachments")
    val attachments: List<Attachment?>? = null,

    @field:Json(name = "text")
    val text: String? = null,

    @field:Json(name = "html")
    val html: String? = null,

    @field:Json(name = "subject")
    val subject: String? = null,

    @Json(name = "bcc_list")
    val bccList: String? = null,

    @Json(name = "cc_list")
    val ccList: String? = null,

    @Json(name = "customer_updated")
    val customerUpdated: Boolean? = null,

    @Json(name = "forward_list")
    val forwardList: String? = null,

    @Json(name = "message_type")
    val messageType: String? = null
)
