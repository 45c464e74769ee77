/*
 * Turns the fetched asset list and image URL list into gallery rows for a ListAdapter. Every
 * assignment to assets or imageUrls recomputes the placeholder flag and submits a full list built
 * by generateNewList. That list pairs each asset with its URL, shows a placeholder while assets
 * are empty and falls back to a NoData row when nothing matched. Row types map to view holders
 * through enum ordinals, and DIFF_CALLBACK compares rows by id and by equality.
 */
package com.wb.wbfyc.tvdomain.title.tv.gallery

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.domain.title.tv.gallery.EmptyViewHolder
import com.wb.wbfyc.domain.title.tv.gallery.GalleryItem
import com.wb.wbfyc.domain.title.tv.gallery.GalleryListAdapterItem
import com.wb.wbfyc.domain.title.tv.gallery.GalleryPlaceHolder
import com.wb.wbfyc.domain.title.tv.gallery.GalleryPlaceholderItem
import com.wb.wbfyc.domain.title.tv.gallery.NoData
import com.wb.wbfyc.domain.title.tv.gallery.NoDataViewHolder
import timber.log.Timber
import kotlin.properties.Delegates

class TVGalleryTabAdapter(
    private val glide: RequestManager,
    private val onGalleryItemClick: (
        List<TitleAssetDetailForImage>,
        List<ImageURL>,
        Int
    ) -> Unit
) :
    ListAdapter<GalleryListAdapterItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Starts false, and nothing is shown until the first list is submitted by one of the setters.
     */
    internal var galleyPlaceholder = false

    /**
     * The flag is recomputed from assets, so the placeholder shows only while assets are empty.
     */
    var assets: List<TitleAssetDetailForImage> by Delegates.observable(emptyList()) { _, _, newValue ->
        galleyPlaceholder = newValue.isEmpty()
        submitList(generateNewList())
    }
    /**
     * Both values are ignored, so any assignment, even of the same list, rebuilds and resubmits.
     */
    var imageUrls: List<ImageURL> by Delegates.observable(emptyList()) { _, _, _ ->
        galleyPlaceholder = assets.isEmpty()
        submitList(generateNewList())
    }

    internal fun generateNewList(): List<GalleryListAdapterItem> {
        val list = mutableListOf<GalleryListAdapterItem>()

        if (galleyPlaceholder) {
            list.add(GalleryPlaceholderItem())
        } else {
            // Rows follow asset order, and find takes the first URL with a matching imageId. For
            // example, assets 1, 2, 3 with URLs for images 2 and 3 give two rows, and asset 1 is
            // dropped.
            assets.forEach { assetItem ->
                imageUrls.find { it.imageId == assetItem.assetId }?.let { imageUrlItem ->
                    list.add(
                        GalleryItem(
                            assetItem,
                            imageUrlItem
                        )
                    )
                }
            }
        }

        // Reached only when assets are non-empty but none matched, because the placeholder branch
        // always adds a row.
        if (list.isEmpty()) {
            list.add(NoData())
        }
        return list
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when {
            item is GalleryItem && holder is TVGalleryViewHolder -> holder.bind(
                glide,
                item.titleAssetDetailForImage,
                item.imageUrl
            ) {
                // Passes the matched rows at click time and the index of this row among them.
                val galleryItems = currentList.filterIsInstance<GalleryItem>()
                // indexOf uses equals, so equal rows resolve to the first one. It gives -1 when a
                // newer list has replaced this row, and the click is then ignored.
                val index = galleryItems.indexOf(item)
                if (index >= 0) {
                    onGalleryItemClick.invoke(
                        galleryItems.map { it.titleAssetDetailForImage },
                        galleryItems.map { it.imageUrl },
                        index
                    )
                }
            }
            // Placeholder and no-data rows have nothing to bind.
            item is GalleryPlaceholderItem && holder is GalleryPlaceHolder -> {}
            item is NoData && holder is NoDataViewHolder -> {}
            else -> Timber.w("Unmatched viewholder with: type '${item::class.java}', holderClass '${holder::class.java}'")
        }
    }

    /**
     * The view type is the enum ordinal, which onCreateViewHolder maps back to a Type.
     */
    override fun getItemViewType(position: Int) = getItem(position).type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A Type with no branch here, or an unknown ordinal, is logged and gets an
        // EmptyViewHolder.
        return when (GalleryListAdapterItem.Type.values().find { it.ordinal == viewType }) {
            GalleryListAdapterItem.Type.EPISODE -> TVGalleryViewHolder.create(parent)
            GalleryListAdapterItem.Type.EPISODE_PLACEHOLDER -> GalleryPlaceHolder.create(parent)
            GalleryListAdapterItem.Type.NO_DATA -> NoDataViewHolder.create(parent)
            else -> {
                Timber.w("Unsupported view type '$viewType'")
                EmptyViewHolder.create(parent)
            }
        }
    }

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<GalleryListAdapterItem> =
            object : DiffUtil.ItemCallback<GalleryListAdapterItem>() {
                override fun areItemsTheSame(
                    oldItem: GalleryListAdapterItem,
                    newItem: GalleryListAdapterItem
                ): Boolean {
                    // Rows with equal id count as the same row, so DiffUtil updates or moves them
                    // instead of removing and inserting.
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItem: GalleryListAdapterItem,
                    newItem: GalleryListAdapterItem
                ): Boolean {
                    // Relies on the item classes' equals, so a rebuilt row counts as unchanged
                    // only if equals compares content.
                    return oldItem == newItem
                }
            }
    }
}
