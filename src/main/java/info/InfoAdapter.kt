/*
 * Turns HTML strings into typed column items for a RecyclerView. Assigning items rebuilds and
 * submits the list. DiffUtil then matches old and new items by stableId and compares them by
 * equality. Each item's type ordinal selects the view holder, which strips the item's tags when it
 * is bound.
 */
package info

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import bf.a_2
import kotlin.properties.Delegates

/**
 * Adapter for the items of one info column.
 */
class InfoAdapter : ListAdapter<InfoItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
	/**
	 * Every assignment clears suppressItems and resubmits a rebuilt list, even when the new list
	 * equals the old one.
	 */
	var items: List<String> by Delegates.observable(
		initialValue = listOf(),
	) { _, oldList, newList ->
		suppressItems = false
		submitList(buildItems())
	}

	/**
	 * Only the leading tag counts: "<h2>Intro</h2>" gives an H2Item, while "<p>x</p>" or "
	 * <h1>x</h1>" matches no branch and is dropped.
	 */
	private fun buildItems(): List<InfoItem> {
		return mutableListOf<InfoItem>().also { infoItemList ->

			if (this.suppressItems) {
				// A suppressed column shows one placeholder and ignores the strings.
				infoItemList.add(PlaceholderItem())
			} else {
				items.forEach { item ->
					when {
						item.startsWith("<h1>") -> {
							infoItemList.add(H1Item(item))
						}
						item.startsWith("<h2>") -> {
							infoItemList.add(H2Item(item))
						}
						item.startsWith("<h3>") -> {
							infoItemList.add(H3Item(item))
						}
						item.startsWith("<li>") -> {
							infoItemList.add(LiItem(item))
						}
					}
				}
			}
		}
	}

	private var suppressItems: Boolean = false

	override fun getItemViewType(position: Int): Int {
		// onCreateViewHolder maps this ordinal back to an ItemType.
		return getItem(position).type.ordinal
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return when (InfoItem.ItemType.values().find { it.ordinal == viewType }) {
			// Placeholder and h2 items share the h1 layout.
			InfoItem.ItemType.h1, InfoItem.ItemType.PlaceHolder, InfoItem.ItemType.h2 -> TitleH1ViewHolder.create(
				parent
			)
			InfoItem.ItemType.h3 -> TitleH3ViewHolder.create(parent)
			InfoItem.ItemType.li -> TitleLiViewHolder.create(parent)
			else -> {
				a_2.a.p("Unsupported view type '$viewType'")
				EmptyViewHolder.create(parent)
			}
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val item = getItem(position)
		when {
			item is H1Item && holder is TitleH1ViewHolder -> {
				holder.setTitle(item.h1)
			}
			item is PlaceholderItem && holder is TitleH1ViewHolder -> {
				// A placeholder has no text to bind
			}
			item is H2Item && holder is TitleH1ViewHolder -> {
				holder.setTitle(item.h2)
			}
			item is H3Item && holder is TitleH3ViewHolder -> {
				holder.setTitle(item.h3)
			}
			item is LiItem && holder is TitleLiViewHolder -> {
				holder.setTitle(item.li)
			}
			else -> {
				a_2.a.p("Unmatched viewholder with: type '${item.javaClass}', holderClass '${holder.javaClass}'")
			}
		}
	}

	companion object {
		private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<InfoItem>() {
			override fun areContentsTheSame(
				oldItem: InfoItem,
				newItem: InfoItem
			): Boolean {

				return oldItem == newItem
			}

			override fun areItemsTheSame(
				oldItem: InfoItem,
				newItem: InfoItem
			): Boolean {
				// Ids hash the item's string, so equal strings share an id.
				return oldItem.stableId == newItem.stableId
			}
		}
	}
}
