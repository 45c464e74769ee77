/*
 * A RecyclerView adapter that shows publish-list items as image tiles about half the screen wide.
 * Clicks report only the adapter position through onItemClick, and the owner maps that back to an
 * item with getItemAt. addAll replaces the whole list and redraws every row.
 */
package com.wb.wbfyc.domain.home

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.wb.brainiac.model.PublishListItemDisplayName
import com.wb.wbfyc.R
import com.wb.wbfyc.databinding.ItemHomeCategoryViewBinding
import com.wb.wbfyc.extensions.toGlideUrl

class HomeCategoryAdapter(val onItemClick: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * Only ever replaced as a whole by addAll; never edited in place.
   */
  private var itemList = emptyList<PublishListItemDisplayName>().toMutableList()

  fun addAll(newItemList: List<PublishListItemDisplayName>) {
    itemList = newItemList.toMutableList()

    // The whole list may change, so every row is rebound.
    notifyDataSetChanged()
  }

  /**
   * Returns null only for an empty list. Otherwise the position must be a valid index.
   */
  fun getItemAt(position: Int): PublishListItemDisplayName? =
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

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = ItemViewHolder.create(parent, this)

  class ItemViewHolder(val binding: ItemHomeCategoryViewBinding, val adapter: HomeCategoryAdapter) : RecyclerView.ViewHolder(binding.root) {

    fun load(item: PublishListItemDisplayName?) {
      val displayMetrics = binding.root.context.resources.displayMetrics
      // Half the screen minus the tile padding. For example, a screen 1080 px wide with 16 px
      // padding gives 540 − 16 = 524 px per tile.
      val defTileWidth = displayMetrics.widthPixels / 2 - binding.root.resources.getDimensionPixelSize(R.dimen.tilePadding)
      val defTileHeight = displayMetrics.heightPixels / 2 - binding.root.resources.getDimensionPixelSize(R.dimen.tilePadding)

      binding.tileCategoryImageView.layoutParams.width = defTileWidth

      val isLandscape: Boolean = binding.root.resources.getBoolean(R.bool.isPhoneLandscape)
      // The height is overridden only in phone landscape with more than two items. Otherwise it
      // comes from the layout.
      if (isLandscape && adapter.itemCount > 2) {
        binding.tileCategoryImageView.layoutParams.height = defTileHeight
      }

      // A null item leaves the tile without an image, overlay or click listener.
      item?.run {
        Glide.with(binding.root.context as Activity).load(imageUrl?.toGlideUrl()).into(binding.tileCategoryImageView)

        binding.tileCategoryImageView.foreground = ContextCompat.getDrawable(binding.root.context, R.drawable.common_background_drawable)

        binding.tileCategoryImageView.setOnClickListener {
          // The position is read when the click happens, so it reflects any moves since binding.
          adapter.onItemClick(adapterPosition)
        }
      }
    }

    companion object {
      /**
       * Inflated without attaching to the parent, because RecyclerView attaches the view itself.
       */
      fun create(parent: ViewGroup, adapter: HomeCategoryAdapter): ItemViewHolder {
        val binding: ItemHomeCategoryViewBinding = ItemHomeCategoryViewBinding.inflate(
          LayoutInflater.from(parent.context),
          parent,
          false
        )

        return ItemViewHolder(binding, adapter)
      }
    }
  }
}
