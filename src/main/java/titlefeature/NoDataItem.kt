/*
 * Stands for an empty-result row in the list; two such entries are equal whenever their view types
 * match, and that type defaults to NO_DATA.
 */
package titlefeature

class NoDataItem(
    private val placeholderType: ListItem.ViewType = ListItem.ViewType.NO_DATA,
) : ListItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NoDataItem) return false

        return placeholderType == other.placeholderType
    }

    override fun hashCode(): Int {
        return placeholderType.hashCode()
    }

    override fun toString(): String {
        return "NoData(placeholderType=$placeholderType)"
    }

}
