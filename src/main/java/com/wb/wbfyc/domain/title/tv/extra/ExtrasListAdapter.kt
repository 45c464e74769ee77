/*
 * Feeds a RecyclerView of extras through ListAdapter diffing, merging three separately set lists
 * into one row list. Setting items, thumbnails or watchListDetails, or calling loadingStarted or
 * loadingFinished, rebuilds the whole list with generateNewList and submits it. Setting items also
 * clears the placeholder flag, so new data ends the loading state. Row kinds map to holders
 * through the Type enum ordinal.
 */
package com.wb.wbfyc.domain.title.tv.extra

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.domain.player.UiHelper
import com.wb.wbfyc.domain.title.tv.info.EmptyViewHolder
import com.wb.wbfyc.view.DownloadButton

import timber.log.Timber

import kotlin.properties.Delegates

class ExtrasListAdapter(
        private val downloadHelperUI: UiHelper,
        private val glide: RequestManager,
        private val onDownloadClickListener: (DownloadButton, Long, String) -> Unit)
    : ListAdapter<ExtrasListAdapterItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    var items: List<TitleAssetDetail>        by Delegates.observable(listOf())  { _, _, _ -> itemsPlaceholder = false; submitList(generateNewList()) }
    var thumbnails: List<VideoThumbnailURL>  by Delegates.observable(listOf())  { _, _, _ -> submitList(generateNewList()) }
    var watchListDetails: List<WatchListDetail> by Delegates.observable(listOf())  { _, _, _ -> submitList(generateNewList()) }

    /**
     * When true, generateNewList emits only eight placeholder rows and ignores any loaded items.
     */
    internal var itemsPlaceholder = false

    internal fun generateNewList(): List<ExtrasListAdapterItem> {
        val result = mutableListOf<ExtrasListAdapterItem>()
        if (itemsPlaceholder) {
            result.add(Placeholder())
            result.add(Placeholder())
            result.add(Placeholder())
            result.add(Placeholder())
            result.add(Placeholder())
            result.add(Placeholder())
            result.add(Placeholder())
            result.add(Placeholder())
        } else {
            // Assets are sorted by assetOrder. Each one gets the first thumbnail whose videoId
            // matches its assetId and the first watch detail with the same assetId, or null if
            // none matches.
            result.addAll(
                items
                    .sortedBy { it.assetOrder }
                    .map {
                        val thumbnailUrl = thumbnails.firstOrNull { thumb -> thumb.videoId == it.assetId }
                        val watchListDetail = watchListDetails.firstOrNull { watchlist -> watchlist.assetId == it.assetId }
                        Item(it, thumbnailUrl, watchListDetail)
                    }
            )
        }

        // An empty result, such as no items after loading, becomes a single NoData row.
        if (result.isEmpty()) {
            result.add(NoData())
        }
        return result
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ExtrasListAdapterItem>() {
            // Row identity uses the id derived in ExtrasListAdapterItem, and content changes use
            // equals.
            override fun areItemsTheSame(oldItem: ExtrasListAdapterItem, newItem: ExtrasListAdapterItem): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: ExtrasListAdapterItem, newItem: ExtrasListAdapterItem): Boolean = oldItem == newItem
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The Type ordinal becomes the view type, which onCreateViewHolder maps back to a holder.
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
        // Only Item rows get data bound here; placeholder and no-data rows have nothing to bind.
        when {
            item is Item        && holder is ExtraViewHolder            -> {
                holder.bind(downloadHelperUI, glide, item.asset, item.thumbnailUrl, item.watchListDetail, onDownloadClickListener)
            }
            item is Placeholder && holder is ExtraPlaceholderViewHolder -> Unit
            item is NoData      && holder is NoDataViewHolder           -> Unit
            else -> Timber.w("Unmatched viewholder with: type '${item::class.java}', holderClass '${holder::class.java}'")
        }
    }

    /**
     * A view type outside Type logs a warning and falls back to EmptyViewHolder instead of
     * throwing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (ExtrasListAdapterItem.Type.values().firstOrNull { it.ordinal == viewType }) {
        ExtrasListAdapterItem.Type.ITEM -> ExtraViewHolder.create(parent)
        ExtrasListAdapterItem.Type.PLACEHOLDER -> ExtraPlaceholderViewHolder.create(parent)
        ExtrasListAdapterItem.Type.NO_DATA -> NoDataViewHolder.create(parent)
        else -> {
            Timber.w("Unsupported view type '$viewType'")
            EmptyViewHolder.create(parent)
        }
    }
}
