/*
 * Row shown when no content exists. All default instances are equal.
 */
package extras2

data class NoDataItem(
        private val placeholderType: ListItem.ItemType = ListItem.ItemType.NO_DATA
) : ListItem() {
    override fun toString(): String = "NoData(placeholderType=$placeholderType)"
}
