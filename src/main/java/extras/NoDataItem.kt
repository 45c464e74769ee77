/*
 * Row model for the single empty-list row, typed NO_DATA.
 */
package extras

data class NoDataItem(private val placeholderType: ListItem.ItemType = ListItem.ItemType.NO_DATA) :
    ListItem() {
    override fun toString() = "NoData(placeholderType=$placeholderType)"
}
