/*
 * Marks a placeholder row in the list; two are equal whenever their view types match, and since
 * the type defaults to PLACEHOLDER, all default instances compare equal.
 */
package titlefeature

class PlaceholderItem(
    private val placeholderType: ListItem.ViewType = ListItem.ViewType.PLACEHOLDER,
) : ListItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaceholderItem) return false

        return placeholderType == other.placeholderType
    }

    override fun hashCode(): Int {
        return placeholderType.hashCode()
    }

    override fun toString(): String {
        return "Placeholder(placeholderType=$placeholderType)"
    }

}
