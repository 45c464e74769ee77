/*
 * Turns a title's extra assets into RecyclerView rows: eight loading placeholders, the sorted
 * assets joined with their thumbnails and watch-list entries, or one no-data row. Any change to
 * assets, thumbnails or watch-list details, and each loading start or finish, rebuilds the whole
 * list and submits it for diffing. The item type's enum ordinal is the view type, so holder
 * creation and binding agree.
 */
package com.wb.wbfyc.domain.title.movie.extras

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.domain.player.UiHelper
import com.wb.wbfyc.domain.title.movie.info.EmptyViewHolder
import com.wb.wbfyc.view.DownloadButton
import kotlin.properties.Delegates
import timber.log.Timber

class MovieExtrasTabAdapter(
    private val downloadHelper: UiHelper,
    private val glide: RequestManager,
    private val onActionDownloadListener: (TitleAssetDetail, DownloadButton, String) -> Unit,
    private val onPlayListener: (TitleAssetDetail, Int) -> Unit
) : ListAdapter<ExtrasListAdapterItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Rows are matched by id and then compared with equals, so a row whose fields changed is
         * rebound in place rather than removed and re-added.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ExtrasListAdapterItem>() {
            override fun areItemsTheSame(
                oldItem: ExtrasListAdapterItem,
                newItem: ExtrasListAdapterItem
            ): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: ExtrasListAdapterItem,
                newItem: ExtrasListAdapterItem
            ): Boolean = oldItem == newItem
        }
    }

    /**
     * While true, the list shows placeholders instead of assets; setting items or finishing
     * loading clears it.
     */
    private var itemsPlaceholder = false

    var thumbnails: List<VideoThumbnailURL> by Delegates.observable(emptyList()) { _, _, _ ->
        submitList(generateNewList())
    }
    var watchListDetails: List<WatchListDetail> by Delegates.observable(emptyList()) { _, _, _ ->
        submitList(generateNewList())
    }
    /**
     * Setting items also ends the loading state, so new assets show even if loadingAssetsFinished
     * is never called.
     */
    var items: List<TitleAssetDetail> by Delegates.observable(emptyList()) { _, _, newValue ->
        Timber.d("extraNewvalue: ${newValue.size}")
        itemsPlaceholder = false
        submitList(generateNewList())
    }

    fun loadingStarted() {
        itemsPlaceholder = true
        submitList(generateNewList())
    }

    fun loadingAssetsFinished() {
        itemsPlaceholder = false
        submitList(generateNewList())
    }

    /**
     * Each asset, ordered by assetOrder, gets the first thumbnail whose videoId equals its assetId
     * and the first watch-list entry with that assetId, either possibly null; an asset with
     * assetId 7 pairs with a thumbnail with videoId 7.
     */
    private fun generateNewList(): List<ExtrasListAdapterItem> {
        val list = mutableListOf<ExtrasListAdapterItem>()
        if (itemsPlaceholder) {
            // Placeholder is a special item you want to show while loading data.
            list.add(Placeholder())
            list.add(Placeholder())
            list.add(Placeholder())
            list.add(Placeholder())
            list.add(Placeholder())
            list.add(Placeholder())
            list.add(Placeholder())
            list.add(Placeholder())
        } else {
            list.addAll(items.sortedBy { it.assetOrder }.map {
                Item(
                    it,
                    thumbnails.firstOrNull { tn -> tn.videoId == it.assetId },
                    watchListDetails.firstOrNull { wl -> wl.assetId == it.assetId }
                )
            })
        }
        // If none of the items we want to show, then show the NoData item instead.
        if (list.isEmpty()) {
            list.add(NoData())
        }
        return list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Maps the ordinal from getItemViewType back to a Type; an ordinal matching none of these
        // types gets an empty holder after a warning.
        val type = ExtrasListAdapterItem.Type.values().firstOrNull { it.ordinal == viewType }
        return when (type) {
            ExtrasListAdapterItem.Type.ITEM -> ExtrasViewHolder.create(parent)
            ExtrasListAdapterItem.Type.PLACEHOLDER -> ExtrasPlaceholderViewHolder.create(parent)
            ExtrasListAdapterItem.Type.NO_DATA -> NoDataViewHolder.create(parent)
            else -> {
                Timber.w("Unsupported view type '$viewType'")
                EmptyViewHolder.create(parent)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Only asset rows carry data to bind; a mismatched item and holder is just logged.
        if (item is Item && holder is ExtrasViewHolder) {
            holder.bind(
                downloadHelper,
                glide,
                item.thumbnailUrl,
                item.watchListDetail,
                item.asset,
                { titleAsset, downloadButton, thumbUrl ->
                    onActionDownloadListener(titleAsset, downloadButton, thumbUrl)
                },
                onPlayListener
            )
        } else if (item is Placeholder && holder is ExtrasPlaceholderViewHolder) {
            // Nothing to bind
        } else if (item is NoData && holder is NoDataViewHolder) {
            // Nothing to bind
        } else {
            Timber.w("Unmatched viewholder with: type '${item.javaClass}', holderClass '${holder.javaClass}'")
        }
    }

    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder decodes this ordinal, so both sides follow the enum's order.
        return getItem(position).type.ordinal
    }
}
