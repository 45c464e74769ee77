/*
 * Pairs a title asset with one of its image URLs as a gallery entry; toString labels it
 * GalleryItem rather than the class name.
 */
package gallery

import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.domain.title.tv.gallery.GalleryItem

data class GalleryImageItem(
        val titleAssetDetailForImage: TitleAssetDetailForImage,
        val imageUrl: ImageURL
) : GalleryItem() {
    override fun toString() =
            "GalleryItem(titleAssetDetailForImage=$titleAssetDetailForImage, imageUrl=$imageUrl)"
}
