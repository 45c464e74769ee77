/*
 * Shows PublishListItemDisplayName entries as portrait tiles, each with a Glide-loaded image and
 * an optional title, and reports the tapped row to onItemClick. setItems replaces the whole list
 * and redraws every row, and getItem serves both binding and callers that map a position back to
 * an item. onCreateViewHolder wraps the parent in a temporary ItemViewHolder whose inflate builds
 * the real row holder.
 */
package app.home2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.i_2
import com.wb.brainiac.model.PublishListItemDisplayName
import com.wb.wbfyc.R
import l3.h_2
import app.ext.debounceClick
import app.ext.toCachedImage
import app.res.ViewIds

class PublishListAdapter(val onItemClick: (
  itemPosition: Int
) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  private var items: MutableList<PublishListItemDisplayName> = emptyList<PublishListItemDisplayName>().toMutableList()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return ItemViewHolder(parent).inflate()
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = getItem(position)

    when (holder) {
      is ItemViewHolder -> {
        holder.bind(item)
      }
    }
  }

  override fun getItemCount(): Int {
    return items.size
  }

  /**
   * Returns null only when the list is empty; an out-of-range position in a non-empty list still
   * throws from the index lookup.
   */
  fun getItem(position: Int): PublishListItemDisplayName? {
    return  if(!items.isEmpty()){
      items[position]
    }else {
      null
    }
  }

  /**
   * toMutableList copies the input, so later changes to the caller's list do not reach the
   * adapter.
   */
  fun setItems(newItemList: List<PublishListItemDisplayName>) {
    items.clear()
    items = newItemList.toMutableList()
    notifyDataSetChanged()
  }

  private inner class ItemViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

    /**
     * containerView is the parent here; the row is inflated with attachToRoot false so
     * RecyclerView can add it.
     */
    fun inflate(): ItemViewHolder {
      return ItemViewHolder(
        LayoutInflater.from(
          (containerView as ViewGroup).context)
          .inflate(R.layout.portrait_title_view,
          containerView as ViewGroup, false))
    }

    /**
     * A null item leaves the row as last bound; a null displayName hides the title with GONE so it
     * takes no space.
     */
    fun bind(item: PublishListItemDisplayName?) {
      if (item != null) {
        Glide.with(containerView.context)
          .q(item.imageUrl?.toCachedImage())
          .a(h_2()
            .h(i_2.c))
          .A0(containerView.findViewById<ImageView>(ViewIds.portraitImage))

        if (item.displayName != null) {
          containerView.findViewById<TextView>(ViewIds.portraitTitle).visibility =  View.VISIBLE
          containerView.findViewById<TextView>(ViewIds.portraitTitle).text =  item.displayName
        }else{
          containerView.findViewById<TextView>(ViewIds.portraitTitle).visibility =  View.GONE
        }
        containerView.setOnClickListener { onItemClicked() }
      }
    }

    private fun onItemClicked() {
      // Runs debounceClick on the row before forwarding the click.
      containerView.debounceClick()
      onItemClick(l())
    }
  }
}
