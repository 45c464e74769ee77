/*
 * Holds one criterion of a role as Moshi JSON, each field null when absent.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class RoleCriteria(
        @Json(name = "roleId") val roleId: Long? = null,
        @Json(name = "criteriaType") val criteriaType: Int? = null,
        @Json(name = "criteriaValue") val criteriaValue: String? = null
)
