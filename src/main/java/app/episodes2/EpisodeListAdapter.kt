/*
 * Builds the rows of an episode RecyclerView from several lists that are set separately. Each
 * setter or filter call rebuilds the whole list: seasons sorted by season number, then each
 * season's episodes sorted by episode number, joined with their asset, thumbnail, watch-list
 * detail and title. ListAdapter then diffs the new list against the old one. Two flags decide
 * whether an empty result becomes a single NoDataItem row. View types are the ordinal of each
 * item's type, and onCreateViewHolder maps them back to holders.
 */
package app.episodes2

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.episodes.EpisodeItem
import app.episodes.EpisodePlaceholder
import app.episodes.EpisodePlaceholderViewHolder
import app.episodes.NoDataItem
import app.episodes.WatchItem
import app.episodes.WatchItem.PlaceholderType
import app.logging.Logger
import app.search.ui.NoDataViewHolder
import com.bumptech.glide.RequestManager
import com.wb.brainiac.model.EpisodeTitleSummary
import com.wb.brainiac.model.SeasonTitleSummary
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.player.download.DownloadItem
import info.content.EmptyViewHolder
import kotlin.properties.Delegates

class EpisodeListAdapter(
    private val glide: RequestManager,
    private val onPlayClickListener: (watchId: Long, movieAndEpisodeId: Long?, titleId: Int) -> Unit,
    private val onSynopsisClickListener: (titleId: Long) -> Unit,
    private val onExpiredClickListener: (DownloadItem) -> Unit
) : ListAdapter<WatchItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Cleared by the assets setter and by hideEmptyState, and set again only by clearFilter. While
     * it is true, buildItems never appends a NoDataItem.
     */
    private var isEmptyStateAllowed = true

    companion object {
        /**
         * Rows with the same itemId count as the same row, so they animate as a move or change
         * rather than a remove plus an insert. Contents are compared with the items' equals, which
         * decides whether a row is rebound.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<WatchItem>() {
            override fun areItemsTheSame(oldItem: WatchItem, newItem: WatchItem): Boolean {
                return oldItem.itemId == newItem.itemId
            }

            override fun areContentsTheSame(oldItem: WatchItem, newItem: WatchItem): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Default is show all episodes.
     * If [episodes] are set explicitly, we know we're viewing the filtered view.
     */
    private var isUnfiltered = true

    /**
     * Delegates.observable calls this on every assignment, even with an equal list. Any assignment
     * therefore switches to the filtered view and rebuilds.
     */
    var episodes: List<Title> by Delegates.observable(emptyList()) { _, _, _ ->
        isUnfiltered = false
        submitList(buildItems())
    }

    /**
     * Every rebuild scans assets, thumbnails, watch-list details and episodes once per episode, so
     * its cost grows with their combined sizes.
     */
    var seasons: List<SeasonTitleSummary> by Delegates.observable(emptyList()) { _, _, _ ->
        submitList(buildItems())
    }

    var thumbnails: List<VideoThumbnailURL> by Delegates.observable(emptyList()) { _, _, _ ->
        submitList(buildItems())
    }

    var watchListDetails: List<WatchListDetail> by Delegates.observable(emptyList()) { _, _, _ ->
        submitList(buildItems())
    }

    /**
     * Clearing the flag here is one of the two conditions that let an empty result show the
     * NoDataItem row.
     */
    var assets: List<TitleAssetDetail> by Delegates.observable(emptyList()) { _, _, _ ->
        isEmptyStateAllowed = false
        submitList(buildItems())
    }

    /**
     * Builds the list of items from the provided list of [seasons] and [assets]
     */
    private fun buildItems(): List<WatchItem> {
        val items = mutableListOf<WatchItem>()
        // Each season must have a non-null episodes list, or the !! throws. Because sortedWith is
        // stable, seasons or episodes with equal numbers keep their input order.
        seasons.sortedWith(SeasonComparator()).forEach { season ->
            season.episodes!!.sortedWith(EpisodeComparator()).forEach { episode ->
                /*
                    Some episodes might not have a video/asset; only episodes with an asset
                    become episode items.
                */
                val asset = assets.firstOrNull { asset -> asset.titleId == episode.titleId }
                val assetId = asset?.assetId
                // Each lookup takes the first match, and any later duplicates are ignored.
                val thumbnail = thumbnails.firstOrNull { asset != null && assetId != null && it.videoId == assetId }
                val watchListDetail = watchListDetails.firstOrNull { episodeWatchList -> episodeWatchList.assetId == asset?.assetId }
                // This stays null until episodes holds a Title with the matching id. The row is
                // still built without it.
                val title = episodes.firstOrNull { title -> title.id == episode.titleId }

                // Episodes without a matching asset produce no row at all, whatever the other
                // lists hold.
                if (asset != null) {
                    items += EpisodeItem(season, episode, asset, thumbnail, watchListDetail, title)
                }
            }
        }
        /**
         * Only add an empty state item if all the episodes are filtered out.
         */
        if (!isUnfiltered && !isEmptyStateAllowed && items.isEmpty()) {
            items += NoDataItem()
        }
        return items
    }

    /**
     * When first rendered, episodes are shown in loading state before displaying episodes list
     * or empty state. When we're done fetching episodes, only apply empty state upon filtering.
     */
    fun hideEmptyState() {
        // Once this flag is cleared, only clearFilter sets it back, so an empty filtered result
        // can show the NoDataItem row.
        isEmptyStateAllowed = false
        submitList(buildItems())
    }

    /**
     * The default will show all episodes prior to filtering (unfiltered view).
     * Filtered view will show only episodes that match results from the filter query.
     */
    fun applyFilter() {
        // This rebuilds from the current lists, so it only changes whether an empty result shows
        // NoDataItem.
        isUnfiltered = false
        submitList(buildItems())
    }

    fun clearFilter() {
        isUnfiltered = true
        // Both flags are reset, so no NoDataItem can appear until a filter or the empty-state
        // flags are changed again.
        isEmptyStateAllowed = true
        submitList(buildItems())
    }

    override fun getItemViewType(position: Int): Int {
        // Item types are stored as their ordinal here, and onCreateViewHolder maps the ordinal
        // back to a PlaceholderType.
        return getItem(position).type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Only an EpisodeItem in an EpisodeViewHolder receives data. Placeholder and no-data rows
        // have nothing to bind.
        if (item is EpisodeItem && holder is EpisodeViewHolder) {
            holder.bind(
                glide,
                item.seasonTitleSummary,
                item.episode,
                item.thumbnailUrl,
                item.watchListDetail,
                item.asset,
                onPlayClickListener,
                item.episodeTitle,
                onSynopsisClickListener,
                { onExpiredClickListener(it) }
            )
        } else if ((item is EpisodePlaceholder && holder is EpisodePlaceholderViewHolder) ||
            (item is NoDataItem && holder is NoDataViewHolder)) {
            //no-op
        } else {
            // A mismatched item and holder pair is only logged, and the holder stays unbound.
            Logger.log(
                "Unmatched viewholder with: " +
                "type '${item::class.java}', holderClass '${holder::class.java}'"
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (val type =
            PlaceholderType.values().firstOrNull { type -> type.ordinal == viewType }) {
            PlaceholderType.EPISODE -> EpisodeViewHolder.create(parent)
            PlaceholderType.EPISODE_PLACEHOLDER -> EpisodePlaceholderViewHolder.create(
                parent
            )
            PlaceholderType.NO_DATA -> NoDataViewHolder.create(parent)
            else -> {
                Logger.log("Unsupported view type '$viewType'")
                // A holder is still returned for an unknown type, so RecyclerView gets a view
                // instead of an exception.
                EmptyViewHolder.create(parent)
            }
        }
    }

    private class SeasonComparator : Comparator<SeasonTitleSummary> {
        override fun compare(o1: SeasonTitleSummary, o2: SeasonTitleSummary): Int {
            // compareValues puts null numbers before any number.
            return compareValues(o1.seasonNumber, o2.seasonNumber)
        }
    }

    private class EpisodeComparator : Comparator<EpisodeTitleSummary> {
        override fun compare(o1: EpisodeTitleSummary, o2: EpisodeTitleSummary): Int {
            return compareValues(o1.episodeNumber, o2.episodeNumber)
        }
    }
}
