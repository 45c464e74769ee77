/*
 * Builds gallery rows from two separately set lists, assets and image URLs, and submits them to
 * ListAdapter, which diffs by id and equality. Setting either list rebuilds every row, so the two
 * may arrive in any order. Each row's Type ordinal picks its view holder, and a tap on an image
 * row reports all matched rows plus the tapped row's index.
 */
package com.wb.wbfyc.domain.title.movie.gallery

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.TitleAssetDetailForImage
import kotlin.properties.Delegates
import timber.log.Timber

class MovieGalleryListAdapter(
        private val glide: RequestManager,
        private val onGalleryItemClick: (neededAssests: List<TitleAssetDetailForImage>, neededImageUrls: List<ImageURL>, position: Int) -> Unit
) : ListAdapter<GalleryListAdapterItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {


    /**
     * The flag is recomputed from assests, so the placeholder shows only while assests are empty.
     */
    var assests: List<TitleAssetDetailForImage> by Delegates.observable(listOf()) { _, _, newValue ->
        galleryPlaceholder = newValue.isEmpty()
        submitList(generateNewList())
    }

    /**
     * Reads the flag from assests, not from the new URLs, so setting URLs alone never clears the
     * placeholder.
     */
    var imageUrls: List<ImageURL> by Delegates.observable(listOf()) { _, _, _ ->
        galleryPlaceholder = assests.isEmpty()
        submitList(generateNewList())
    }

    private var galleryPlaceholder = false

    private fun generateNewList(): List<GalleryListAdapterItem> {
        val list = mutableListOf<GalleryListAdapterItem>()
        when {
            // The placeholder stands in for every row, so no asset rows appear next to it.
            galleryPlaceholder -> list.add(GalleryPlaceholderItem())
            else -> assests.forEach { asset ->
                val url = imageUrls.firstOrNull { it.imageId == asset.assetId }
                if (url != null) {
                    list.add(GalleryItem(asset, url))
                }
            }
        }
        // Reached only when assets exist but none matched a URL, because the placeholder branch
        // always adds a row.
        if (list.isEmpty()) list.add(NoData())
        return list
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<GalleryListAdapterItem>() {
            // The id sets identity: assetId for image rows, and the fixed -1 and -2 for
            // placeholder and no-data rows.
            override fun areItemsTheSame(oldItem: GalleryListAdapterItem, newItem: GalleryListAdapterItem): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: GalleryListAdapterItem, newItem: GalleryListAdapterItem): Boolean = oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when {
            item is GalleryItem && holder is GalleryViewHolder -> {
                holder.bind(glide, item.titleAssetDetailForImage, item.imageUrl) {
                    // Passes the matched rows at click time and the index of this row among them.
                    val galleryItems = currentList.filterIsInstance<GalleryItem>()
                    // indexOf compares by equality, so it returns -1 if this row left currentList
                    // before the tap.
                    onGalleryItemClick(galleryItems.map { it.titleAssetDetailForImage }, galleryItems.map { it.imageUrl }, galleryItems.indexOf(item))
                }
            }
            // placeholder and no-data holders have nothing to bind
            item is GalleryPlaceholderItem && holder is GalleryPlaceHolder -> Unit
            item is NoData && holder is NoDataViewHolder -> Unit
            else -> Timber.w("Unmatched viewholder with: type '${item::class.java}', holderClass '${holder::class.java}'")
        }
    }

    /**
     * Both this and onCreateViewHolder use Type ordinals, so the mapping holds even if the enum is
     * reordered.
     */
    override fun getItemViewType(position: Int) = getItem(position).type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (GalleryListAdapterItem.Type.values().firstOrNull { it.ordinal == viewType }) {
        GalleryListAdapterItem.Type.GALLERY -> GalleryViewHolder.create(parent)
        GalleryListAdapterItem.Type.GALLERY_PLACEHOLDER -> GalleryPlaceHolder.create(parent)
        GalleryListAdapterItem.Type.NO_DATA -> NoDataViewHolder.create(parent)
        else -> {
            // The non-null return type demands a holder, so an unknown type gets an empty one
            // after the warning.
            Timber.w("Unsupported view type '$viewType'")
            EmptyViewHolder.create(parent)
        }
    }
}
