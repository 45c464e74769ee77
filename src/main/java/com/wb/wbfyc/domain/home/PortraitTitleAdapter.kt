/*
 * Binds a list of untyped items to portrait image cards. addAll swaps in a new list and redraws
 * everything, and onBindViewHolder hands each item to its ItemViewHolder. The holder picks an
 * image URL based on the item's type and loads it through Glide with a cross-fade. Tapping a card
 * reports its adapter position back through the onItemClick callback passed to the constructor.
 */
package com.wb.wbfyc.domain.home

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.wb.brainiac.model.EventTitle
import com.wb.brainiac.model.PublishListItemDisplayName
import com.wb.brainiac.model.common.ImageUrl
import com.wb.wbfyc.databinding.PortraitTitleViewBinding
import com.wb.wbfyc.extensions.blockDoubleClick
import com.wb.wbfyc.extensions.toGlideUrl
import com.wb.wbfyc.view.RecyclerViewProvider

class PortraitTitleAdapter(
   val onItemClick: (position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

   /**
    * Holds items of mixed types. Only PublishListItemDisplayName and EventTitle yield an image
    * URL; any other item gets none.
    */
   private var itemList: MutableList<Any> = emptyList<Any>().toMutableList()

   /**
    * Replaces the whole list with a copy of newItemList, so later changes to the caller's list
    * never reach the adapter. notifyDataSetChanged then rebinds every visible card.
    */
   fun addAll(newItemList: List<Any>) {
      itemList.clear()
      itemList = newItemList.toMutableList()
      notifyDataSetChanged()
   }
   /**
    * Returns null only when the list is empty; otherwise position is used directly as an index.
    */
   fun getItemAt(position: Int) = if (itemList.isNotEmpty()) itemList[position] else null
   override fun getItemCount(): Int = itemList.size
   override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      getItemAt(position).let { item ->
         if (holder is ItemViewHolder) {
            // The holder receives the item even when it is null. In that case load skips the image
            // and the click listener but still sizes the card.
            holder.load(item)
         }
      }
   }

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
      = ItemViewHolder.create(parent, onItemClick)

   class ItemViewHolder(
      val binding: PortraitTitleViewBinding,
      val onItemClick: (position: Int) -> Unit
   ) : RecyclerView.ViewHolder(binding.root) {

      private var initialized = false

      // With thumbnailOverride set, the event style's thumbnail is used, otherwise the title's
      // portrait preview. Either way the result is null if the chosen source object is null.
      private fun getCorrectThumbnailUrl(eventTitle: EventTitle): ImageUrl? {
         return if (eventTitle.thumbnailOverride) {
            eventTitle.eventStyle?.run {
               thumbnailImageUrl
            }
         } else {
            eventTitle.title?.run {
               defaultImagePortraitPreviewUrl
            }
         }
      }
      fun load(item: Any?) = binding.run {
         item.takeIf { it != null }?.let {
            Glide.with(this.root.context)
               .load(
                  when {
                     item is PublishListItemDisplayName -> item.imageUrl?.toGlideUrl()
                     else -> (item as? EventTitle)?.let { getCorrectThumbnailUrl(it) }?.toGlideUrl()
                  }
               )
               .transition(DrawableTransitionOptions.withCrossFade())
               .into(portraitTitleImage)
            // The callback gets bindingAdapterPosition at click time, not the position the card
            // was bound at, so the index stays correct after items move.
            root.setOnClickListener {
               root.blockDoubleClick()
               onItemClick(bindingAdapterPosition)
            }
         }
         // Holders are recycled, so the card width and height are set only on the first load of
         // each holder and kept for every later item.
         if (initialized) return@run
         with(portraitTitleImage.layoutParams as ConstraintLayout.LayoutParams) {
            width = RecyclerViewProvider.setCardWidth(portraitTitleImage)
            // 0 lets the constraints decide the height
            height = 0
            portraitTitleImage.layoutParams = this
         }
         initialized = true
      }

      companion object {
         /**
          * Inflates with attachToRoot false, because RecyclerView adds the item view to the parent
          * itself.
          */
         fun create(
            parent: ViewGroup,
            onItemClick: (position: Int) -> Unit
         ) = ItemViewHolder(
            PortraitTitleViewBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onItemClick
         )
      }
   }
}
