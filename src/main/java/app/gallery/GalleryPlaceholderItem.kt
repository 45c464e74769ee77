/*
 * Gallery list entry that stands in for content, tagged GALLERY_PLACEHOLDER by default.
 */
package app.gallery

import com.wb.wbfyc.domain.title.movie.gallery.GalleryListItem

data class GalleryPlaceholderItem(
    val placeholderType: GalleryListItem.GalleryItemKind = GalleryListItem.GalleryItemKind.GALLERY_PLACEHOLDER
) : GalleryListItem()
