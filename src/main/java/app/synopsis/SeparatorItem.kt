/*
 * A synopsis list item for a separator row, tagged SEPARATOR by default.
 */
package app.synopsis

/**
 * Being a data class with this one field, all default instances compare equal.
 */
data class SeparatorItem(val placeholderType: SynopsisItem.SynopsisItemType = SynopsisItem.SynopsisItemType.SEPARATOR) : SynopsisItem() {
    override fun toString(): String = "Separator(placeholderType=$placeholderType)"
}
