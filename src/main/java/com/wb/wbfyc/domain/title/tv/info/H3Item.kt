/*
 * Holds one nullable h3 heading string as a list item.
 */
package com.wb.wbfyc.domain.title.tv.info

data class H3Item(val h3: String?) : TalentListAdapterItem() {
    override fun toString(): String = "h3(h3=$h3)"
}
