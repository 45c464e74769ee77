package com.wb.wbfyc.domain.title.movie.info

data class li(val li: String?) : TalentListAdapterItem() {
    override
    /**
     * Same li(li=...) form as the generated data-class string.
     */
    fun toString() =  "li(li=$li)"
}
