/*
 * Feeds a RecyclerView of title extras from three separately set inputs: assets, thumbnails and
 * watch-list details. Each assignment, and each placeholder toggle, rebuilds the whole row list
 * and submits it, and DiffUtil works out what changed. Rows are placeholders, asset entries joined
 * with their thumbnail and watch-list detail, or a single no-data row. Each row's type ordinal
 * also serves as the view type that picks the holder to create and bind.
 */
package extras

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import info.EmptyViewHolder
import app.player.resume.DownloadButtonHelper
import app.log.Logger
import com.bumptech.glide.RequestManager
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.view.DownloadButton
import kotlin.properties.Delegates

class ExtrasAdapter(
    private val downloadHelper: DownloadButtonHelper,
    private val glide: RequestManager,
    private val onDownloadAction: (TitleAssetDetail, DownloadButton, String) -> Unit,
    private val onPlayAction: (TitleAssetDetail, Int) -> Unit,
) :
    ListAdapter<ListItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    companion object {

        /**
         * Rows match by getId, and a matched row is rebound only when equals reports a change.
         */
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<ListItem> =
            object : DiffUtil.ItemCallback<ListItem>() {
                override fun areItemsTheSame(
                    oldItem: ListItem,
                    newItem: ListItem
                ): Boolean = oldItem.getId() == newItem.getId()

                override fun areContentsTheSame(
                    oldItem: ListItem,
                    newItem: ListItem
                ): Boolean = oldItem == newItem
            }
    }

    /**
     * When true, the list shows eight placeholder rows instead of assets; setting items clears it.
     */
    private var placeholdersShown = false

    fun hidePlaceholders() {
        placeholdersShown = false
        invalidate()
    }

    private fun invalidate() = submitList(buildItemList())

    var thumbnails: List<VideoThumbnailURL> by Delegates.observable(initialValue = emptyList())
    { _, _, _ ->
        invalidate()
    }

    var watchListDetails: List<WatchListDetail> by Delegates.observable(initialValue = emptyList())
    { _, _, _ ->
        invalidate()
    }
    /**
     * Assigning assets also turns placeholders off, so loaded data replaces the placeholder rows
     * even without a call to hidePlaceholders.
     */
    var items: List<TitleAssetDetail> by Delegates.observable(initialValue = emptyList())
    { _, _, newValue ->
        Logger.debug("extraNewvalue: ${newValue.size}")
        placeholdersShown=false
        invalidate()

    }

    fun showPlaceholders() {
        placeholdersShown = true
        invalidate()
    }

    private fun buildItemList(): MutableList<ListItem> {
        val newDataSet = mutableListOf<ListItem>()
        when (placeholdersShown) {
            true -> newDataSet.apply {
                // 1..8 is inclusive, giving eight placeholder rows.
                for (i in 1..8) {
                    add(PlaceholderItem())
                }
            }

            false -> items
                .sortedWith() { lhs, rhs -> compareValues(lhs.assetOrder, rhs.assetOrder) }
                .map {
                    ItemEntry(
                        asset = it,
                        thumbnailUrl = this.thumbnails.firstOrNull { thumbnail -> thumbnail.videoId == it.assetId },
                        watchListDetail = this.watchListDetails.firstOrNull { detail -> detail.assetId == it.assetId },
                    )
                }.also { newDataSet += it }
        }

        // Reached when there are no assets and placeholders are off, so the list shows one no-data
        // row rather than nothing.
        if (newDataSet.isEmpty()) {
            newDataSet.add(NoDataItem())
        }

        return newDataSet
    }

    /**
     * onCreateViewHolder decodes this ordinal back into an ItemType, so the two must stay in step.
     */
    override fun getItemViewType(position: Int) = getItem(position).type.ordinal


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Only asset rows carry data to bind. Placeholder and no-data rows show their inflated
        // layout as is, and a row paired with the wrong kind of holder is only logged.
        when {
            (item is ItemEntry && holder is ItemViewHolder) -> holder.bind(
                downloadHelper = downloadHelper,
                glide = glide,
                thumbnailUrl = item.thumbnailUrl,
                watchlistDetail = item.watchListDetail,
                asset = item.asset,
                onDownloadAction = { it: TitleAssetDetail, downloadButton: DownloadButton, thumbUrl: String ->
                    onDownloadAction(it, downloadButton, thumbUrl)
                },
                onPlayAction = onPlayAction,
            )

            (item is PlaceholderItem && holder is PlaceholderViewHolder) -> {
            }

            (item is NoDataItem && holder is NoDataViewHolder) -> {
            }

            else -> Logger.error(
                "Unmatched viewholder with: type '${item.javaClass}', holderClass '${holder.javaClass}'"
            )
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecyclerView.ViewHolder {
        // view types are the ordinals of ListItem.ItemType
        return when (ListItem.ItemType.values().firstOrNull { it.ordinal == viewType }) {
            ListItem.ItemType.ITEM -> ItemViewHolder.FACTORY.create(parent)
            ListItem.ItemType.PLACEHOLDER -> PlaceholderViewHolder.FACTORY.create(parent)
            ListItem.ItemType.NO_DATA -> NoDataViewHolder.FACTORY.create(parent)
            else -> {
                Logger.error("Unsupported view type '$viewType'")
                EmptyViewHolder.factory.create(parent)
            }
        }
    }
}
