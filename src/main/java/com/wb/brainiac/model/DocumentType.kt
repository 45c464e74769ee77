package com.wb.brainiac.model

import w8.b_2
import java.util.Date

/**
 * Equality includes the audit fields, so two instances with the same id but different updatedDate
 * are unequal.
 */
data class DocumentType(
    @b_2(name = "createdBy") val createdBy: String? = null,
    @b_2(name = "createdDate") val createdDate: Date? = null,
    @b_2(name = "id") val id: Long? = null,
    @b_2(name = "name") val name: String? = null,
    @b_2(name = "updatedBy") val updatedBy: String? = null,
    @b_2(name = "updatedDate") val updatedDate: Date? = null
)
