package com.wb.wbfyc.domain.title.movie.info

data class LiItem(val li: String?) : TalentListAdapterItem() {
    override
    /**
     * Prints as li(li=...) instead of the generated LiItem(li=...).
     */
    fun toString() =  "li(li=$li)"
}
