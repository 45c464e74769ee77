package com.wb.brainiac.model

import java.util.Date
import json.JsonNameAnnotation

/**
 * Every field is nullable with null default, so callers must handle missing ids; equality compares
 * all six fields.
 */
data class AssetToTalent(
    @field:JsonNameAnnotation(name = "assetId")
    val assetId: Long? = null,
    @field:JsonNameAnnotation(name = "assetOrder")
    val assetOrder: Int? = null,
    @field:JsonNameAnnotation(name = "createdDate")
    val createdDate: Date? = null,
    @field:JsonNameAnnotation(name = "defaultHorizontal")
    val defaultHorizontal: Int? = null,
    @field:JsonNameAnnotation(name = "defaultPortrait")
    val defaultPortrait: Int? = null,
    @field:JsonNameAnnotation(name = "talentId")
    val talentId: Long? = null
)
