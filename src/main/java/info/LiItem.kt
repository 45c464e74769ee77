package info

/**
 * Li item.
 *
 * @property li HTML of the li element
 */
data class LiItem(val li: String?) : InfoItem() {
	override val type: InfoItem.ItemType get() = InfoItem.ItemType.li
	/**
	 * The Int hash is widened to Long; null text maps to id 0.
	 */
	override val stableId: Long get() = li?.hashCode()?.toLong() ?: 0

	override fun toString(): String = "li(li=$li)"
}
