package com.wb.brainiac.model

import serialization.JsonField

/**
 * Both fields default to null, so missing JSON keys stay null.
 */
data class FieldStatus(
        @field:JsonField(name = "statusName")
        val statusName: String? = null,
        @field:JsonField(name = "statusType")
        val statusType: Int? = null
    )
