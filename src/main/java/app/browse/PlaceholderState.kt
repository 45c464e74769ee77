/*
 * Data-class row state for a placeholder row, with its kind defaulting to PLACEHOLDER.
 */
package app.browse

data class PlaceholderState(
    val placeholderType: ListState.ItemKind = ListState.ItemKind.PLACEHOLDER
) : ListState() {

    override fun toString(): String = "Placeholder(placeholderType=$placeholderType)"
}
