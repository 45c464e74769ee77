/*
 * Turns raw tag strings into typed rows for a RecyclerView. Assigning items rebuilds the row list
 * with generateNewList and submits it, and ListAdapter diffs it against the previous list using
 * DIFF_CALLBACK. Each row's Type ordinal serves as its view type. onCreateViewHolder maps that
 * ordinal back to a holder, and onBindViewHolder passes the row's raw string to the holder, which
 * strips the tags.
 */
package com.wb.wbfyc.domain.title.movie.info

import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber
import kotlin.properties.Delegates

class MoviesInfoListAdapter : ListAdapter<TalentListAdapterItem, RecyclerView.ViewHolder>(DIFF_CALLBACK)
{
    /**
     * Clears the placeholder flag first, so any assignment shows the items. Reassigning an equal
     * list still submits a new one.
     */
    var items: List<String> by Delegates.observable(emptyList()) { _, _, _ ->
        itemsPlaceholder = false
        submitList(generateNewList())
    }

    /**
     * Read only by generateNewList, and the items setter resets it to false before each submit.
     */
    var itemsPlaceholder = false

    @VisibleForTesting
    fun generateNewList(): List<TalentListAdapterItem> {
        return mutableListOf<TalentListAdapterItem>().apply {
            if (itemsPlaceholder) {
                add(Placeholder())
            } else {
                for (talent in items) {
                    // Only exact prefixes match, so '<h1 class="x">Cast</h1>' or a string with
                    // leading whitespace produces no row.
                    if (talent.startsWith("<h1>")) {
                        add(Header1Item(talent))
                    } else if (talent.startsWith("<h2>")) {
                        add(Header2Item(talent))
                    } else if (talent.startsWith("<h3>")) {
                        add(Header3Item(talent))
                    } else if (talent.startsWith("<li>")) {
                        add(LiItem(talent))
                    }
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int
    {
        // Both this value and onCreateViewHolder derive from the same enum, so reordering Type
        // keeps them consistent.
        return getItem(position).type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        val item = getItem(position)
        when {
            item is Header1Item && holder is H1ViewHolder -> holder.bind(item.h1)
            // Placeholders have nothing to bind
            item is Placeholder && holder is H1ViewHolder -> {  }
            // h2 rows reuse H1ViewHolder because onCreateViewHolder creates that holder for the h2
            // type.
            item is Header2Item && holder is H1ViewHolder -> holder.bind(item.h2)
            item is Header3Item && holder is H3ViewHolder -> holder.bind(item.h3)
            item is LiItem && holder is LiViewHolder -> holder.bind(item.li)
            else -> Timber.w("Unmatched viewholder with: type '${item::class.java}', holderClass '${holder::class.java}'")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        // An ordinal that matches no Type yields null and falls to the else branch.
        return when (TalentListAdapterItem.Type.values().firstOrNull { it.ordinal == viewType }) {
            TalentListAdapterItem.Type.h1,
            TalentListAdapterItem.Type.PlaceHolder,
            TalentListAdapterItem.Type.h2 -> H1ViewHolder.create(parent)
            TalentListAdapterItem.Type.h3 -> H3ViewHolder.create(parent)
            TalentListAdapterItem.Type.li -> LiViewHolder.create(parent)
            else -> {
                Timber.w("Unsupported view type '$viewType'")
                EmptyViewHolder.create(parent)
            }
        }
    }

    companion object {
        val DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<TalentListAdapterItem>() {
                override fun areItemsTheSame(oldItem: TalentListAdapterItem, newItem: TalentListAdapterItem)
                        = oldItem.id == newItem.id

                override fun areContentsTheSame(oldItem: TalentListAdapterItem, newItem: TalentListAdapterItem)
                        = oldItem == newItem
            }
    }
}
