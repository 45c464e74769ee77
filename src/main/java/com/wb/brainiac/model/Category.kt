package com.wb.brainiac.model

import json.JsonNameAnnotation

/**
 * Both fields default to null, so any two empty Category values are equal.
 */
data class Category (
    @field:JsonNameAnnotation(name = "category")
    val category: Int? = null,
    @field:JsonNameAnnotation(name = "order")
    val order: Int? = null
)
