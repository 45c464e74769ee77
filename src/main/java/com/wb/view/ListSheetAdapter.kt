/*
 * Shows ListSheetItem rows in a RecyclerView, picking a holder for each item variant and letting
 * ListAdapter diff each submitted list. Each item's type ordinal serves as its view type, and
 * onCreateViewHolder maps that number back to a holder. onBindViewHolder then casts the holder to
 * match the item and passes the shared selected option and click callback to bind.
 */
package com.wb.view

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class ListSheetAdapter(val selected: ListOption? = null, val onItemClick: ((ListOption) -> Unit))
    : ListAdapter<ListSheetItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {

        val DIFF_CALLBACK: DiffUtil.ItemCallback<ListSheetItem> =
            object : DiffUtil.ItemCallback<ListSheetItem>() {

                // Single rows match by name and Double rows by key. A Single and a Double are
                // never the same item, so a row that changes variant is treated as a removal plus
                // an insertion.
                override fun areItemsTheSame(old: ListSheetItem, new: ListSheetItem): Boolean {
                    if (old is ListSheetItem.Single && new is ListSheetItem.Single) {
                        return old.name == new.name;
                    }
                    if (old is ListSheetItem.Double && new is ListSheetItem.Double) {
                        return old.key == new.key;
                    }
                    return false;
                }

                // Data class equality compares every constructor field, so a Single whose color
                // alone changes is rebound.
                override fun areContentsTheSame(old: ListSheetItem, new: ListSheetItem)
                        = old == new;
            }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position);
        return item.type.ordinal;
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A view type that matches no Type ordinal falls back to a Single holder.
        val type = ListSheetItem.Type.values().firstOrNull{ it.ordinal == viewType };
        return when(type) {
            ListSheetItem.Type.SINGLE -> SingleViewHolder.create(parent);
            ListSheetItem.Type.PAIR -> PairViewHolder.create(parent);
            else -> SingleViewHolder.create(parent);
        };
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position);
        when(item) {
            is ListSheetItem.Single -> (holder as SingleViewHolder).bind(item, selected, onItemClick);
            is ListSheetItem.Double -> (holder as PairViewHolder).bind(item, selected, onItemClick);
        }
    }
}
