package info

/**
 * H3 item.
 *
 * @property h3 HTML of the h3 element
 */
data class H3Item(val h3: String?) : InfoItem() {
	override val type: InfoItem.ItemType get() = InfoItem.ItemType.h3
	/**
	 * The Int hash is widened to Long; null text maps to id 0.
	 */
	override val stableId: Long get() = h3?.hashCode()?.toLong() ?: 0

	override fun toString(): String = "h3(h3=$h3)"
}
