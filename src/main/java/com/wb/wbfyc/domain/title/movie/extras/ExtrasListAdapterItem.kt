package com.wb.wbfyc.domain.title.movie.extras

/**
 * Single item type for the extras list.
 */
sealed class ExtrasListAdapterItem {

    /**
     * Stable IDs for items
     */
    val id: Long
        get() = when (this) {
            is Item -> this.asset.hashCode().toLong()
            is Placeholder -> -1L
            is NoData -> -2L
        }

    /**
     * Item type for view holders
     */
    val type: Type
        get() = when (this) {
            is Item -> Type.ITEM
            is Placeholder -> Type.PLACEHOLDER
            is NoData -> Type.NO_DATA
        }

    /**
     * See [id]
     */
    abstract override fun equals(other: Any?): Boolean

    /**
     * See [id]
     */
    abstract override fun hashCode(): Int

    /**
     * All supported item types
     */
    enum class Type {
        ITEM,
        PLACEHOLDER,
        NO_DATA,
    }
}
