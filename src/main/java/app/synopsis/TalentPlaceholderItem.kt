/*
 * A synopsis list item for a talent placeholder row, tagged TALENT_PLACEHOLDER by default.
 */
package app.synopsis

/**
 * This is the only field, so all default instances compare equal.
 */
data class TalentPlaceholderItem(val placeholderType: SynopsisItem.SynopsisItemType = SynopsisItem.SynopsisItemType.TALENT_PLACEHOLDER) :
    SynopsisItem() {
    override fun toString(): String = "TalentPlaceholder(placeholderType=$placeholderType)"
}
