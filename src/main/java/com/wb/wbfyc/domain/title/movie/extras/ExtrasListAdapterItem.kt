package com.wb.wbfyc.domain.title.movie.extras

import com.wb.brainiac.model.TitleAssetDetail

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
     * Item has data
     */
    data class Item(
            /**
             * ItemData for RecyclerView
             */
            val asset: TitleAssetDetail
    ) : ExtrasListAdapterItem() {

        /**
         * Equality and hash use only the asset, so Items wrapping equal assets are equal and get
         * the same id.
         */
        override fun equals(other: Any?) = other is Item && other.asset == asset
        override fun hashCode() = asset.hashCode()
    }

    /**
     * Item to show when category has no data
     */
    data class NoData(val placeholder: Boolean = false) : ExtrasListAdapterItem() {
        /**
         * Equality depends only on the flag, yet every NoData has the id -2 whatever the flag.
         */
        override fun equals(other: Any?) = other is NoData && other.placeholder == placeholder
        override fun hashCode() = placeholder.hashCode()
    }

    /**
     * Used to check if item layout should show placeholder data
     */
    object Placeholder : ExtrasListAdapterItem() {
        /**
         * A single instance, so identity is equality and a fixed hash is enough.
         */
        override fun equals(other: Any?) = this === other
        override fun hashCode() = 1
    }

    /**
     * All supported item types
     */
    enum class Type {
        ITEM,
        PLACEHOLDER,
        NO_DATA,
    }
}
