package com.wb.brainiac.model

import w8.b_2

/**
 * All properties default to null. The cc, bcc and forward lists are single Strings, while
 * attachments is a List whose entries may be null.
 */
data class TicketMessage(
    @field:b_2(name = "attachments")
    val attachments: List<Attachment?>? = null,

    @field:b_2(name = "text")
    val text: String? = null,

    @field:b_2(name = "html")
    val html: String? = null,

    @field:b_2(name = "subject")
    val subject: String? = null,

    @field:b_2(name = "bcc_list")
    val bccList: String? = null,

    @field:b_2(name = "cc_list")
    val ccList: String? = null,

    @field:b_2(name = "customer_updated")
    val customerUpdated: Boolean? = null,

    @field:b_2(name = "forward_list")
    val forwardList: String? = null,

    @field:b_2(name = "message_type")
    val messageType: String? = null
)
