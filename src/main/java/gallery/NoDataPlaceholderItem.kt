package gallery

import com.wb.wbfyc.domain.title.tv.gallery.GalleryItem
import com.wb.wbfyc.domain.title.tv.gallery.GalleryItem.ItemType

/**
 * Placeholder item for when there is no data to show.
 */
internal data class NoDataPlaceholderItem(
        private val placeholderType: ItemType = ItemType.NO_DATA
) : GalleryItem() {
    /**
     * Prints, for example, NoData(placeholderType=NO_DATA).
     */
    override fun toString() = "NoData(placeholderType=$placeholderType)"
}
