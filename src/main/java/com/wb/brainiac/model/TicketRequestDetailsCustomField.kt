/*
 * Moshi maps a JSON object's "name" and "value" keys to two non-null strings.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class TicketRequestDetailsCustomField(

    @Json(name = "name")
    val name: String,

    @Json(name = "value")
    val value: String
)
