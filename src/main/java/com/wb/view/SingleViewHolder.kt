/*
 * Shows one single-option sheet row. The text comes either directly or from a string resource, and
 * the item's optional colour is applied. Gold overrides that colour when the row is selected, and
 * a tap reports the item's option.
 */
package com.wb.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.brainiac.R
import com.wb.brainiac.databinding.ItemSheetSingleBinding

class SingleViewHolder(val binding: ItemSheetSingleBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * These colours are read at inflation and restored when an item has no colour, so a recycled
     * row does not keep the previous item's colour.
     */
    private val defaultTextColors = binding.singleSheetItem.textColors

    fun bind(item: ListSheetItem.Single, selected: ListOption?, onItemClick: (option: ListOption) -> Unit) {
        with(binding) {
            val name = item.name
            with(binding.singleSheetItem) {
                text = when (name) {
                    is ListOption.Text -> name.text
                    is ListOption.Res -> context.getString(name.resId)
                }
            }
            val color = item.color

            with (binding.singleSheetItem) {
                // apply the item's own color, if any
                if (color != null) {
                    // color holds a colour resource id, which is resolved through the view's
                    // context.
                    setTextColor(context.getColor(color))
                } else {
                    setTextColor(defaultTextColors)
                }

                // but override it if item is selected
                if (item.name == selected) {
                    setTextColor(context.getColor(R.color.gold_full))
                }
            }


            root.setOnClickListener { onItemClick(item.name) }
        }
    }

    companion object {

        fun create(parent: ViewGroup) = SingleViewHolder(
            ItemSheetSingleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    }

}
