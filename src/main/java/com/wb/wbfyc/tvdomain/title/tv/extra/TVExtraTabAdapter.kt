/*
 * Turns extras, thumbnails and watch-list progress into rows for a RecyclerView ListAdapter.
 * Setting any of the three list properties, or calling loadingFinished, rebuilds the whole row
 * list with generateNewList and submits it, and DiffUtil works out the changes. A row is an Item,
 * a Placeholder or a NoData. Its Type ordinal is the view type, and onCreateViewHolder maps that
 * ordinal back to a holder. Clicking an Item row calls onPlayListener with the asset and its saved
 * position.
 */
package com.wb.wbfyc.tvdomain.title.tv.extra

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.domain.title.tv.extra.ExtraPlaceholderViewHolder
import com.wb.wbfyc.domain.title.tv.extra.ExtrasListAdapterItem
import com.wb.wbfyc.domain.title.tv.extra.Item
import com.wb.wbfyc.domain.title.tv.extra.NoData
import com.wb.wbfyc.domain.title.tv.extra.NoDataViewHolder
import com.wb.wbfyc.domain.title.tv.extra.Placeholder
import com.wb.wbfyc.domain.title.tv.info.EmptyViewHolder
import timber.log.Timber
import kotlin.properties.Delegates

class TVExtraTabAdapter(private val glide: RequestManager, private val onPlayListener: (asset: TitleAssetDetail, currentTime: Int) -> Unit) : ListAdapter<ExtrasListAdapterItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    /**
     * Setting extras clears the placeholder flag before the rebuild, so real rows replace the
     * placeholders.
     */
    var items: List<TitleAssetDetail> by Delegates.observable(emptyList()) { _, _, _ ->
        itemsPlaceholder = false

        submitList(generateNewList())
    }

    /**
     * Thumbnails and progress may arrive before or after the items. They are joined to rows by
     * asset id only when the list is built, so the order of arrival doesn't matter.
     */
    var thumbnails: List<VideoThumbnailURL> by Delegates.observable(emptyList()) { _, _, _ ->
        submitList(generateNewList())
    }

    var watchListDetails: List<WatchListDetail> by Delegates.observable(emptyList()) { _, _, _ ->
        submitList(generateNewList())
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ExtrasListAdapterItem>() {
            override fun areItemsTheSame(oldItem: ExtrasListAdapterItem, newItem: ExtrasListAdapterItem): Boolean {
                // Rows count as the same when their ids match, and areContentsTheSame then uses
                // equals to decide whether the row is rebound.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: ExtrasListAdapterItem, newItem: ExtrasListAdapterItem): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * While true, generateNewList emits eight Placeholder rows in place of the real items.
     */
    internal var itemsPlaceholder: Boolean = false

    fun loadingFinished() {
        itemsPlaceholder = false
        submitList(generateNewList())
    }

    /**
     * Items are sorted by assetOrder, so orders 3, 1, 2 become rows 1, 2, 3. Each item is paired
     * with the first thumbnail whose videoId equals its assetId and the first watch-list entry
     * with the same assetId, and either can be null.
     */
    internal fun generateNewList(): List<ExtrasListAdapterItem> {
        val extras = ArrayList<ExtrasListAdapterItem>()

        if (itemsPlaceholder) {
            extras.add(Placeholder())
            extras.add(Placeholder())
            extras.add(Placeholder())
            extras.add(Placeholder())

            extras.add(Placeholder())
            extras.add(Placeholder())
            extras.add(Placeholder())
            extras.add(Placeholder())
        } else {
            // Items ______________________________________________________________________________
            extras.addAll(
                items.sortedBy { assetDetail ->
                    assetDetail.assetOrder
                }.map { assetDetail ->
                    val thumbnail = thumbnails.firstOrNull() { urlItem ->
                        urlItem.videoId == assetDetail.assetId
                    }

                    val watchListDetail = watchListDetails.firstOrNull { detail ->
                        detail.assetId == assetDetail.assetId
                    }

                    Item(assetDetail, thumbnail, watchListDetail)
                }
            )
        }

        // With no extras and no placeholders, a single NoData row is shown, so the submitted list
        // is never empty.
        if (extras.isEmpty()) {
            extras.add(NoData())
        }

        return extras
    }

    override fun getItemViewType(position: Int): Int {
        // The ordinal of the row's type is the view type, and onCreateViewHolder turns it back
        // into the enum.
        return getItem(position).type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (item is Item && holder is TVExtraViewHolder) {
            holder.bind(glide, item.asset, item.thumbnailUrl, item.watchListDetail) {
                // currentTime is the watch-list entry's lastPositionSeconds, or 0 when the asset
                // has no entry.
                onPlayListener(item.asset, item.watchListDetail?.lastPositionSeconds() ?: 0)
            }
        } else if (item is Placeholder && holder is ExtraPlaceholderViewHolder) {

        } else if (item is NoData && holder is NoDataViewHolder) {

        } else {
            // Placeholder and NoData rows need no binding, and any other pairing of row and holder
            // only logs a warning.
            Timber.w("Unmatched viewholder with: type '${item::class.java}', holderClass '${holder::class.java}'")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder
        // Finds the enum by ordinal. An unknown view type falls through to else, logs a warning
        // and gets an EmptyViewHolder.
        when (ExtrasListAdapterItem.Type.values().firstOrNull { it.ordinal == viewType }) {
            ExtrasListAdapterItem.Type.ITEM -> {
                viewHolder = TVExtraViewHolder.create(parent)
            }
            ExtrasListAdapterItem.Type.PLACEHOLDER -> {
                viewHolder = ExtraPlaceholderViewHolder.create(parent)
            }
            ExtrasListAdapterItem.Type.NO_DATA -> {
                viewHolder = NoDataViewHolder.create(parent)
            }
            else -> {
                Timber.w("Unsupported view type '${viewType}'")
                viewHolder = EmptyViewHolder.create(parent)
            }
        }

        return viewHolder
    }
}
