package info

/**
 * H1 item.
 *
 * @property h1 HTML of the h1 element
 */
data class H1Item(val h1: String?) : InfoItem() {
	override val type: InfoItem.ItemType get() = InfoItem.ItemType.h1
	/**
	 * The Int hash is widened to Long; null text maps to id 0.
	 */
	override val stableId: Long get() = h1?.hashCode()?.toLong() ?: 0

	override fun toString(): String = "h1(h1=$h1)"
}
