package info

/**
 * Item of an info column.
 *
 * @property type view type of the item
 * @property stableId id used to tell items apart
 */
sealed class InfoItem {
	/**
	 * Ordinals serve as RecyclerView view types, so this order fixes their numbers.
	 */
	enum class ItemType {
		h1,
		h2,
		h3,
		li,
		PlaceHolder
	}

	abstract val type: ItemType
	abstract val stableId: Long
}
