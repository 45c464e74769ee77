/*
 * Holds one nullable h1 heading string as a list item.
 */
package com.wb.wbfyc.domain.title.tv.info

data class H1Item(val h1: String?) : TalentListAdapterItem() {
    override fun toString(): String = "h1(h1=$h1)"
}
