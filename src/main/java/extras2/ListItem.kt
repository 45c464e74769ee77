/*
 * Sealed row model whose type and stableId come from an exhaustive when over the three row
 * classes.
 */
package extras2

sealed class ListItem {
    val type: ItemType
        get() = when (this) {
            is ContentItem -> ItemType.ITEM
            is Placeholder -> ItemType.PLACEHOLDER
            is NoDataItem -> ItemType.NO_DATA
        }

    /**
     * Every Placeholder shares -1 and every NoDataItem -2. Content rows use the asset's hashCode.
     */
    val stableId: Long
        get() = when (this) {
            is ContentItem -> asset.hashCode().toLong()
            is Placeholder -> -1L
            is NoDataItem -> -2L
        }

    enum class ItemType {
        ITEM,
        PLACEHOLDER,
        NO_DATA
    }
}
