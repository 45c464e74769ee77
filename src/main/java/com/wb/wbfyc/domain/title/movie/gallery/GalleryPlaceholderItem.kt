/*
 * Placeholder row; instances with the default type are equal, so the diff sees repeats as
 * unchanged.
 */
package com.wb.wbfyc.domain.title.movie.gallery

data class GalleryPlaceholderItem(
        val placeholderType: GalleryListAdapterItem.Type = GalleryListAdapterItem.Type.GALLERY_PLACEHOLDER
) : GalleryListAdapterItem()
