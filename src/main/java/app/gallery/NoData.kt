/*
 * Grid row the adapter shows when no asset matched a URL.
 */
package app.gallery

import com.wb.wbfyc.domain.title.movie.gallery.GalleryItem

data class NoData(
    override val placeholderType: GalleryItem.GalleryItemKind = GalleryItem.GalleryItemKind.NO_DATA
) : GalleryItem()
