/*
 * Turns lists of title assets, thumbnails and watch-list details into RecyclerView rows. The rows
 * are eight placeholders, the assets sorted by assetOrder, or a single no-data row. Assigning any
 * of the three lists, or calling showPlaceholders or hidePlaceholders, rebuilds every row with
 * buildRows and submits it. DiffUtil then matches rows by getItemId and compares them by equality.
 * A row's view type is the ordinal of its itemKind, which onCreateViewHolder maps back to a
 * holder. Only asset rows are bound with data, and tapping one reports the asset and its resume
 * position.
 */
package app.browse

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import extras.ListItem
import extras.NoDataViewHolder
import extras.PlaceholderViewHolder
import info.EmptyViewHolder
import com.wb.wbfyc.util.Logger
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

class MusicAdapter(
    private val glide: RequestManager,
    private val onPlayListener: (TitleAssetDetail, Int) -> Unit
) : ListAdapter<ListState, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    /**
     * When true, buildRows emits placeholders and ignores items; assigning items resets it to
     * false.
     */
    private var showingPlaceholders: Boolean = false

    /**
     * compareValues places a null assetOrder before any non-null value.
     */
    private class AssetOrderComparator : Comparator<TitleAssetDetail> {
        override fun compare(o1: TitleAssetDetail, o2: TitleAssetDetail): Int {
            return compareValues(o1.assetOrder, o2.assetOrder)
        }

    }

    /**
     * These three properties are observable, so any assignment, even of an equal list, rebuilds
     * and resubmits all rows.
     */
    var thumbnails: List<VideoThumbnailURL> by thumbnails()
    var watchListDetails: List<WatchListDetail> by watchListDetails()
    var items: List<TitleAssetDetail> by items()

    /**
     * onCreateViewHolder looks this ordinal up again in ListItem.ItemType to pick the holder.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).itemKind.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: ListState = getItem(position)
        // Both the row and the holder type must match; any other pairing falls through to the
        // warning below.
        if (item is AssetItem && holder is MovieTitleViewHolder) {
            // The click callback passes the saved last position in seconds as the start position,
            // or 0 when no watch-list detail was matched.
            holder.bind(
                glide = glide,
                thumbnailUrl = item.thumbnailUrl,
                watchListDetail = item.watchListDetail,
                assetDetail = item.asset,
                onClickListener = { onPlayListener(item.asset, item.watchListDetail?.lastPositionSeconds() ?: 0) }
            )
        } else if ((item is PlaceholderState && holder is PlaceholderViewHolder) ||
            (item is NoDataState && holder is NoDataViewHolder)) {
            // Placeholder and no-data rows carry no data, so there is nothing to bind.
            return
        } else {
            Logger.warn("Unmatched viewholder with: type '" + item.javaClass + "', holderClass '" + holder.javaClass + "'")
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // find returns null for an ordinal outside the enum, which falls to the else branch.
        return when (ListItem.ItemType.values().find { it.ordinal == viewType }) {
            ListItem.ItemType.ITEM -> {
                MovieTitleViewHolder.factory.create(parent)
            }
            ListItem.ItemType.PLACEHOLDER -> PlaceholderViewHolder.FACTORY.create(parent)
            ListItem.ItemType.NO_DATA -> NoDataViewHolder.FACTORY.create(parent)
            else -> {
                Logger.warn("Unsupported view type '" + viewType + "'")
                // Falls back to an empty holder so a holder is still returned for an unknown type.
                EmptyViewHolder.factory.create(parent)
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ListState>() {
            // Rows are the same when their getItemId values match; AssetItem contents compare by
            // data-class equality, so a newly matched thumbnail or watch-list detail rebinds that
            // row.
            override fun areItemsTheSame(oldItem: ListState, newItem: ListState): Boolean =
                oldItem.getItemId() == newItem.getItemId()

            override fun areContentsTheSame(oldItem: ListState, newItem: ListState): Boolean =
                oldItem == newItem
        }
    }

    fun hidePlaceholders() {
        showingPlaceholders = false
        submitList(buildRows())
    }

    fun showPlaceholders() {
        showingPlaceholders = true
        submitList(buildRows())
    }

    /**
     * Example: with placeholders off and three items, each item is paired with the first thumbnail
     * whose videoId equals its assetId and the first watch-list detail with the same assetId,
     * giving three AssetItem rows; with no items the result is one NoDataState row.
     */
    private fun buildRows(): List<ListState> {
        val rows: MutableList<ListState> = mutableListOf()
        // This branch adds eight rows, so the no-data check below cannot fire here.
        if (showingPlaceholders) {
            rows.add(PlaceholderState())
            rows.add(PlaceholderState())
            rows.add(PlaceholderState())
            rows.add(PlaceholderState())
            rows.add(PlaceholderState())
            rows.add(PlaceholderState())
            rows.add(PlaceholderState())
            rows.add(PlaceholderState())
        } else {
            val itemRows = items.sortedWith(AssetOrderComparator()).map { item ->
                val thumbnailUrl = thumbnails.find { item.assetId == it.videoId }
                val watchlistDetail = watchListDetails.find { it.assetId == item.assetId }
                AssetItem(
                    asset = item,
                    thumbnailUrl = thumbnailUrl,
                    watchListDetail = watchlistDetail
                )
            }
            rows.addAll(itemRows)
        }
        // Reached only when placeholders are off and items is empty.
        if (rows.isEmpty()) {
            rows.add(NoDataState())
        }
        return rows
    }

    private fun watchListDetails(): ReadWriteProperty<Any?, List<WatchListDetail>> =
        Delegates.observable(listOf<WatchListDetail>()) { _, _, newRows: List<WatchListDetail> ->
            submitList(buildRows())
        }

    private fun thumbnails(): ReadWriteProperty<Any?, List<VideoThumbnailURL>> =
        Delegates.observable(listOf<VideoThumbnailURL>()) { _, _, newRows: List<VideoThumbnailURL> ->
            submitList(buildRows())
        }

    /**
     * Unlike the other two delegates, a new items list also turns placeholders off before
     * rebuilding.
     */
    private fun items(): ReadWriteProperty<Any?, List<TitleAssetDetail>> =
        Delegates.observable(listOf<TitleAssetDetail>()) { _, oldItem, newItem ->
            Logger.info("extraNewvalue: " + newItem.size)
            showingPlaceholders = false
            submitList(buildRows())
        }
}
