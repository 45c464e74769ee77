/*
 * Turns a list of HTML fragment strings into typed rows and shows them through ListAdapter.
 * Assigning items clears itemsPlaceholder and submits a rebuilt list. Each string is sorted by the
 * first tag it contains, tested in the order h1, h2, h3, li. The view type is the item type's
 * ordinal, which onCreateViewHolder maps back to a holder, with h1, h2 and placeholder rows
 * sharing H1ViewHolder. onBindViewHolder binds only when the item and holder classes match, and
 * DiffUtil compares items by id and then by equals.
 */
package com.wb.wbfyc.domain.title.tv.info

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import timber.log.Timber

import kotlin.properties.Delegates

class TVInfoListAdapter : ListAdapter<TalentListAdapterItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Only generateNewList reads this flag. Setting it does not resubmit the list, and any
     * assignment to items resets it to false.
     */
    var itemsPlaceholder = false

    /**
     * Every assignment, even of an equal list, rebuilds the rows and calls submitList, which diffs
     * the new rows against the current ones.
     */
    var items: List<String> by Delegates.observable(emptyList()) { _, _, _ ->
        itemsPlaceholder = false
        submitList(generateNewList())
    }

    private fun generateNewList(): List<TalentListAdapterItem> {
        val newList = ArrayList<TalentListAdapterItem>()

        if (itemsPlaceholder) {
            newList.add(Placeholder())
        } else {
            // A string holding several tags takes the first matching branch, so
            // "<h2>A</h2><li>b</li>" becomes an H2Item. Strings with none of the four tags, such
            // as plain text, are dropped.
            items.forEach {
                when {
                    it.contains("<h1>") -> {
                        newList.add(
                            H1Item(
                                it
                            )
                        )
                    }
                    it.contains("<h2>") -> {
                        newList.add(
                            H2Item(
                                it
                            )
                        )
                    }
                    it.contains("<h3>") -> {
                        newList.add(
                            H3Item(
                                it
                            )
                        )
                    }
                    it.contains("<li>") -> {
                        newList.add(
                            LiItem(
                                it
                            )
                        )
                    }
                    else -> {
                    }
                }
            }
        }

        return newList
    }

    override fun getItemViewType(position: Int): Int {
        // Both this method and onCreateViewHolder use the enum ordinal, so they stay in step if
        // Type is reordered.
        return getItem(position).type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // H2Item is bound with H1ViewHolder, whose bind also strips h2 tags. A Placeholder gets no
        // text set.
        if (item is H1Item && holder is H1ViewHolder) holder.bind(item.h1)
        else if (item is Placeholder && holder is H1ViewHolder) {
            // do nothing
        }
        else if (item is H2Item && holder is H1ViewHolder) holder.bind(item.h2)
        else if (item is H3Item && holder is H3ViewHolder) holder.bind(item.h3)
        else if (item is LiItem && holder is LiViewHolder) holder.bind(item.li)
        else {
            // A mismatched pair is only logged, so the holder keeps whatever it showed before.
            Timber.w("Unmatched viewholder with: type '${item.javaClass}', holderClass '${holder.javaClass}'")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A viewType with no matching ordinal gives null and falls through to the else branch.
        return when (TalentListAdapterItem.Type.values().firstOrNull {
            it.ordinal == viewType
        }) {
            TalentListAdapterItem.Type.h1 -> H1ViewHolder.create(parent)
            TalentListAdapterItem.Type.PlaceHolder-> H1ViewHolder.create(parent)
            TalentListAdapterItem.Type.h2 -> H1ViewHolder.create(parent)
            TalentListAdapterItem.Type.h3 -> H3ViewHolder.create(parent)
            TalentListAdapterItem.Type.li -> LiViewHolder.create(parent)
            else -> {
                Timber.w("Unsupported view type '$viewType'")
                // onBindViewHolder never matches this holder, so it only logs the mismatch.
                EmptyViewHolder.create(parent)
            }
        }
    }

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<TalentListAdapterItem> =
            object : DiffUtil.ItemCallback<TalentListAdapterItem>() {
                override fun areItemsTheSame(
                        oldItem: TalentListAdapterItem,
                        newItem: TalentListAdapterItem
                ): Boolean {
                    // Rows count as the same row when their ids are equal. Contents are compared
                    // with equals, which for data classes such as Placeholder compares the
                    // constructor properties.
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                        oldItem: TalentListAdapterItem,
                        newItem: TalentListAdapterItem
                ): Boolean {
                    return oldItem == newItem
                }
            }
    }
}
