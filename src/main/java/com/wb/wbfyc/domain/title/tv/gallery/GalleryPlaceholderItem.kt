/*
 * Placeholder row; its type getter reads the class, ignoring placeholderType.
 */
package com.wb.wbfyc.domain.title.tv.gallery

data class GalleryPlaceholderItem(
        val placeholderType: GalleryListAdapterItem.Type = GalleryListAdapterItem.Type.EPISODE_PLACEHOLDER
) : GalleryListAdapterItem()
