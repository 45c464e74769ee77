/*
 * Sealed row state for a browse list; exhaustive when branches map each subclass to a row id and
 * an ItemKind.
 */
package app.browse

sealed class ListState {

    @Suppress("NestedBlockDepth", "MagicNumber")
    val itemId: Long
        get() = when (this) {
            is AssetItem -> asset.hashCode().toLong()
            is PlaceholderState -> -1
            is NoDataState -> -2
        }

    @Suppress("NestedBlockDepth", "MagicNumber")
    val itemKind: ItemKind
        get() = when (this) {
            is AssetItem -> ItemKind.ITEM
            is PlaceholderState -> ItemKind.PLACEHOLDER
            is NoDataState -> ItemKind.NO_DATA
        }

    enum class ItemKind {
        ITEM,
        PLACEHOLDER,
        NO_DATA;
    }
}
