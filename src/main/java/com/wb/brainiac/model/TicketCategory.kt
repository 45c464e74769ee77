/*
 * Holds a ticket category as read from JSON through Moshi. Every property is nullable and defaults
 * to null, so a missing key leaves that property empty. The nested enum pairs named category ids
 * with their integer values.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class TicketCategory(
    @field:Json(name = "description")
    val description: String? = null,

    @field:Json(name = "name")
    val name: String? = null,

    @field:Json(name = "id")
    val id: Int? = null,

    @Json(name = "prepopulate_cc")
    val prepopulateCc: String? = null,

    @Json(name = "public")
    val _public: Boolean? = null,

    @Json(name = "time_spent_mandatory")
    val timeSpentMandatory: Boolean? = null
) {

    /**
     * UNDEFINED's -1 sits apart from the positive ids of the other entries.
     */
    enum class TicketCategoryIdEnum(val serializedValue: Int) {
        WBTVD_SUPPORT(7),
        FYC_SUPPORT(12),
        UNDEFINED(-1);
    }

}
