/*
 * Models adapter rows as Item, Placeholder or NoData, and derives a diff id and a view type for
 * each kind.
 */
package com.wb.wbfyc.domain.title.tv.extra

sealed class ExtrasListAdapterItem {
    enum class Type {
        ITEM,
        PLACEHOLDER,
        NO_DATA
    }

    /**
     * Item ids come from the asset's hash, while every Placeholder shares -1 and every NoData
     * shares -2.
     */
    val id: Long
        get() = when (this) {
            is Item -> asset.hashCode().toLong()
            is Placeholder -> -1L
            is NoData -> -2L
        }

    val type: Type
        get() = when (this) {
            is Item -> Type.ITEM
            is Placeholder -> Type.PLACEHOLDER
            is NoData -> Type.NO_DATA
        }

    abstract override fun equals(other: Any?): Boolean
    abstract override fun hashCode(): Int
}
