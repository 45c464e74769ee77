/*
 * Gives each kind of list row an item id and a view type, which the adapter uses for diffing and
 * for creating view holders.
 */
package titlefeature

sealed class ListItem {
    fun getItemId(): Long {
        return when (this) {
            is AssetItem -> this.asset.hashCode().toLong()
            is PlaceholderItem -> -1
            is NoDataItem -> -2
        }
    }

    fun getViewType(): ViewType {
        return when (this) {
            is AssetItem -> ViewType.ITEM
            is PlaceholderItem -> ViewType.PLACEHOLDER
            is NoDataItem -> ViewType.NO_DATA
        }
    }

    /**
     * The ordinal of each constant is used as the Int view type, so reordering the constants
     * changes those values.
     */
    enum class ViewType {
        ITEM,
        PLACEHOLDER,
        NO_DATA
    }
}
