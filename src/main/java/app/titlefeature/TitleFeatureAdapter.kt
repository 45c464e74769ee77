/*
 * Feeds title feature rows to a RecyclerView through ListAdapter diffing. Assigning items,
 * thumbnails or watchListDetails fires an observer that rebuilds the row list and submits it. The
 * rebuild sorts the assets and joins each one to its thumbnail and watch-list entry. View types
 * pass as enum ordinals from getItemViewType to onCreateViewHolder. getFeatureItems exports the
 * leading rows as AssetDto values.
 */
package app.titlefeature

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import logging.Logger
import com.bumptech.glide.RequestManager
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import download.AssetDto
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import titlefeature.AssetItem
import titlefeature.ListItem
import titlefeature.NoDataItem
import titlefeature.NoDataViewHolder
import titlefeature.PlaceholderItem
import ext.closestThumbnailByWidth

internal class TitleFeatureAdapter(
    private val glide: RequestManager,
    private val onPlayListener: (asset: TitleAssetDetail, resumePosition: Int) -> Unit
) : ListAdapter<ListItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * These delegates must be declared before the delegated properties below, because a by
     * property captures its delegate at its own place in the initialisation order. The initial
     * empty lists do not fire afterChange.
     */
    private val items_delegate = ItemsObserver(emptyList(), this)
    private val thumbnails_delegate = ThumbnailsObserver(emptyList(), this)
    private val watchListDetails_delegate = WatchListDetailsObserver(emptyList(), this)
    private var showNoData = false

    override fun getItemViewType(position: Int): Int = getItem(position).viewType.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when {
            item is AssetItem && holder is FeatureItemViewHolder -> holder.bind(glide, item.asset, item.thumbnailUrl, item.watchListDetail) {
                // The play callback gets resolveRemaining() from the watch-list entry, or 0 when
                // the asset has none.
                onPlayListener(item.asset, item.watchListDetail?.resolveRemaining() ?: 0)
            }
            // placeholder and no-data holders have nothing to bind
            item is PlaceholderItem && holder is PlaceholderViewHolder -> Unit
            item is NoDataItem && holder is NoDataViewHolder -> Unit
            else -> Logger.log("Unmatched viewholder with: type '${item::class.java}', holderClass '${holder::class.java}'")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Maps the ordinal from getItemViewType back to its enum. An unknown value is logged and
        // still gets a feature card holder.
        return when (ListItem.ViewType.values().find { it.ordinal == viewType }) {
            ListItem.ViewType.ITEM -> FeatureItemViewHolder.create(parent)
            ListItem.ViewType.PLACEHOLDER -> PlaceholderViewHolder.create(parent)
            ListItem.ViewType.NO_DATA -> NoDataViewHolder.create(parent)
            else -> {
                Logger.log("Unsupported view type '$viewType'")
                FeatureItemViewHolder.create(parent)
            }
        }
    }

    fun getFeatureItems(): ArrayList<AssetDto> {
        val fheatureItems = arrayListOf<AssetDto>()
        // At most the first 25 positions are read, and only AssetItem rows produce output, so the
        // result can hold fewer than 25 entries.
        val endLimit = if (itemCount > 25) 25 else itemCount

        for (i in 0 until endLimit) {
            val item = getItem(i)
            if (item is AssetItem) {
                val asset = item
                var title = ""
                var description = ""
                // The name is split on every hyphen. "Show - Pilot" yields title "Show" and
                // description "Pilot". "A-B-C" keeps only A and B. A name with no hyphen is used
                // for both fields, and a null name gives empty strings.
                val lastIndexHyphen = asset.asset.name?.split("-") ?: listOf("")
                if (lastIndexHyphen.size >= 2) {
                    title = lastIndexHyphen[0].trim()
                    description = lastIndexHyphen[1].trim()
                } else {
                    title = lastIndexHyphen[0].trim()
                    description = title
                }
                // Takes the thumbnail closest to 1000 wide; with no match the poster URL is empty,
                // and missing ids below become 0.
                val closestThumbnail = asset.thumbnailUrl?.thumbnailList.closestThumbnailByWidth(1000)
                val thumbnailUrl = closestThumbnail?.thumbnailUrl ?: kotlin.run {
                    ""
                }
                fheatureItems.add(
                    AssetDto(
                        programId = asset.asset.assetId ?: 0,
                        titleId = asset.asset.titleId ?: 0,
                        title = title,
                        description = description,
                        posterURL = thumbnailUrl
                    )
                )
            }
        }
        return fheatureItems
    }

    private fun buildItems(): MutableList<ListItem> {
        val list = mutableListOf<ListItem>()
        // Sorts assets by assetOrder and pairs each with the first thumbnail whose videoId equals
        // its assetId and the first matching watch-list entry. Either of these can be null.
        list.addAll(
            items.sortedWith(AssetOrderComparator()).map { asset ->
                var thumbnailUrl = thumbnails.find { it.videoId == asset.assetId }
                val watchListDetail = watchListDetails.find { it.assetId == asset.assetId }
                AssetItem(asset, thumbnailUrl, watchListDetail)
            }
        )

        // A NoDataItem is added to an empty list only while showNoData is false.
        if (list.isEmpty() && !showNoData) {
            list.add(NoDataItem())
        }

        return list
    }

    /**
     * Rebuilds from the current lists without reassigning them, clearing the flag first as an
     * items assignment does.
     */
    fun refresh() {
        showNoData = false
        submitList(buildItems())
    }

    /**
     * Only sets the flag and resubmits nothing. Items assignments and refresh clear it again, so
     * it only affects rebuilds triggered by thumbnails or watchListDetails.
     */
    fun markNoData() {
        showNoData = true
    }

    var items: List<TitleAssetDetail> by items_delegate
    var thumbnails: List<VideoThumbnailURL> by thumbnails_delegate
    var watchListDetails: List<WatchListDetail> by watchListDetails_delegate

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ListItem>() {
            // Rows match by itemId and are rebound only when equals differs.
            override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem.itemId == newItem.itemId
            override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem == newItem
        }
    }

    private class WatchListDetailsObserver(value: List<WatchListDetail>,
                                           private val adapter: TitleFeatureAdapter) : ObservableProperty<List<WatchListDetail>>(value) {
        /**
         * Watch-list and thumbnail changes rebuild without touching showNoData.
         */
        override fun afterChange(property: KProperty<*>, oldValue: List<WatchListDetail>, newValue: List<WatchListDetail>) {
            adapter.submitList(adapter.buildItems())
        }
    }

    private class ThumbnailsObserver(value: List<VideoThumbnailURL>,
                                     private val adapter: TitleFeatureAdapter) : ObservableProperty<List<VideoThumbnailURL>>(value) {
        override fun afterChange(property: KProperty<*>, oldValue: List<VideoThumbnailURL>, newValue: List<VideoThumbnailURL>) {
            adapter.submitList(adapter.buildItems())
        }
    }

    private class ItemsObserver(v: List<TitleAssetDetail>,
                                private val adapter: TitleFeatureAdapter) : ObservableProperty<List<TitleAssetDetail>>(v) {
        override fun afterChange(property: KProperty<*>, oldValue: List<TitleAssetDetail>, newValue: List<TitleAssetDetail>) {
            adapter.showNoData = false
            adapter.submitList(adapter.buildItems())
        }
    }

    class AssetOrderComparator : Comparator<TitleAssetDetail> {
        /**
         * compareValues places a null assetOrder first, and sortedWith keeps equal orders in input
         * order.
         */
        override fun compare(first: TitleAssetDetail, second: TitleAssetDetail): Int = compareValues(first.assetOrder, second.assetOrder)
    }
}
