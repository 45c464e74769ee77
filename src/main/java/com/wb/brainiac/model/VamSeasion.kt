package com.wb.brainiac.model

import q7.g_2

/**
 * Every field is nullable with a null default, so any may be absent.
 */
data class VamSeasion(
    @g_2(name = "name") val name: String? = null,
    @g_2(name = "mpmNumber") val mpmNumber: String? = null,
    @g_2(name = "titleId") val titleId: Long? = null,
    @g_2(name = "vamTitleList") val vamTitleList: List<VamTitle>? = null
)
