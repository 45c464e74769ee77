/*
 * A RecyclerView adapter for a mixed list of HomeScreen and Event objects, showing each one's name
 * as a text row. A row click reports only the position through onItemClick, and the owner looks
 * the item up with getItemAt. addAll swaps in a new list and redraws all rows.
 */
package com.wb.wbfyc.domain.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.brainiac.model.Event
import com.wb.brainiac.model.HomeScreen
import com.wb.wbfyc.databinding.ItemAdminHomeBinding

class HomeScreenAdapter(val onItemClick: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * Holds any type. Only HomeScreen and Event rows get text.
   */
  private var itemList = emptyList<Any>().toMutableList()

  inner class ItemViewHolder(val binding: ItemAdminHomeBinding) : RecyclerView.ViewHolder(binding.root) {

    fun load(item: Any?) {
      // Items of any other type leave the row text unchanged.
      when (item) {
        is HomeScreen -> binding.homeScreenItemText.text = item.name
        is Event -> binding.homeScreenItemText.text = item.name
        else -> {
        }
      }

      binding.root.setOnClickListener {
        // Read at click time, so the position is current even if rows moved after binding.
        onItemClick(absoluteAdapterPosition)
      }
    }
  }

  fun addAll(newItemList: List<Any>) {
    itemList = newItemList.toMutableList()

    notifyDataSetChanged()
  }

  /**
   * Returns null only when the list is empty; otherwise the position must be in range.
   */
  fun getItemAt(position: Int): Any? =
    if (itemList.isNotEmpty()) {
      itemList[position]
    } else {
      null
    }

  override fun getItemCount(): Int = itemList.size

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = getItemAt(position)

    if (holder is ItemViewHolder) {
      holder.load(item)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val binding: ItemAdminHomeBinding = ItemAdminHomeBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    return ItemViewHolder(binding)
  }
}
