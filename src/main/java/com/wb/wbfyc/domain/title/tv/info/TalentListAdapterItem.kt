/*
 * Sealed base for the list rows: type maps each subclass to an enum value, and id turns the row's
 * text into a Long through its hash code.
 */
package com.wb.wbfyc.domain.title.tv.info

sealed class TalentListAdapterItem {
    val type: Type
        get() = when (this) {
            is H1Item -> Type.h1
            is H2Item -> Type.h2
            is H3Item -> Type.h3
            is LiItem -> Type.li
            is Placeholder -> Type.PlaceHolder
    }

    /**
     * A null text hashes to 0. The same text gives the same id at any level, for example
     * H1Item("A") and LiItem("A").
     */
    val id: Long
        get() = when (this) {
            is H1Item -> h1.hashCode().toLong()
            is H2Item -> h2.hashCode().toLong()
            is H3Item -> h3.hashCode().toLong()
            is LiItem -> li.hashCode().toLong()
            is Placeholder -> -1L
    }

    abstract override fun equals(other: Any?): Boolean

    abstract override fun hashCode(): Int

    enum class Type {
        h1, h2, h3, li, PlaceHolder
    }
}
