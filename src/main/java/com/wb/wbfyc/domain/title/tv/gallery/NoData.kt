/*
 * Empty-gallery row; type comes from the class, not placeholderType.
 */
package com.wb.wbfyc.domain.title.tv.gallery

data class NoData(
        val placeholderType: GalleryListAdapterItem.Type = GalleryListAdapterItem.Type.NO_DATA
) : GalleryListAdapterItem()
