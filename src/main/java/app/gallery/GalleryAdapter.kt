package app.gallery

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.domain.title.movie.gallery.GalleryItem
import kotlin.properties.Delegates

/**
 * Grid adapter pairing each asset with the image URL that shares its id; a tap reports the paired
 * assets and URLs of the shown image rows and the tapped item's index in them.
 */
class GalleryAdapter(
    private val glide: RequestManager,
    private val onGalleryItemClick: (titleAssets: List<TitleAssetDetailForImage>, imageUrls: List<ImageURL>, position: Int) -> Unit
) : ListAdapter<GalleryItem, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Setting either list rebuilds the whole item list, and noData follows assests: assets set
     * first with URLs still empty gives a NoData row, not the placeholder.
     */
    var assests: List<TitleAssetDetailForImage> by Delegates.observable(
        emptyList()
    ) { _, _, new ->
        noData = new.isEmpty()
        submitList(buildItems())
    }

    var imageUrls: List<ImageURL> by Delegates.observable(
        emptyList()
    ) { _, _, _ ->
        noData = assests.isEmpty()
        submitList(buildItems())
    }

    private var noData = false

    /**
     * Rows keep the order of assests, and an asset with no matching URL is dropped. Example: asset
     * ids 1, 2, 3 with URLs for 1 and 3 give two image rows.
     */
    private fun buildItems(): List<GalleryItem> {
        // show the placeholder while assests are empty
        if (noData) {
            return listOf(GalleryPlaceholderItem())
        }

        // true data
        val galleryItems: MutableList<GalleryItem> = mutableListOf()
        for (asset in assests) {
            // Linear search per asset, so n assets and m URLs cost up to n × m comparisons.
            val imageUrl = imageUrls.firstOrNull {
                it.imageId == asset.assetId
            } ?: continue

            galleryItems.add(
                GalleryImageItem(
                    assetDetail = asset,
                    imageUrl = imageUrl
                )
            )
        }

        // if no data is available, show 'no data' view holder
        if (galleryItems.isEmpty()) {
            // Reached only when assests are non-empty but no asset id matched a URL id.
            galleryItems.add(NoData())
        }

        return galleryItems
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<GalleryItem>() {
            override fun areItemsTheSame(oldItem: GalleryItem, newItem: GalleryItem): Boolean {
                // Identity is the item kind alone, so any two image items count as the same item
                // and only areContentsTheSame separates them.
                return oldItem.placeholderType == newItem.placeholderType
            }

            override fun areContentsTheSame(oldItem: GalleryItem, newItem: GalleryItem): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is GalleryPlaceholderItem -> GalleryItem.GalleryItemKind.GALLERY_PLACEHOLDER.ordinal
            is NoData -> GalleryItem.GalleryItemKind.NO_DATA.ordinal
            else -> GalleryItem.GalleryItemKind.GALLERY.ordinal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is matched against GalleryItemKind ordinals; reordering the enum changes the
        // mapping, and an unmatched value gets an EmptyViewHolder.
        val gridItemKind =
            GalleryItem.GalleryItemKind.values().firstOrNull {
                it.ordinal == viewType
            }

        return when (gridItemKind) {
            GalleryItem.GalleryItemKind.GALLERY -> GalleryItemViewHolder.create(parent)
            GalleryItem.GalleryItemKind.NO_DATA -> NoDataViewHolder.create(parent)
            GalleryItem.GalleryItemKind.GALLERY_PLACEHOLDER -> PlaceholderViewHolder.create(parent)
            else -> {
                bf.a_2.a.p("Unsupported view type '$viewType'")
                EmptyViewHolder.create(parent)
            }
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when {
            item is GalleryImageItem && holder is GalleryItemViewHolder -> {

                // The click hands over the assets and URLs of the image rows shown when tapped,
                // with the tapped item's index in them.
                holder.bind(glide, item.assetDetail, item.imageUrl,
                    onGalleryItemClick = { view ->
                        val imageItems = currentList.filterIsInstance<GalleryImageItem>()
                        onGalleryItemClick.invoke(
                            imageItems.map { it.assetDetail },
                            imageItems.map { it.imageUrl },
                            imageItems.indexOfFirst { it === item }
                        )
                    }
                )
            }

            item is GalleryPlaceholderItem && holder is PlaceholderViewHolder -> {

            }

            item is NoData && holder is NoDataViewHolder -> {
                // do nothing
            }

            else -> {
                // A mismatched item and holder pair leaves the holder unbound.
                bf.a_2.a.p("Unmatched viewholder with: type '${item::class.java}', holderClass '${holder::class.java}'")
            }
        }
    }
}
