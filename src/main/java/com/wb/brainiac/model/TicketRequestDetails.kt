package com.wb.brainiac.model

import w8.b_2

/**
 * category and priority are plain Ints rather than enums. customFields may be null or hold null
 * entries.
 */
data class TicketRequestDetails(
    @field:b_2(name = "email")
    val email: String? = null,

    @field:b_2(name = "name")
    val name: String? = null,

    @field:b_2(name = "category")
    val category: Int? = null,

    @field:b_2(name = "priority")
    val priority: Int? = null,

    @field:b_2(name = "subject")
    val subject: String? = null,

    @field:b_2(name = "text")
    val text: String? = null,

    @field:b_2(name = "customField")
    val customFields: List<TicketRequestDetailsCustomField?>? = null
)
