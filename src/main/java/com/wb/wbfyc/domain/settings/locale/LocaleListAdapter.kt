/*
 * Adapts a list of locales into RecyclerView rows. English always comes first, then the rest
 * sorted by their BCP 47 tag, and the row equal to the chosen locale is marked selected. The list
 * is built and submitted once in the constructor, and the adapter has no method to change it
 * afterwards. Rows of type ITEM get an ItemViewHolder; any other view type gets an empty holder
 * and a logged warning.
 */
package com.wb.wbfyc.domain.settings.locale

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.wb.extension.bcp47Tag

import java.util.Locale

import timber.log.Timber

@Suppress("LeakingThis")
class LocaleListAdapter(
    private val items: List<Locale>,
    private val theChosenOne: Locale,
    private val onLocaleClickListener: (Locale) -> Unit
) : ListAdapter<LocaleListAdapterItem, RecyclerView.ViewHolder>(
    DIFF_CALLBACK
) {
    init {
        // Submitting from init calls a member before construction finishes, which the LeakingThis
        // suppression covers.
        this.submitList(generateNewList())
    }

    private fun generateNewList(): List<LocaleListAdapterItem> {
        val newList = mutableListOf<LocaleListAdapterItem>()
        newList.add(Item(Locale.ENGLISH, Locale.ENGLISH == theChosenOne))
        newList.addAll(
            items.filterNot { it == Locale.ENGLISH }
                .sortedBy { it.bcp47Tag }
                .map { Item(it, it == theChosenOne) }
        )
        return newList
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type.ordinal
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        if (item is Item && holder is ItemViewHolder) {
            holder.bind(
                item.locale,
                item.selected,
                onLocaleClickListener
            )
        } else {
            Timber.w("Unmatched viewholder with: type '${item::class.java}', holderClass '${holder::class.java}'")
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // An unknown ordinal finds no Type, yields null and takes the else branch.
        return when (LocaleListAdapterItem.Type.values().find { it.ordinal == viewType }) {
            LocaleListAdapterItem.Type.ITEM -> ItemViewHolder.create(parent)
            else -> {
                Timber.w("Unsupported view type '$viewType'")
                EmptyViewHolder.create(parent)
            }
        }
    }

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<LocaleListAdapterItem> =
            object : DiffUtil.ItemCallback<LocaleListAdapterItem>() {
                override fun areContentsTheSame(
                    oldItem: LocaleListAdapterItem,
                    newItem: LocaleListAdapterItem
                ): Boolean {
                    return oldItem == newItem
                }

                override fun areItemsTheSame(
                    oldItem: LocaleListAdapterItem,
                    newItem: LocaleListAdapterItem
                ): Boolean {
                    // Ids are locale hash codes, so a row whose selected flag changes counts as
                    // the same item with new contents.
                    return oldItem.id == newItem.id
                }
            }
    }
}
