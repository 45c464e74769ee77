/*
 * Turns three separately assigned lists, assets, thumbnails and watch-list progress, into
 * ListState rows for one RecyclerView. Assigning any of them, or calling resume, rebuilds the
 * whole row list and submits it, and ListAdapter diffs it by itemId and equality. Assets are
 * sorted by assetOrder and joined to their thumbnail by videoId and to their progress by assetId.
 * A pause flag suppresses every row until resume or new items, and bound rows report play clicks
 * with the asset and its last position.
 */
package tv.music

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.browse.AssetItem
import app.browse.ListState
import app.browse.NoDataState
import app.browse.PlaceholderState
import com.bumptech.glide.RequestManager
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import extras.ListItem
import extras.NoDataViewHolder
import extras.PlaceholderViewHolder
import info.EmptyViewHolder

class TitleMusicAdapter(
        private val glide: RequestManager,
        private val onPlayListener: (TitleAssetDetail, Int) -> Unit
) : ListAdapter<ListState, RecyclerView.ViewHolder>(diffCallback) {
    private var paused = false

    /**
     * Any assignment, even of an equal list, triggers a full rebuild and resubmit.
     */
    var thumbnails: List<VideoThumbnailURL> by kotlin.properties.Delegates.observable(emptyList()) { _, _, _ ->
        submitList(this.buildRows())
    }

    var watchListDetails: List<WatchListDetail> by kotlin.properties.Delegates.observable(emptyList()) { _, _, _ ->
        submitList(this.buildRows())
    }

    var items: List<TitleAssetDetail> by kotlin.properties.Delegates.observable(emptyList()) { _, _, newVal ->
        logging.Logger.debug("extraNewvalue: ${newVal.size}")
        // New items always end a pause, so a refresh started by pause shows rows as soon as assets
        // arrive.
        this.paused = false
        submitList(this.buildRows())
    }

    fun pause() {
        this.paused = true
    }

    fun resume() {
        this.paused = false
        submitList(this.buildRows())
    }

    private fun buildRows(): List<ListState> {
        val assets = mutableListOf<ListState>()

        // While paused no rows are built, not even the no-data row
        if (!this.paused) {
            // sortedWith is stable: assets with orders 3, 1, 1 come out as 1, 1, 3, with the two
            // 1s in their incoming order.
            val sortedList = items.sortedWith(Comparator { o1, o2 ->
                compareValues(o1.assetOrder, o2.assetOrder)
            })

            // find takes the first match; an asset with no thumbnail or watch-list entry gets null
            // for that field.
            val assetItems = sortedList
                    .map { assetDetail: TitleAssetDetail ->
                AssetItem(
                    asset = assetDetail,
                    thumbnailUrl = thumbnails.find { it.videoId == assetDetail.assetId },
                    watchListDetail = watchListDetails.find { it.assetId == assetDetail.assetId }
                )
            }

            assets.addAll(assetItems)
        }

        // Unpaused with no items gives one NoDataState row; paused gives an empty list.
        if (!this.paused && assets.isEmpty()) {
            assets.add(NoDataState())
        }

        return assets
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<ListState>() {
            // Rows with equal itemId but unequal contents are rebound in place rather than removed
            // and re-added.
            override fun areContentsTheSame(oldItem: ListState, newItem: ListState) = oldItem == newItem

            override fun areItemsTheSame(oldItem: ListState, newItem: ListState) = oldItem.itemId == newItem.itemId
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when {
            item is AssetItem && holder is TitleMusicViewHolder -> holder.bind(
                this.glide,
                item.thumbnailUrl,
                item.watchListDetail,
                item.asset
            ) {
                this.onPlayListener(
                    item.asset,
                    item.watchListDetail?.lastPositionSeconds() ?: 0
                )
            }
            // Placeholder and no-data holders have nothing to bind.
            item is PlaceholderState && holder is PlaceholderViewHolder -> {}
            item is NoDataState && holder is NoDataViewHolder -> {}
            else -> {
                logging.Logger.warn("Unmatched viewholder with: type '${item.javaClass}', holderClass '${holder.javaClass}'")
            }
        }
    }

    /**
     * View types are ItemType ordinals; an unknown row type maps to -1.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is AssetItem -> ListItem.ItemType.ITEM.ordinal
            is PlaceholderState -> ListItem.ItemType.PLACEHOLDER.ordinal
            is NoDataState -> ListItem.ItemType.NO_DATA.ordinal
            else -> -1
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (ListItem.ItemType.values().firstOrNull { it.ordinal == viewType }) {
            ListItem.ItemType.ITEM -> TitleMusicViewHolder.create(parent)
            ListItem.ItemType.PLACEHOLDER -> PlaceholderViewHolder.FACTORY.create(parent)
            ListItem.ItemType.NO_DATA -> NoDataViewHolder.FACTORY.create(parent)
            else -> {
                logging.Logger.warn("Unsupported view type '$viewType'")
                EmptyViewHolder.factory.create(parent)
            }
        }
}
