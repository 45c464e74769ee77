package com.wb.brainiac.model

import w8.b_2

/**
 * Either id may be null when it is absent from the payload.
 */
data class TitleRightsAcquired (
    @field:b_2(name = "companyId") val companyId:Long? = null,
    @field:b_2(name = "titleId") val titleId:Long? = null
)
