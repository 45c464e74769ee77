/*
 * Text-less row whose id is always -1 and whose type is PlaceHolder.
 */
package info.content

data class PlaceholderItem(
        private val h1Placeholder: ContentItem.ItemType = ContentItem.ItemType.PlaceHolder
): ContentItem() {
    override fun toString(): String = "Placeholder(h1Placeholder=$h1Placeholder)"
}
