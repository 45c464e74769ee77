package info

/**
 * H2 item.
 *
 * @property h2 HTML of the h2 element
 */
data class H2Item(val h2: String?) : InfoItem() {
	override val type: InfoItem.ItemType get() = InfoItem.ItemType.h2
	/**
	 * The Int hash is widened to Long; null text maps to id 0.
	 */
	override val stableId: Long get() = h2?.hashCode()?.toLong() ?: 0

	override fun toString(): String = "h2(h2=$h2)"
}
