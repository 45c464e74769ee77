/*
 * Feeds a RecyclerView with music rows built from three inputs: assets, thumbnails and watch-list
 * details. Assigning any of them rebuilds and submits the whole list, so they can arrive in any
 * order. Each asset is joined to its thumbnail and watch-list entry by asset id. A bound row's
 * play click calls onPlayListener with the asset and a resume position. View types are enum
 * ordinals that are mapped back when holders are created.
 */
package com.wb.wbfyc.tvdomain.title.tv.music

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.bumptech.glide.RequestManager
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.domain.title.movie.extras.ExtrasListAdapterItem
import com.wb.wbfyc.domain.title.movie.extras.ExtrasPlaceholderViewHolder
import com.wb.wbfyc.domain.title.movie.extras.NoDataViewHolder
import com.wb.wbfyc.domain.title.movie.info.EmptyViewHolder
import com.wb.wbfyc.domain.title.movie.music.Item
import com.wb.wbfyc.domain.title.movie.music.MusicListAdapterItem
import com.wb.wbfyc.domain.title.movie.music.NoData
import com.wb.wbfyc.domain.title.movie.music.Placeholder

import kotlin.properties.Delegates

import timber.log.Timber

class TVMusicTabAdapter(
    private val glide: RequestManager,
    private val onPlayListener: (TitleAssetDetail, Int) -> Unit
) : ListAdapter<MusicListAdapterItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Rows are the same when their ids match, and their contents are compared with equals.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MusicListAdapterItem>() {
            override fun areItemsTheSame(oldItem: MusicListAdapterItem, newItem: MusicListAdapterItem): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: MusicListAdapterItem, newItem: MusicListAdapterItem): Boolean {
                return oldItem == newItem
            }
        }
    }

    var thumbnails: List<VideoThumbnailURL> by Delegates.observable(emptyList()) { _, _, _ ->
        submitList(generateNewList())
    }

    var watchListDetails: List<WatchListDetail> by Delegates.observable(emptyList()) { _, _, _ ->
        submitList(generateNewList())
    }

    /**
     * Assigning assets also clears the loading flag, so the rebuild below lists them.
     */
    var items: List<TitleAssetDetail> by Delegates.observable(emptyList()) { _, _, new ->
        Timber.d("extraNewvalue: ${new.size}")
        itemsPlaceholder = false
        submitList(generateNewList())
    }

    /**
     * While loading is flagged, this returns an empty list. Otherwise it sorts assets by
     * assetOrder and pairs each with the first thumbnail whose videoId matches its assetId and the
     * first watch-list entry with the same assetId, or null when none matches. An empty result
     * becomes a single NoData row, so empty items give [NoData].
     */
    private fun generateNewList(): MutableList<MusicListAdapterItem> {
        val list = mutableListOf<MusicListAdapterItem>()

        if (!itemsPlaceholder) {
            list.addAll(items.sortedBy { it.assetOrder }
                .map { item ->
                    val thumbnailUrl = thumbnails.find { it.videoId == item.assetId }
                    val watchListDetail = watchListDetails.find { it.assetId == item.assetId }
                    Item(item, thumbnailUrl, watchListDetail)
                }
            )
        }

        if (!itemsPlaceholder && list.isEmpty()) {
            list.add(NoData())
        }

        return list
    }

    /**
     * Set by loadingStarted and cleared by an items assignment or loadingAssetsFinished;
     * generateNewList reads it.
     */
    private var itemsPlaceholder: Boolean = false

    fun loadingAssetsFinished() {
        itemsPlaceholder = false
        submitList(generateNewList())
    }

    /**
     * Only sets the flag. The shown list changes at the next rebuild, which comes out empty until
     * the flag is cleared.
     */
    fun loadingStarted() {
        itemsPlaceholder = true
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when {
            item is Item && holder is MusicTVViewHolder -> {
                holder.bind(glide, item.thumbnailUrl, item.watchListDetail, item.asset) {
                    // Resumes from the saved watch-list position, or from 0 when the asset has no
                    // watch-list entry.
                    val startPositionInSeconds = item.watchListDetail?.lastPositionSeconds() ?: 0
                    onPlayListener(item.asset, startPositionInSeconds)
                }
            }

            item is Placeholder && holder is ExtrasPlaceholderViewHolder -> {
                // do nothing
            }

            item is NoData && holder is NoDataViewHolder -> {
                // do nothing
            }

            else -> Timber.w("Unmatched viewholder with: type '${item::class.java}', holderClass '${holder::class.java}'")
        }
    }

    override fun getItemViewType(position: Int) = getItem(position).type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An ordinal with no matching constant gives null and reaches the else branch, which
        // returns an EmptyViewHolder.
        return when (ExtrasListAdapterItem.Type.values().find { it.ordinal == viewType }) {
            ExtrasListAdapterItem.Type.ITEM -> MusicTVViewHolder.create(parent)
            ExtrasListAdapterItem.Type.PLACEHOLDER -> ExtrasPlaceholderViewHolder.create(parent)
            ExtrasListAdapterItem.Type.NO_DATA -> NoDataViewHolder.create(parent)
            else -> {
                Timber.w("Unsupported view type '$viewType'")
                EmptyViewHolder.create(parent)
            }
        }
    }
}
