package com.wb.brainiac.model

import w8.b_2

/**
 * Every property is nullable with a null default, so an instance can be built from any subset of
 * values, including none.
 */
data class TicketCustomField(
    @field:b_2(name = "name")
    val name: String? = null,

    @field:b_2(name = "dependsOnChoice")
    val dependsOnChoice: Any? = null,

    @field:b_2(name = "required")
    val required: Boolean? = null,

    @field:b_2(name = "compulsoryOnCompleted")
    val compulsoryOnCompleted: Boolean? = null,

    @field:b_2(name = "choices")
    val choices: List<Choice?>? = null,

    @field:b_2(name = "type")
    val type: String? = null,

    @field:b_2(name = "id")
    val id: Int? = null,

    @field:b_2(name = "categories")
    val categories: List<Category?>? = null,

    @field:b_2(name = "visibleToStaffOnly")
    val visibleToStaffOnly: Boolean? = null
) {

    /**
     * UNDEFINED holds -1, a value no other entry in this enum uses.
     */
    enum class TicketCustomFieldIdEnum(val serializedValue: Int) {
        SUPPORT_TOPICS(9),
        FYC_SUPPORT_TOPICS(108),
        UNDEFINED(-1);
    }

}
