package com.wb.wbfyc.domain.title.movie.info

/**
 * Sealed so the when expressions below must cover every subclass; a new subclass needs a branch in
 * both.
 */
sealed class TalentListAdapterItem {
    enum class Type {
        h1,
        h2,
        h3,
        li,
        PlaceHolder,
    }

    /**
     * Returns an identifier based on the hashCode of the item's text
     */
    val id: Long
        get() {
            // Null text gives id 0. Equal text in different subclasses gives the same id, e.g.
            // Header1Item("A") and LiItem("A").
            return when(this) {
                is Header1Item -> this.h1?.hashCode()?.toLong() ?: 0
                is Header2Item -> this.h2?.hashCode()?.toLong() ?: 0
                is Header3Item -> this.h3?.hashCode()?.toLong() ?: 0
                is LiItem -> this.li?.hashCode()?.toLong() ?: 0
                is Placeholder -> -1L
            }
        }

    val type: Type
        get() {
            return when(this) {
                is Header1Item -> Type.h1
                is Header2Item -> Type.h2
                is Header3Item -> Type.h3
                is LiItem -> Type.li
                is Placeholder -> Type.PlaceHolder
            }
        }

    /**
     * Forces each subclass to supply equals and hashCode; data classes do.
     */
    abstract override fun equals(other: Any?): Boolean

    abstract override fun hashCode(): Int
}
