/*
 * Pairs an image asset's details with its image URLs as one gallery row.
 */
package com.wb.wbfyc.domain.title.tv.gallery

import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.TitleAssetDetailForImage

data class GalleryItem(
        val titleAssetDetailForImage: TitleAssetDetailForImage,
        val imageUrl: ImageURL
) : GalleryListAdapterItem()
