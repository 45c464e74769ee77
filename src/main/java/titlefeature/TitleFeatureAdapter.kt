/*
 * Fills a RecyclerView with rows built from title assets, their thumbnails and their watch-list
 * details, or with a single placeholder or no-data row. Setting any of the three list properties,
 * or calling showContent or showPlaceholders, rebuilds the whole row list and submits it, and
 * DiffUtil works out the changes. Each row's view type is the ordinal of its ListItem.ViewType.
 * onCreateViewHolder maps that ordinal back to a holder, and onBindViewHolder checks that the item
 * and holder types agree. Actions on asset rows are forwarded to the constructor callbacks.
 */
package titlefeature

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.player.resume.DownloadButtonHelper
import logging.Logger
import com.bumptech.glide.RequestManager
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.player.download.DownloadItem
import com.wb.wbfyc.view.DownloadButton
import kotlin.properties.Delegates

class TitleFeatureAdapter(
    private val downloadHelper: DownloadButtonHelper,
    private val glide: RequestManager,
    private val onPlayListener: (asset: TitleAssetDetail, resumePosition: Int) -> Unit,
    private val onNewDownloadListener: (buttonView: DownloadButton, displayTitle: String?, assetId: Long, titleId: Long) -> Unit,
    private val onRemoveAndDownloadListener: (assetId: Long, titleId: Long, buttonView: DownloadButton) -> Unit,
    private val onExpiredClickListener: (download: DownloadItem, position: Int) -> Unit

) : ListAdapter<ListItem, RecyclerView.ViewHolder>(
    diffCallback
) {
    companion object {
        /**
         * Rows are matched by getItemId, so an asset row keeps its identity when its thumbnail or
         * watch-list detail changes. Equality of the items then decides whether the row is
         * rebound.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ListItem>() {
            override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
                return oldItem.getItemId() == newItem.getItemId()
            }

            override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Assigning items also turns off placeholder mode, so incoming data replaces the placeholder
     * row.
     */
    var items: List<TitleAssetDetail> by Delegates.observable(emptyList()) { _, _, _ ->
        showPlaceholders = false
        submitList(buildItems())
    }
    /**
     * Thumbnails and watch-list details can be set before or after items, because each assignment
     * joins them again against the current items.
     */
    var thumbnails: List<VideoThumbnailURL> by Delegates.observable(emptyList()) { _, _, _ ->
        submitList(buildItems())
    }
    var watchListDetails: List<WatchListDetail> by Delegates.observable(emptyList()) { _, _, _ ->
        submitList(buildItems())
    }
    private var showPlaceholders = false

    fun showContent() {
        showPlaceholders = false
        submitList(buildItems())
    }

    fun showPlaceholders() {
        showPlaceholders = true
        submitList(buildItems())
    }

    /**
     * Each asset is paired with the first thumbnail whose videoId equals its assetId and the first
     * watch-list detail with the same assetId, or with null when there is no match. For example,
     * items with assetOrder 2 and 1 produce rows in the order 1, 2.
     */
    private fun buildItems(): List<ListItem> {
        val list = mutableListOf<ListItem>()
        if (showPlaceholders) {
            list.add(PlaceholderItem())
        } else {
            list.addAll(
                items.sortedWith(AssetOrderComparator()).map {
                    AssetItem(
                        it,
                        thumbnails.firstOrNull { t -> t.videoId == it.assetId },
                        watchListDetails.firstOrNull { t -> t.assetId == it.assetId }
                    )
                }
            )
        }

        // Placeholder mode always adds one row, so this branch is reached only when the asset list
        // is empty.
        if (list.isEmpty()) {
            list.add(NoDataItem())
        }

        return list
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).getViewType().ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        when {
            item is AssetItem && holder is FeatureViewHolder -> {
                // The play callback passes the watch-list detail's resolveRemaining() as the
                // resume position, or 0 when no detail was matched.
                holder.bind(
                    downloadHelper,
                    glide,
                    item.asset,
                    item.thumbnailUrl,
                    item.watchListDetail,
                    { onPlayListener.invoke(item.asset, item.watchListDetail?.resolveRemaining() ?: 0) },
                    onNewDownloadListener,
                    { buttonView ->

                        item.asset?.let {
                            // Nothing is called when the asset is null. When it is not null,
                            // assetId and titleId must both be non-null, or this line throws.
                            onRemoveAndDownloadListener.invoke(it.assetId!!, it.titleId!!, buttonView)
                        }


                    },
                    { downloadItem, position ->
                        onExpiredClickListener.invoke(downloadItem, position)

                    }
                )
            }
            item is PlaceholderItem && holder is PlaceholderViewHolder -> {}
            item is NoDataItem && holder is NoDataViewHolder -> {}
            else -> {
                //should not happen
                Logger.log("Unmatched viewholder with: type '${item::class.java}', holderClass '${holder::class.java}'")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getOrNull turns an out-of-range view type into null, which goes to the else branch and
        // gets a FeatureViewHolder after the value is logged.
        return when (ListItem.ViewType.values().getOrNull(viewType)) {
            ListItem.ViewType.ITEM -> FeatureViewHolder.create(parent)
            ListItem.ViewType.PLACEHOLDER -> PlaceholderViewHolder.create(parent)
            ListItem.ViewType.NO_DATA -> NoDataViewHolder.create(parent)
            else -> {
                Logger.log("Unsupported view type '" + viewType + "'")
                FeatureViewHolder.create(parent)
            }
        }
    }

    private class AssetOrderComparator : Comparator<TitleAssetDetail> {
        override fun compare(o1: TitleAssetDetail, o2: TitleAssetDetail): Int {
            // compareValues puts a null assetOrder before any non-null value, and sortedWith is
            // stable, so assets with equal orders keep their input order.
            return compareValues(o1.assetOrder, o2.assetOrder)
        }
    }
}
