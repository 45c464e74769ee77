/*
 * Builds the rows of a RecyclerView list of a title's assets from three separately set lists:
 * assets, thumbnails and watch-list details. The whole row list is rebuilt and submitted whenever
 * any of these lists changes, or when loading starts or finishes. Each asset becomes one Item row,
 * joined by asset id with its thumbnail and watch-list detail. While loading, a single Placeholder
 * row takes their place, and an empty result gives one NoData row. View types are the row Type
 * ordinals, which onCreateViewHolder maps back to holders and onBindViewHolder binds, wrapping the
 * play and re-download callbacks with the asset's data.
 */
package com.wb.wbfyc.domain.title.movie.watch

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.player.download.DownloadItem
import com.wb.wbfyc.domain.player.UiHelper
import com.wb.wbfyc.view.DownloadButton
import timber.log.Timber
import kotlin.properties.Delegates

class FeatureListAdapter(
    private val downloadHelper: UiHelper,
    private val glide: RequestManager,
    private val onPlayListener: (asset: TitleAssetDetail, resumeTime: Int) -> Unit,
    private val onNewDownloadListener: (button: DownloadButton, contentId: String, assetId: Long?, titleId: Long) -> Unit,
    private val onRemoveAndDownloadListener: (assetId: Long, titleId: Long, downloadButton: DownloadButton) -> Unit,
    private val onExpiredClickListener: (item: DownloadItem, resumeTime: Int) -> Unit
) : ListAdapter<FeatureListAdapterItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Rows match by id, so an Item row keeps its identity only while its asset's hashCode
         * stays the same; contents are compared with the rows' equals.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FeatureListAdapterItem>() {
            override fun areItemsTheSame(
                oldItem: FeatureListAdapterItem,
                newItem: FeatureListAdapterItem
            ): Boolean =
                oldItem.id == newItem.id


            override fun areContentsTheSame(
                oldItem: FeatureListAdapterItem,
                newItem: FeatureListAdapterItem
            ): Boolean =
                oldItem == newItem
        }
    }

    /**
     * True from loadingStarted until the next loadingFinished or items assignment; while it is
     * true, generateNewList ignores items entirely.
     */
    private var itemsPlaceholder: Boolean = false

    /**
     * Assigning items also clears the loading flag, so new assets end the placeholder state even
     * without a call to loadingFinished.
     */
    var items: List<TitleAssetDetail> by Delegates.observable(emptyList()) { _, _, _ ->
        // Received set of Asset items, stop and hide Placeholder loader
        itemsPlaceholder = false
        submitList(generateNewList())
    }
    /**
     * Any assignment, even of an equal list, rebuilds and resubmits the rows; DiffUtil then skips
     * the rows that did not change.
     */
    var thumbnails: List<VideoThumbnailURL> by Delegates.observable(emptyList()) { _, _, _ ->
        submitList(generateNewList())
    }
    var watchListDetails: List<WatchListDetail> by Delegates.observable(emptyList()) { _, _, _ ->
        submitList(generateNewList())
    }

    private fun generateNewList(): MutableList<FeatureListAdapterItem> {
        val list = mutableListOf<FeatureListAdapterItem>()
        if (itemsPlaceholder) {
            // On loading state, show up loading items
            list.add(Placeholder())
        } else {
            // Assets are sorted by assetOrder, so assets with orders 2 and 1 give rows in the
            // order 1, 2. Each asset gets the first thumbnail whose videoId equals its assetId and
            // the first watch-list detail with the same assetId, or null when none matches.
            list.addAll(items.sortedBy { it.assetOrder }.map { asset ->
                Item(
                    asset,
                    thumbnails.firstOrNull { asset.assetId == it.videoId },
                    watchListDetails.firstOrNull { asset.assetId == it.assetId }
                )
            })
        }
        // Reached only when not loading and items is empty, so an empty asset list shows one
        // NoData row instead of a blank list.
        if (list.isEmpty()) {
            // No data screen
            list.add(NoData())
        }
        return list
    }

    override fun getItemViewType(position: Int): Int {
        // The Type ordinal serves as the view type, and onCreateViewHolder reverses this mapping,
        // so both stay in step if Type is reordered.
        return getItem(position).type.ordinal
    }

    fun loadingFinished() {
        itemsPlaceholder = false
        submitList(generateNewList())
    }

    fun loadingStarted() {
        itemsPlaceholder = true
        submitList(generateNewList())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when {
            item is Item && holder is FeatureViewHolder -> {
                val asset = item.asset
                val thumbnailUrl = item.thumbnailUrl
                val watchListDetail = item.watchListDetail
                // Play passes the remaining time from the watch-list detail, or 0 when there is
                // none. Re-download reads assetId and titleId with !!, so a null id throws when
                // that callback fires, not at bind time.
                holder.bind(
                    downloadHelper,
                    glide,
                    asset,
                    thumbnailUrl,
                    watchListDetail,
                    onPlayListener = {
                        onPlayListener(asset, watchListDetail?.resolveRemaining() ?: 0)
                    },
                    onNewDownloadListener = onNewDownloadListener,
                    onRemoveAndDownloadListener = { downloadButton ->
                        onRemoveAndDownloadListener(
                            asset.assetId!!,
                            asset.titleId!!,
                            downloadButton
                        )
                    },
                    onExpiredClickListener = onExpiredClickListener
                )
            }

            item is Placeholder && holder is FeaturePlaceholderViewHolder -> {
                // nothing to bind
            }

            item is NoData && holder is NoDataViewHolder -> {
                // nothing to bind
            }

            else -> {
                // A mismatched item and holder leave the holder unbound and only log a warning.
                Timber.w("Unmatched viewholder with: type '${item::class.java}', holderClass '${holder.javaClass}'")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Finds the Type whose ordinal equals viewType; an unknown value falls to the else branch,
        // which logs and still returns a feature holder.
        val companion = FeatureListAdapterItem.Type.values().firstOrNull { it.ordinal == viewType }
        return when (companion) {
            FeatureListAdapterItem.Type.ITEM -> FeatureViewHolder.create(parent)
            FeatureListAdapterItem.Type.PLACEHOLDER -> FeaturePlaceholderViewHolder.create(parent)
            FeatureListAdapterItem.Type.NO_DATA -> NoDataViewHolder.create(parent)
            else -> {
                Timber.w("Unsupported view type '$viewType'")
                FeatureViewHolder.create(parent)
            }
        }
    }
}
