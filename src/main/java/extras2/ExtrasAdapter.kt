/*
 * Feeds extras rows to a RecyclerView through ListAdapter and rebuilds the whole row list whenever
 * assets, thumbnails or watch-list details are reassigned. Each rebuild sorts assets by assetOrder
 * and joins each one to its thumbnail and watch-list detail by asset id. It then submits
 * ContentItems, or eight Placeholders while loading, or a single NoDataItem when nothing remains.
 * View types are ItemType ordinals, which onCreateViewHolder maps back to holder classes. The
 * three lists can arrive in any order, because each assignment rebuilds from all current values.
 */
package extras2

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.view.DownloadButton
import info.content.EmptyViewHolder
import logging.Logger
import app.player.resume.DownloadButtonHelper

class ExtrasAdapter(
        private val downloadHelperUI: DownloadButtonHelper,
        private val glide: RequestManager,
        private val onDownloadClickListener: ((DownloadButton, Long, String) -> Unit))
    : ListAdapter<ListItem, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * When true, createItemList skips the assets and emits placeholders. Assigning items or
     * calling reload clears it.
     */
    private var loading = false
    /**
     * Every assignment, even of an equal list, submits a rebuilt list, and the diff callback then
     * limits updates to the rows that changed.
     */
    var items: List<TitleAssetDetail> by kotlin.properties.Delegates.observable(emptyList()) { _, _, _ ->
        loading = false
        submitList(createItemList())
    }
    var thumbnails: List<VideoThumbnailURL> by kotlin.properties.Delegates.observable(emptyList()) { _, _, _ ->
        submitList(createItemList())
    }
    var watchListDetails: List<WatchListDetail> by kotlin.properties.Delegates.observable(emptyList()) { _, _, _ ->
        submitList(createItemList())
    }

    companion object {
        /**
         * a reports two rows equal by full data-class equality. b matches rows by stableId, so all
         * placeholders match one another.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ListItem>() {
            override fun a(oldItem: ListItem, newItem: ListItem): Boolean {
                return oldItem == newItem
            }

            override fun b(oldItem: ListItem, newItem: ListItem): Boolean {
                return oldItem.stableId == newItem.stableId
            }
        }
    }

    /**
     * Casts both arguments to TitleAssetDetail, so any other element type throws
     * ClassCastException. compareValues sorts a null assetOrder first.
     */
    class ItemOrderComparator<in T> : Comparator<T?> {
        override fun compare(item1: T?, item2: T?): Int {
            return compareValues((item1 as TitleAssetDetail).assetOrder, (item2 as TitleAssetDetail).assetOrder)
        }
    }

    private fun createItemList(): MutableList<ListItem> {
        val list = mutableListOf<ListItem>()

        // Joins by asset id with find, so only the first matching thumbnail or detail is used. For
        // example, assets with order 3 then 1 come out as 1, 3.
        val itemList = if (loading) mutableListOf<ListItem>() else items.sortedWith(ItemOrderComparator()).map {
            val thumbnail = thumbnails.find { thumbnail -> thumbnail.videoId == it.assetId }
            val watchListDetail = watchListDetails.find { watchListDetail -> watchListDetail.assetId == it.assetId }
            ContentItem(it, thumbnail, watchListDetail)
        }

        // Placeholders appear only when loading left the list empty. An empty asset list while not
        // loading falls through to NoDataItem.
        if (itemList.isNotEmpty()) {
            list.addAll(itemList)
        } else if (loading) {
            list.add(Placeholder())
            list.add(Placeholder())
            list.add(Placeholder())
            list.add(Placeholder())
            list.add(Placeholder())
            list.add(Placeholder())
            list.add(Placeholder())
            list.add(Placeholder())
        }

        if (list.isEmpty()) {
            list.add(NoDataItem())
        }

        return list
    }

    /**
     * Clears loading and rebuilds from the current lists without changing them.
     */
    fun reload() {
        loading = false
        submitList(createItemList())
    }

    override fun getItemViewType(position: Int): Int {
        // The ordinal is the view type, and onCreateViewHolder maps it back through the same enum,
        // so the two stay in step if ItemType is reordered.
        return getItem(position).type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        val item = getItem(index)
        when {
            // Only content rows carry data. A row and holder whose kinds disagree is logged and
            // left unbound.
            item is ContentItem && holder is ExtraItemViewHolder ->
                (holder as ExtraItemViewHolder).bind(
                        downloadHelperUI,
                        glide,
                        item.asset,
                        item.thumbnail,
                        item.watchListDetail,
                        onDownloadClickListener)
            item is Placeholder && holder is PlaceholderViewHolder -> Unit //nop
            item is NoDataItem && holder is NoDataViewHolder -> Unit //nop
            else -> Logger.log("Unmatched viewholder with: type '${item.javaClass}', holderClass '${holder.javaClass}'")
        }
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder {
        // An unknown ordinal yields null and falls to the else branch, which returns an
        // EmptyViewHolder instead of throwing.
        val type = ListItem.ItemType.values().firstOrNull { it.ordinal == viewType }
        return when (type) {
            ListItem.ItemType.ITEM -> ExtraItemViewHolder.create(parent)
            ListItem.ItemType.PLACEHOLDER -> PlaceholderViewHolder.create(parent)
            ListItem.ItemType.NO_DATA -> NoDataViewHolder.create(parent)
            else -> {
                Logger.log("Unsupported view type '$viewType'")
                EmptyViewHolder.create(parent)
            }
        }
    }
}
