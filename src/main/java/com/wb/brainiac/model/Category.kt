/*
 * Holds a category number and its order from JSON, both null when absent.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class Category (
    @field:Json(name = "category")
    val category: Int? = null,
    @field:Json(name = "order")
    val order: Int? = null
)
