/*
 * Fills a column as a single PlaceHolder-typed row with the fixed id -1, whatever h1Placeholder
 * holds.
 */
package info

/**
 * Placeholder item.
 */
data class PlaceholderItem(val h1Placeholder: InfoItem.ItemType = InfoItem.ItemType.PlaceHolder) : InfoItem() {
	override val type: InfoItem.ItemType get() = InfoItem.ItemType.PlaceHolder
	override val stableId: Long get() = -1

	override fun toString(): String = "Placeholder(h1Placeholder=$h1Placeholder)"
}
