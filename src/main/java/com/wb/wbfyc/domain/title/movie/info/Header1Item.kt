/*
 * A heading entry in the talent list whose id hashes its text.
 */
package com.wb.wbfyc.domain.title.movie.info

data class Header1Item(val h1: String?) : TalentListAdapterItem() {
    override
    fun toString() = "h1(h1=$h1)"
}
