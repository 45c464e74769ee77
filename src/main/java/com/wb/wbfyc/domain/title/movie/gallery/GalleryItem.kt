/*
 * Pairs an image asset with its matched URL; data-class equality drives the adapter's content
 * diff.
 */
package com.wb.wbfyc.domain.title.movie.gallery

import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.TitleAssetDetailForImage

data class GalleryItem(
        val titleAssetDetailForImage: TitleAssetDetailForImage,
        val imageUrl: ImageURL
) : GalleryListAdapterItem()
