/*
 * Placeholder row for a search with no matches. With the default argument, all instances are
 * equal, so diffing keeps one such row.
 */
package app.search.ui

data class NoSearchedDataItem(private val placeholderType: FaqListItem.ViewType = FaqListItem.ViewType.NO_SEARCHED_DATA) : FaqListItem() {
    override fun toString() = "NoSearchedData(placeholderType=$placeholderType)"
}
