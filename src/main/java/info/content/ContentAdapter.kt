/*
 * Turns a list of HTML fragment strings into typed rows for a RecyclerView and binds each row to a
 * holder picked by its type. Assigning items classifies the strings into ContentItem subclasses
 * and submits them to ListAdapter, which diffs them against the previous list with diffCallback.
 * View types are ItemType ordinals, so getItemViewType and onCreateViewHolder must agree on the
 * enum order.
 */
package info.content

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import logging.Logger
import kotlin.properties.Delegates

class ContentAdapter : ListAdapter<ContentItem, RecyclerView.ViewHolder>(diffCallback) {
    /**
     * Each assignment, even of an equal list, clears showPlaceholder and submits a freshly built
     * list; the callback ignores the old and new values and rereads items.
     */
    var items: List<String> by Delegates.observable(emptyList()) { _, _, _ ->
        showPlaceholder = false
        submitList(buildItems())
    }

    private var showPlaceholder = false
    /**
     * Only exact, case-sensitive prefixes match, and strings with any other start are dropped:
     * ["<h1>A</h1>", "<p>x</p>", "<li>b</li>"] yields H1Item then LiItem.
     */
    private fun buildItems(): MutableList<ContentItem> {
        val newItems: MutableList<ContentItem> = mutableListOf()
        if (showPlaceholder) {
            newItems.add(PlaceholderItem())
        } else {
            items.forEach { it ->
                when {
                    it.startsWith("<h1>") -> newItems.add(H1Item(it))
                    it.startsWith("<h2>") -> newItems.add(H2Item(it))
                    it.startsWith("<h3>") -> newItems.add(H3Item(it))
                    it.startsWith("<li>") -> newItems.add(LiItem(it))

                }
            }
        }
        return newItems
    }

    companion object {
        /**
         * Rows whose text is equal share an id, so DiffUtil pairs them as the same row and then
         * compares them with data-class equality.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ContentItem>() {
            override fun areContentsTheSame(oldItem: ContentItem, newItem: ContentItem): Boolean = oldItem == newItem
            override fun areItemsTheSame(oldItem: ContentItem, newItem: ContentItem): Boolean = oldItem.getId() == newItem.getId()
        }
    }

    override fun getItemViewType(position: Int): Int = getItem(position).getType().ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when {
            item is H1Item && holder is TitleH1ViewHolder -> {
                holder.bind(item.text)
            }
            item is PlaceholderItem && holder is TitleH1ViewHolder -> {
                // Placeholder items carry no text to bind
            }
            item is H2Item && holder is TitleH1ViewHolder -> {
                holder.bind(item.text)
            }
            item is H3Item && holder is TitleH3ViewHolder -> {
                holder.bind(item.text)
            }
            item is LiItem && holder is TitleLiViewHolder -> {
                holder.bind(item.text)
            }
            else -> {
                Logger.log("Unmatched viewholder with: type '${item::class.java}', holderClass '${holder::class.java}'")
            }
        }
    }

    /**
     * viewType is mapped back to ItemType by ordinal, so 2 gives h3 and TitleH3ViewHolder; an
     * ordinal outside 0..4 gives null and falls through to EmptyViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType.let { ContentItem.ItemType.values().firstOrNull { a -> it == a.ordinal } }) {
        ContentItem.ItemType.h1,
        ContentItem.ItemType.PlaceHolder,
        ContentItem.ItemType.h2 -> TitleH1ViewHolder.create(parent)
        ContentItem.ItemType.h3 -> TitleH3ViewHolder.create(parent)
        ContentItem.ItemType.li -> TitleLiViewHolder.create(parent)
        else -> {
            Logger.log("Unsupported view type '$viewType'")
            EmptyViewHolder.create(parent)
        }
    }
}
