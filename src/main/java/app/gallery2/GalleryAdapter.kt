/*
 * Turns two separately set lists, title assets and image URLs, into RecyclerView rows. Each
 * assignment to assets or imageUrls rebuilds every row with buildItems and passes the result to
 * submitList, so the lists may arrive in either order. A row is an asset paired with its URL, a
 * single placeholder while assets are empty, or a single no-data row. getItemViewType encodes the
 * row kind as an ItemType ordinal and onCreateViewHolder decodes that ordinal back into a holder,
 * so the two must stay in step.
 */
package app.gallery2

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.domain.title.tv.gallery.GalleryItem
import gallery.EmptyViewHolder
import gallery.GalleryImageItem
import gallery.GalleryPlaceholderItem
import gallery.NoDataPlaceholderItem
import gallery.NoDataViewHolder
import gallery.PlaceholderViewHolder
import logging.Logger
import kotlin.properties.Delegates

/**
 * Each click reports the assets and image URLs of the shown rows, in row order, along with the index of the clicked row.
 */
class GalleryAdapter(private val glide: RequestManager,
                     private val onGalleryItemClick: (List<TitleAssetDetailForImage>, List<ImageURL>, Int) -> Unit) : ListAdapter<GalleryItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {

        /**
         * b matches rows by assetId alone, so the diff can pair rows across rebuilds even when
         * other fields changed; a compares whole items with equals.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<GalleryItem>() {
            override fun a(oldItem: GalleryItem, newItem: GalleryItem): Boolean = (oldItem == newItem)
            override fun b(oldItem: GalleryItem, newItem: GalleryItem): Boolean = (oldItem.assetId == newItem.assetId)
        }
    }

    /**
     * True while assets is empty. Both setters set it before each rebuild so buildItems reads the
     * current state.
     */
    private var showEmpty = false

    private fun buildItems(): List<GalleryItem> = mutableListOf<GalleryItem>().apply {

        if (showEmpty) {
            add(GalleryPlaceholderItem())
        } else {
            // Pair each asset with the first image URL that has the same id
            assets.forEach { asset ->
                imageUrls.find { imageUrl ->
                    imageUrl.imageId == asset.assetId
                }?.let {
                    add(GalleryImageItem(asset, it))
                }
            }
        }

        // The list is empty here only when assets is non-empty but no URL matched any asset id.
        // For example, assets with ids 1 and 2 and URLs with imageId 3 give one no-data row.
        if (isEmpty()) {
            add(NoDataPlaceholderItem())
        }
    }

    /**
     * showEmpty follows assets, so the placeholder shows only while assets are empty.
     */
    var assets: List<TitleAssetDetailForImage> by Delegates.observable(emptyList()) { _, _, newValue ->
        showEmpty = newValue.isEmpty()
        submitList(buildItems())
    }

    /**
     * This recomputes showEmpty from assets, not from the new URLs, so URLs that arrive first
     * still give the placeholder row until assets are set.
     */
    var imageUrls: List<ImageURL> by Delegates.observable(emptyList()) { _, _, _ ->
        showEmpty = assets.isEmpty()
        submitList(buildItems())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        when {
            item is GalleryImageItem && holder is TitleGalleryItemHolder -> {
                holder.bind(glide, item.titleAssetDetailForImage, item.imageUrl) {
                    // The index counts image rows only and is read from the current list at click
                    // time, so it matches positions in the two lists passed along.
                    val shown = currentList.filterIsInstance<GalleryImageItem>()
                    onGalleryItemClick(shown.map { it.titleAssetDetailForImage }, shown.map { it.imageUrl }, shown.indexOf(item))
                }
            }
            item is GalleryPlaceholderItem && holder is PlaceholderViewHolder -> {
                //  will do nothing
            }
            item is NoDataPlaceholderItem && holder is NoDataViewHolder -> {
                // will do nothing
            }
            else -> {
                Logger.log("Unmatched viewholder with: type '${item.javaClass}', holderClass '${holder.javaClass}'")
            }
        }
    }

    /**
     * onCreateViewHolder decodes these by the same ordinal, so reordering ItemType renumbers view
     * types on both sides together.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is GalleryImageItem -> GalleryItem.ItemType.EPISODE.ordinal
        is GalleryPlaceholderItem -> GalleryItem.ItemType.EPISODE_PLACEHOLDER.ordinal
        is NoDataPlaceholderItem -> GalleryItem.ItemType.NO_DATA.ordinal
        else -> super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        
        return when (GalleryItem.ItemType.values().find {
            it.ordinal == viewType
        }) {

            GalleryItem.ItemType.EPISODE -> TitleGalleryItemHolder.create(parent)

            GalleryItem.ItemType.EPISODE_PLACEHOLDER -> PlaceholderViewHolder.from(parent)

            GalleryItem.ItemType.NO_DATA -> NoDataViewHolder.from(parent)

            else -> {
                Logger.log("Unsupported view type '$viewType'")
                // A view type that matches no ItemType still gets a holder, so this method never
                // returns null.
                EmptyViewHolder.from(parent)
            }
        }
    }
}
