/*
 * Data-class row state for an empty list, with its kind defaulting to NO_DATA.
 */
package app.browse

data class NoDataState(
    val placeholderType: ListState.ItemKind = ListState.ItemKind.NO_DATA
) : ListState() {

    override fun toString(): String = "NoData(placeholderType=$placeholderType)"
}
