/*
 * Shows one key-value row of a sheet list. Both texts turn gold when the key equals the selected
 * option, and a tap reports the key. Colours captured at construction let a recycled holder drop
 * an earlier gold highlight.
 */
package com.wb.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.brainiac.R
import com.wb.brainiac.databinding.ItemSheetPairBinding

class PairViewHolder(val binding: ItemSheetPairBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * These are read from the freshly inflated layout before any bind changes them, so the else
     * branch can restore them.
     */
    private val defaultKeyColors = binding.sheetItemKey.textColors
    private val defaultValueColors = binding.sheetItemValue.textColors

    fun bind(item: ListSheetItem.Double, selected: ListOption?, onItemClick: (option: ListOption) -> Unit) {
        with (binding) {
            val (key, value) = item

            val sheetItemKey = binding.sheetItemKey;
            
            sheetItemKey.text = when (key) {
                is ListOption.Text -> key.text
                is ListOption.Res -> sheetItemKey.context.getString(key.resId)
            }
            
            binding.sheetItemValue.text = value

            // The key is compared with equals. Without the reset in the else branch, a recycled
            // row would keep the gold from an earlier item.
            if (key == selected) {
                binding.sheetItemKey.setTextColor(binding.sheetItemKey.context.getColor(R.color.gold_full))
                binding.sheetItemValue.setTextColor(binding.sheetItemValue.context.getColor(R.color.gold_full))
            } else {
                binding.sheetItemKey.setTextColor(defaultKeyColors)
                binding.sheetItemValue.setTextColor(defaultValueColors)
            }

            root.setOnClickListener { onItemClick(item.key) }
        }
    }

    companion object {

        fun create(parent: ViewGroup) = PairViewHolder(
            ItemSheetPairBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    }

}
