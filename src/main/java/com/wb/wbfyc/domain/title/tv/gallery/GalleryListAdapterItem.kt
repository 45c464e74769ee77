/*
 * Sealed base for gallery rows that derives an id and a view type from the concrete subclass, so
 * each when covers exactly three kinds.
 */
package com.wb.wbfyc.domain.title.tv.gallery

sealed class GalleryListAdapterItem {
    /**
     * Placeholder and empty rows get fixed ids, -1 and -2, distinct from each other.
     */
    val id: Long?
        get() = when (this) {
            is GalleryItem -> titleAssetDetailForImage.assetId
            is GalleryPlaceholderItem -> -1
            is NoData -> -2
        }

    val type: GalleryListAdapterItem.Type
        get() = when (this) {
            is GalleryItem -> Type.EPISODE
            is GalleryPlaceholderItem -> Type.EPISODE_PLACEHOLDER
            is NoData -> Type.NO_DATA
        }

    abstract override fun equals(other: Any?): Boolean

    abstract override fun hashCode(): Int

    enum class Type {
        EPISODE,
        EPISODE_PLACEHOLDER,
        NO_DATA,
    }
}
