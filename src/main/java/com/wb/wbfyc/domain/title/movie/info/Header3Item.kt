/*
 * A third-level heading entry of type h3 whose toString prints only its text.
 */
package com.wb.wbfyc.domain.title.movie.info

data class Header3Item(val h3: String?) : TalentListAdapterItem() {
    override
    fun toString() =  "h3(h3=$h3)"
}
