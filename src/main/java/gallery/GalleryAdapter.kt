/*
 * Feeds a RecyclerView with gallery rows built from two lists, assets and imageUrls, which callers
 * can set separately and in any order. Each set rebuilds the whole row list and hands it to
 * ListAdapter, and DIFF_CALLBACK decides which rows changed. getItemViewType turns a row into an
 * int view type, onCreateViewHolder turns that int back into a holder, and onBindViewHolder fills
 * only image rows.
 */
package gallery

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.domain.title.tv.gallery.GalleryItem
import kotlin.properties.Delegates
import logging.Logger

class GalleryAdapter(
    private val glide: RequestManager,
    private val onGalleryItemClick: (List<TitleAssetDetailForImage>, List<ImageURL>, Int) -> Unit) :
    ListAdapter<GalleryItem, RecyclerView.ViewHolder>(DIFF_CALLBACK){

    companion object {
        /**
         * Rows count as the same item when getAssetId matches, and only then does DiffUtil compare
         * them with equals to decide whether to rebind.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<GalleryItem>() {
            override fun areItemsTheSame(oldItem: GalleryItem, newItem: GalleryItem): Boolean {
                return oldItem.getAssetId() == newItem.getAssetId()
            }

            override fun areContentsTheSame(oldItem: GalleryItem, newItem: GalleryItem): Boolean {
                return oldItem == newItem
            }
        }
    }

    private var showNoData = false

    /**
     * Each setter sets showNoData from assets, so the placeholder shows only while assets are
     * empty.
     */
    var assets by Delegates.observable(emptyList<TitleAssetDetailForImage>()) { _, _, newValue ->
        showNoData = newValue.isEmpty()
        submitList(buildItems())
    }

    /**
     * Assets are checked here too, so setting URLs before any assets keeps GalleryPlaceholderItem
     * rather than NoDataPlaceholderItem.
     */
    var imageUrls by Delegates.observable(emptyList<ImageURL>()) { _, _, _ ->
        showNoData = assets.isEmpty()
        submitList(buildItems())
    }

    /**
     * Pairs each asset, in asset order, with the first URL whose imageId equals its assetId, and
     * drops assets that have no URL: assets 1, 2, 3 with URLs for 3 and 2 give rows for 2 then 3.
     */
    private fun buildItems(): List<GalleryItem> {
        return mutableListOf<GalleryItem>().apply {
            if (showNoData) {
                add(GalleryPlaceholderItem())
            } else {
                assets.forEach { asset ->
                    val imageUrl = imageUrls.firstOrNull { it.imageId == asset.assetId }
                    if (imageUrl != null) {
                        add(
                            GalleryImageItem(
                                titleAssetDetailForImage = asset,
                                imageUrl = imageUrl
                            )
                        )
                    }
                }
            }

            // This is reached when assets exist but none has a matching URL, so a submitted list
            // is never empty.
            if (isEmpty()) {
                add(NoDataPlaceholderItem())
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when {
            item is GalleryImageItem && holder is GalleryItemViewHolder -> {
                // The lambda reads currentList when the click happens, not when the row was bound,
                // so the index fits the rows shown at that moment.
                holder.bind(glide, item.titleAssetDetailForImage, item.imageUrl) {
                    // The click hands over the assets and URLs of the shown rows, in row order,
                    // with the clicked row's index in them.
                    val shown = currentList.filterIsInstance<GalleryImageItem>()
                    onGalleryItemClick(shown.map { it.titleAssetDetailForImage }, shown.map { it.imageUrl }, shown.indexOf(item))
                }
            }
            item is GalleryPlaceholderItem && holder is PlaceholderViewHolder -> return
            item is NoDataPlaceholderItem && holder is NoDataViewHolder -> return

            else -> Logger.warn("Unmatched viewholder with: type '${item::class.java}', holderClass '${holder::class.java}'")
        }
    }

    /**
     * Each row type maps to the ordinal of a GalleryItem.ItemType, and -1 marks an unknown row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is GalleryImageItem -> GalleryItem.ItemType.EPISODE.ordinal
            is GalleryPlaceholderItem -> GalleryItem.ItemType.EPISODE_PLACEHOLDER.ordinal
            is NoDataPlaceholderItem -> GalleryItem.ItemType.NO_DATA.ordinal
            else -> -1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Finds the type again by ordinal, so this lookup and getItemViewType must use the same
        // enum; a value such as -1 matches no entry and falls to else.
        return when (GalleryItem.ItemType.values().firstOrNull { it.ordinal == viewType }) {
            GalleryItem.ItemType.EPISODE -> GalleryItemViewHolder.create(parent)
            GalleryItem.ItemType.EPISODE_PLACEHOLDER -> PlaceholderViewHolder.create(parent)
            GalleryItem.ItemType.NO_DATA -> NoDataViewHolder.create(parent)
            else -> {
                Logger.warn("Unsupported view type '$viewType'")
                EmptyViewHolder.create(parent)
            }
        }
    }
}
