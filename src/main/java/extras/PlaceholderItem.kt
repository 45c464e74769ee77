/*
 * Row model for one loading placeholder row, typed PLACEHOLDER.
 */
package extras

data class PlaceholderItem(private val placeholderType: ListItem.ItemType = ListItem.ItemType.PLACEHOLDER) :
    ListItem() {
    override fun toString() = "Placeholder(placeholderType=$placeholderType)"
}
