/*
 * Models list rows as a closed set of types, so the when expressions cover every case without an
 * else branch.
 */
package extras

sealed class ListItem {
    fun getId(): Long {
        return when (this) {
            is ItemEntry -> asset.hashCode().toLong()
            is PlaceholderItem -> -1L
            is NoDataItem -> -2L
        }
    }

    fun getType(): ItemType {
        return when (this) {
            is ItemEntry -> ItemType.ITEM
            is PlaceholderItem -> ItemType.PLACEHOLDER
            is NoDataItem -> ItemType.NO_DATA
        }
    }

    enum class ItemType {
        ITEM,
        PLACEHOLDER,
        NO_DATA
    }
}
