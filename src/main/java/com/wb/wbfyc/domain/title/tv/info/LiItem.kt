package com.wb.wbfyc.domain.title.tv.info

/**
 * Uses the generated data class toString, unlike the heading items.
 */
data class li(val li: String?) : TalentListAdapterItem()
