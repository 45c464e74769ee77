/*
 * Holds one nullable h2 heading string as a list item.
 */
package com.wb.wbfyc.domain.title.tv.info

data class H2Item(val h2: String?) : TalentListAdapterItem() {
    override fun toString(): String = "h2(h2=$h2)"
}
