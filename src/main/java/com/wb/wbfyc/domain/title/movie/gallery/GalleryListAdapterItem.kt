/*
 * Closed set of gallery rows, each mapped to an id for diff identity and to a Type whose ordinal
 * serves as the view type.
 */
package com.wb.wbfyc.domain.title.movie.gallery

sealed class GalleryListAdapterItem {
    val id
        get() = when (this) {
            is GalleryItem -> this.titleAssetDetailForImage.assetId
            is GalleryPlaceholderItem -> -1L
            is NoData -> -2L
        }

    val type: Type
        get() = when (this) {
            is GalleryItem -> Type.GALLERY
            is GalleryPlaceholderItem -> Type.GALLERY_PLACEHOLDER
            is NoData -> Type.NO_DATA
        }

    /**
     * Forces each subclass to define equality, which the diff's content check uses.
     */
    abstract override fun equals(other: Any?): Boolean

    abstract override fun hashCode(): Int

    enum class Type {
        GALLERY, GALLERY_PLACEHOLDER, NO_DATA
    }
}
