package com.wb.brainiac.model

import q7.g_2

/**
 * Dates are kept as raw strings; no parsing or format check happens here.
 */
data class VamTitle(
    @g_2(name = "airDate") val airDate: String? = null,
    @g_2(name = "dueDate") val dueDate: String? = null,
    @g_2(name = "name") val name: String? = null,
    @g_2(name = "fullRunningOrder") val fullRunningOrder: String? = null,
    @g_2(name = "mpmNumber") val mpmNumber: String? = null,
    @g_2(name = "titleId") val titleId: Long? = null,
    @g_2(name = "vamOutDate") val vamOutDate: String? = null
)
