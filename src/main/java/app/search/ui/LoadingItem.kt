/*
 * Placeholder row shown while loading. With the default argument, all instances are equal.
 */
package app.search.ui

data class LoadingItem(private val placeholderType: FaqListItem.ViewType = FaqListItem.ViewType.LOADING) : FaqListItem() {
    override fun toString() = "Loading(placeholderType=$placeholderType)"
}
