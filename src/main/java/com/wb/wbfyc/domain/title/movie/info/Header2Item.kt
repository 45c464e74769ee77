/*
 * A second-level heading entry whose id and h2 type come from this text.
 */
package com.wb.wbfyc.domain.title.movie.info

data class Header2Item(val h2: String?) : TalentListAdapterItem() {
    override
    fun toString() = "h2(h2=$h2)"
}
