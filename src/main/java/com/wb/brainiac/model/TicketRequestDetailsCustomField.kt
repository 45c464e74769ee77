package com.wb.brainiac.model

import w8.b_2

/**
 * Both fields are non-null with no defaults, so every instance needs a name and a value.
 */
data class TicketRequestDetailsCustomField(

    @b_2(name = "name")
    val name: String,

    @b_2(name = "value")
    val value: String
)
