package com.wb.brainiac.model

import w8.b_2

/**
 * Every property may be null; dependantFields can be null as well as empty.
 */
data class Choice(

    @field:b_2(name = "text")
    val text: String? = null,

    @field:b_2(name = "id")
    val id: Int? = null,

    @field:b_2(name = "dependantFields")
    val dependantFields: List<Int>? = null
)
