/*
 * Pairs an image asset's detail with its URL record as one gallery list entry.
 */
package app.gallery

import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.domain.title.movie.gallery.GalleryListItem

data class GalleryItem(
    val titleAssetDetailForImage: TitleAssetDetailForImage,
    val imageUrl: ImageURL
) : GalleryListItem()
