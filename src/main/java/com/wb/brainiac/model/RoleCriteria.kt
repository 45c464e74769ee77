package com.wb.brainiac.model

import w8.b_2

/**
 * All fields default to null; criteriaType is a plain Int, not an enum.
 */
data class RoleCriteria(
        @b_2(name = "roleId") val roleId: Long? = null,
        @b_2(name = "criteriaType") val criteriaType: Int? = null,
        @b_2(name = "criteriaValue") val criteriaValue: String? = null
)
