package com.wb.wbfyc.domain.title.tv.info

/**
 * Prints as li(li=...), as the heading items print h1(h1=...), instead of the generated
 * LiItem(li=...).
 */
data class LiItem(val li: String?) : TalentListAdapterItem() {
    override fun toString(): String = "li(li=$li)"
}
