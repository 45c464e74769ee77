/*
 * Placeholder row for a FAQ that loaded but is empty. With the default argument, all instances are
 * equal.
 */
package app.search.ui

data class NoDataItem(private val placeholderType: FaqListItem.ViewType = FaqListItem.ViewType.NO_DATA) : FaqListItem() {
    override fun toString() = "NoData(placeholderType=$placeholderType)"
}
