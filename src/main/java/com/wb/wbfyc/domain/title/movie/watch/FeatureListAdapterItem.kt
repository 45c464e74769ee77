/*
 * Row model for the feature list: Item, Placeholder and NoData, each with a fixed id (Item's comes
 * from its asset's hash) and a view type.
 */
package com.wb.wbfyc.domain.title.movie.watch


sealed class FeatureListAdapterItem {

    enum class Type { ITEM, PLACEHOLDER, NO_DATA }

    val id: Long get() = when(this) {
        is Item -> asset.hashCode().toLong()
        is Placeholder -> -1
        is NoData -> -2
    }
    val type: Type get() = when (this) {
        is Item -> Type.ITEM
        is Placeholder -> Type.PLACEHOLDER
        is NoData -> Type.NO_DATA
    }

    abstract override fun equals(other: Any?): Boolean

    abstract override fun hashCode(): Int
}
