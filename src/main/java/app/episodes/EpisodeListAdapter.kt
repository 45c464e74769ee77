/*
 * Turns several separately loaded lists (seasons, episode titles, assets, thumbnails and
 * watch-list details) into one RecyclerView list of episode rows. Every setter and load callback
 * rebuilds the whole list through buildItems and passes it to ListAdapter.submitList, which diffs
 * it against the previous list with diffCallback. Two pending flags are raised together by
 * showPlaceholders and cleared separately, and while either is set a single placeholder row is
 * shown instead of the data. Each row's view type is the ordinal of its PlaceholderType, which
 * onCreateViewHolder maps back to a view holder, and onBindViewHolder wires the constructor's
 * click callbacks into episode rows.
 */
package app.episodes

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.player.resume.DownloadButtonHelper
import logging.Logger
import com.bumptech.glide.j_2
import com.wb.brainiac.model.SeasonTitleSummary
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.player.download.DownloadItem
import com.wb.wbfyc.view.DownloadButton
import info.content.EmptyViewHolder
import kotlin.properties.Delegates

/**
 * Displays the episodes of all seasons, ordered by season and episode number.
 */
internal class EpisodeListAdapter(
    private val downloadHelper: DownloadButtonHelper,
    private val glide: j_2,
    private val onPlayClickListener: (assetId: Long, adamId: Long, position: Int) -> Unit,
    private val onSynopsisClickListener: (Long) -> Unit,
    private val onDownloadClickListener: (buttonView: DownloadButton, assetId: Long, ddsId: String?, titleId: String?) -> Unit,
    private val onRemoveAndDownloadListener: (assetId: Long, titleId: Long, button: DownloadButton) -> Unit,
    private val onExpiredClickListener: (item: DownloadItem?, position: Int) -> Unit
) : ListAdapter<WatchItem, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Setting episodes also clears seasonsPending, so a new title list ends the season side of the
     * placeholder state even without onSeasonsLoaded.
     */
    var episodes: List<Title> by Delegates.observable(emptyList()) { _, _, _ ->
        seasonsPending = false
        submitList(buildItems())
    }
    /**
     * Together with assetsPending, this keeps buildItems returning only the placeholder row, and
     * both must be false before real rows or the no-data row appear.
     */
    private var seasonsPending = false
    private var assetsPending = false

    /**
     * Observable list, when seasons set trigger a list submission.
     */
    var seasons: List<SeasonTitleSummary> by Delegates.observable(emptyList()) { _, _, _ ->
        submitList(buildItems())
    }

    /**
     * Observable list, when thumbnails set trigger a list submission.
     */
    var thumbnails: List<VideoThumbnailURL> by Delegates.observable(emptyList()) { _, _, _ ->
        submitList(buildItems())
    }

    /**
     * Observable list, when watchListDetails set trigger a list submission.
     */
    var watchListDetails: List<WatchListDetail> by Delegates.observable(emptyList()) { _, _, _ ->
        submitList(buildItems())
    }

    /**
     * Observable list, when assets set trigger a list submission.
     */
    var assets: List<TitleAssetDetail> by Delegates.observable(emptyList()) { _, _, _ ->
        assetsPending = false
        // The flag is cleared before rebuilding, so buildItems already sees the new assets as
        // loaded.
        submitList(buildItems())
    }


    /**
     * Builds the displayed items: a placeholder while loading, otherwise one item per episode
     * that has an asset, or a no-data item if there is none.
     */
    private fun buildItems(): List<WatchItem> {
        val items = mutableListOf<WatchItem>()

        if (seasonsPending || assetsPending) {
            items.add(
                EpisodePlaceholder()
            )
        } else {
            // Sorting seasons by seasonNumber and episodes by episodeNumber orders the rows season
            // by season, whatever order the data arrived in, and sortedBy is stable, so equal
            // numbers keep their input order.
            val seasonList = seasons.sortedBy { it.seasonNumber }
            for (season in seasonList) {
                // This throws if a season's episodes list is null.
                val episodeList = season.episodes!!.sortedBy { it.episodeNumber }

                for (episode in episodeList) {
                    // Each lookup scans its whole list for every episode and takes the first
                    // match, so later duplicates are ignored and the work grows with episodes
                    // times list size.
                    val asset: TitleAssetDetail? = assets.firstOrNull { asset ->
                        asset.titleId == episode.titleId
                    }
                    // A thumbnail is matched through the asset, not the episode: its videoId must
                    // equal the asset's assetId, so none is found when the asset or its id is
                    // missing.
                    val thumbnail: VideoThumbnailURL? = thumbnails.firstOrNull { thumbnail ->
                        asset?.assetId?.let { assetId -> thumbnail.videoId == assetId } ?: false
                    }
                    val wlDetail: WatchListDetail? = watchListDetails.firstOrNull { wlDetail ->
                        wlDetail.assetId == asset?.assetId
                    }
                    // An episode with a null titleId never gets a title.
                    val title = episodes.firstOrNull { title ->
                        val titleId = episode.titleId
                        titleId?.let { title.id == titleId } ?: false
                    }

                    // Only episodes with a matching asset become rows, so a season of four
                    // episodes with assets for two of them yields two rows.
                    asset?.let {
                        items.add(
                            EpisodeItem(
                                seasonTitleSummary = season,
                                episode = episode,
                                asset = asset,
                                thumbnailUrl = thumbnail,
                                watchListDetail = wlDetail,
                                episodeTitle = title
                            ))
                    }
                }
            }
        }

        // The no-data row is added only once loading has finished and no episode had an asset,
        // because while loading the list already holds the placeholder.
        if (!seasonsPending && !assetsPending && items.isEmpty()) {
            items.add(
                NoDataItem()
            )
        }

        return items
    }

    /**
     * This clears the asset flag without replacing assets, and the placeholder stays until the
     * season side is cleared as well.
     */
    fun onAssetsLoaded() {
        assetsPending = false
        submitList(buildItems())
    }

    fun onSeasonsLoaded() {
        seasonsPending = false
        submitList(buildItems())
    }

    /**
     * Raising both flags collapses the list to one placeholder row until each side is cleared by
     * its setter or load callback.
     */
    fun showPlaceholders() {
        seasonsPending = true
        assetsPending = true
        submitList(buildItems())
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is the PlaceholderType ordinal, which onCreateViewHolder turns back into
        // the enum, so reordering the enum changes both sides together.
        return getItem(position).getType().ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when {
            item is EpisodeItem && holder is EpisodeViewHolder -> {
                holder.bind(
                    downloadHelper,
                    glide,
                    item.seasonTitleSummary,
                    item.episode,
                    item.thumbnailUrl,
                    item.watchListDetail,
                    item.asset,
                    onPlayClickListener,
                    item.episodeTitle,
                    onSynopsisClickListener,
                    onDownloadClickListener,
                    {
                        // Remove-and-download fires only for a row with an asset, and it throws if
                        // assetId or titleId is null.
                        val asset = item.asset
                        if (asset != null) {
                            onRemoveAndDownloadListener.invoke(
                                asset.assetId!!,
                                asset.titleId!!,
                                it
                            )
                        }
                    },
                    { downloadItem, itemPosition ->
                        onExpiredClickListener.invoke(downloadItem, itemPosition)
                    }
                )
            }
            item is EpisodePlaceholder && holder is EpisodePlaceholderViewHolder -> {
                // do nothing
            }
            item is NoDataItem && holder is NoDataViewHolder -> {
                // do nothing
            }
            else -> {
                // A row whose holder has an unexpected class is logged and left unbound.
                Logger.log("Unmatched viewholder with: type '${item.javaClass}', holderClass '${holder.javaClass}'")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An ordinal with no enum constant yields null and falls to the else branch, which logs it
        // and returns an EmptyViewHolder.
        return when (WatchItem.PlaceholderType.values().find { type -> type.ordinal == viewType }) {
            WatchItem.PlaceholderType.EPISODE       -> EpisodeViewHolder.FACTORY.create(parent)
            WatchItem.PlaceholderType.NO_DATA       -> NoDataViewHolder.FACTORY.create(parent)
            WatchItem.PlaceholderType.EPISODE_PLACEHOLDER    -> EpisodePlaceholderViewHolder.factory.create(parent)

            else                              -> {
                Logger.log("Unsupported view type '$viewType'")
                EmptyViewHolder.create(parent)
            }
        }
    }

    companion object {
        /**
         * Rows count as the same item when getItemId matches, and they are redrawn only when
         * equals reports a difference.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<WatchItem>() {
            override fun areItemsTheSame(
                oldItem: WatchItem,
                newItem: WatchItem
            ) = oldItem.getItemId() == newItem.getItemId()


            override fun areContentsTheSame(
                oldItem: WatchItem,
                newItem: WatchItem
            ) = oldItem == newItem
        }
    }
}
