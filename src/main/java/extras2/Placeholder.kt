/*
 * List item whose equality and hash depend only on placeholderType, so any two placeholders of the
 * same type are equal, which lets list comparisons treat them as one item.
 */
package extras2

class Placeholder(private val placeholderType : ListItem.ItemType = ListItem.ItemType.PLACEHOLDER) : ListItem() {
    override fun equals(other: Any?) = when{
            this === other -> true
            other !is Placeholder -> false
            placeholderType != other.placeholderType -> false
            else -> true
        }

    override fun hashCode(): Int {
        return placeholderType.hashCode()
    }

    override fun toString(): String {
        return "Placeholder(placeholderType=$placeholderType)"
    }
}
