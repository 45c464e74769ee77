package extras

sealed class ListItem {
    /**
     * Placeholder and no-data rows use fixed negative ids. Item ids come from the asset's hash
     * code.
     */
    fun getId(): Long {
        return when (this) {
            is ItemEntry -> asset.hashCode().toLong()
            is PlaceholderEntry -> -1L
            is NoDataEntry -> -2L
        }
    }

    fun getType(): ItemType {
        return when (this) {
            is ItemEntry -> ItemType.ITEM
            is PlaceholderEntry -> ItemType.PLACEHOLDER
            is NoDataEntry -> ItemType.NO_DATA
        }
    }

    enum class ItemType {
        ITEM,
        PLACEHOLDER,
        NO_DATA
    }
}
