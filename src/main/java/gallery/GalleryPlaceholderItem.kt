package gallery

import com.wb.wbfyc.domain.title.tv.gallery.GalleryItem
import com.wb.wbfyc.domain.title.tv.gallery.GalleryItem.ItemType

/**
 * A placeholder gallery item; defaults to an episode placeholder.
 */
internal data class GalleryPlaceholderItem(
        private val placeholderType: ItemType = ItemType.EPISODE_PLACEHOLDER
) : GalleryItem()
