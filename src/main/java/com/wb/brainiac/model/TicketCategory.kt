package com.wb.brainiac.model

import w8.b_2

data class TicketCategory(
    @field:b_2(name = "description")
    val description: String? = null,

    @field:b_2(name = "name")
    val name: String? = null,

    @field:b_2(name = "id")
    val id: Int? = null,

    @field:b_2(name = "prepopulate_cc")
    val prepopulateCc: String? = null,

    @field:b_2(name = "public")
    val _public: Boolean? = null,

    @field:b_2(name = "time_spent_mandatory")
    val timeSpentMandatory: Boolean? = null
) {

    /**
     * serializedValue is the Int each entry stands for; UNDEFINED's -1 differs from every other
     * entry's value here.
     */
    enum class TicketCategoryIdEnum(val serializedValue: Int) {
        WBTVD_SUPPORT(7),
        FYC_SUPPORT(12),
        UNDEFINED(-1);
    }

}
