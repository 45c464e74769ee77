/*
 * Describes a ticket custom field mapped from JSON by Moshi, with each property nullable and null
 * by default. The nested enum names field ids by their integer values, such as SUPPORT_TOPICS for
 * 9.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class TicketCustomField(
    @field:Json(name = "name")
    val name: String? = null,

    @field:Json(name = "dependsOnChoice")
    val dependsOnChoice: Any? = null,

    @field:Json(name = "required")
    val required: Boolean? = null,

    @field:Json(name = "compulsoryOnCompleted")
    val compulsoryOnCompleted: Boolean? = null,

    @field:Json(name = "choices")
    val choices: List<Choice?>? = null,

    @field:Json(name = "type")
    val type: String? = null,

    @field:Json(name = "id")
    val id: Int? = null,

    @field:Json(name = "categories")
    val categories: List<Category?>? = null,

    @field:Json(name = "visibleToStaffOnly")
    val visibleToStaffOnly: Boolean? = null
) {

    enum class TicketCustomFieldIdEnum(val serializedValue: Int) {
        SUPPORT_TOPICS(9),
        FYC_SUPPORT_TOPICS(108),
        UNDEFINED(-1);
    }

}
