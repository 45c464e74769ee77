/*
 * Builds the ordered rows of a TV title's episode list for a RecyclerView from five separately
 * assigned data lists and two loading flags. Assigning any list or calling a loading method
 * rebuilds the whole row list in generateNewList and hands it to submitList, which diffs it
 * against the current rows with DIFF_CALLBACK. While either flag is set, the list is a single
 * placeholder row. Otherwise it has one Episode row per episode entry that has a matching asset,
 * or a NoData row when none match. Binding passes the constructor's click callbacks to each
 * EpisodeViewHolder, and getEpisodeList turns the leading rows into AssetDto objects.
 */
package com.wb.wbfyc.domain.title.tv.watch

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.wb.brainiac.model.SeasonTitleSummary
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.player.download.DownloadItem
import download.AssetDto
import com.wb.wbfyc.domain.player.UiHelper
import com.wb.wbfyc.domain.title.tv.info.EmptyViewHolder
import com.wb.wbfyc.domain.title.tv.watch.EpisodesListAdapterItem.Type
import com.wb.wbfyc.domain.title.tv.watch.EpisodesListAdapterItem.Type.EPISODE
import com.wb.wbfyc.domain.title.tv.watch.EpisodesListAdapterItem.Type.EPISODE_PLACEHOLDER
import com.wb.wbfyc.domain.title.tv.watch.EpisodesListAdapterItem.Type.NO_DATA
import com.wb.wbfyc.extensions.findBestFit
import com.wb.wbfyc.view.DownloadButton

import timber.log.Timber

import kotlin.properties.Delegates

class TVWatchTabAdapter(
    private val downloadHelper: UiHelper,
    private val glide: RequestManager,
    private val onPlayClickListener: (Long?, Long?, Int?) -> Unit,
    private val onSynopsisClickListener: (Long?) -> Unit,
    private val onDownloadClickListener: (DownloadButton, Long?, String, String) -> Unit,
    private val onRemoveAndDownloadListener: (Long, Long, DownloadButton) -> Unit,
    private val onExpiredClickListener: (DownloadItem?, Int?) -> Unit
) : ListAdapter<EpisodesListAdapterItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * loadingStarted sets both flags. Each is cleared by its own finish method or by assigning
     * episodes or assets, and the placeholder row stays while either one is still true.
     */
    private var episodesPlaceholder: Boolean = false
    private var assetsPlaceholder: Boolean = false

    /**
     * Assigning a new list counts as the episode load having finished, so the episode flag is
     * cleared before the rebuild.
     */
    var episodes: List<Title> by Delegates.observable(emptyList()) { _, _, _ ->
        episodesPlaceholder = false
        submitList(generateNewList())
    }

    /**
     * Delegates.observable runs on every assignment, so the rows are rebuilt even when the new
     * list equals the old one.
     */
    var seasons: List<SeasonTitleSummary> by Delegates.observable(emptyList()) { _, _, _ ->
        submitList(generateNewList())
    }

    var thumbnails: List<VideoThumbnailURL> by Delegates.observable(emptyList()) { _, _, _ ->
        submitList(generateNewList())
    }

    var watchListDetails: List<WatchListDetail> by Delegates.observable(emptyList()) { _, _, _ ->
        submitList(generateNewList())
    }

    var assets: List<TitleAssetDetail> by Delegates.observable(emptyList()) { _, _, _ ->
        assetsPlaceholder = false
        submitList(generateNewList())
    }

    private fun generateNewList(): List<EpisodesListAdapterItem> {
        val list = mutableListOf<EpisodesListAdapterItem>()
        if (episodesPlaceholder || assetsPlaceholder) {
            list.add(EpisodePlaceholder())
        } else {
            // Seasons are walked by ascending seasonNumber and, within each, entries by ascending
            // episodeNumber, so rows come out in season-then-episode order whatever the input
            // order.
            seasons.sortedBy { it.seasonNumber }.forEach { seasonTitleSummary ->
                seasonTitleSummary.episodes!!.sortedBy { it.episodeNumber }.forEach { season ->
                    val asset =
                        assets.firstOrNull { asset1 -> asset1.titleId == season.titleId }
                    // The thumbnail and the watch-list detail are looked up by the matched asset's
                    // assetId, not by the entry's titleId, so neither can be found until the asset
                    // is.
                    val thumbnailUrl =
                        thumbnails.firstOrNull { thumbnailUrl -> asset != null && thumbnailUrl.videoId == asset.assetId }
                    val watchListDetail =
                        watchListDetails.firstOrNull { watchListDetail -> watchListDetail.assetId == asset?.assetId }
                    val title =
                        episodes.firstOrNull { video -> video.id == season.titleId }
                    // Entries with no asset carrying their titleId produce no row, so episodes
                    // appear only once assets arrive.
                    if (asset != null) {
                        list.add(Episode(seasonTitleSummary, season, asset, thumbnailUrl, watchListDetail, title))
                    }
                }
            }
        }
        // NoData is added only when nothing is loading and no entry matched an asset, for example
        // when seasons are set but assets are still empty after loadingFinished.
        if (!episodesPlaceholder && !assetsPlaceholder && list.isEmpty()) {
            list.add(NoData())
        }
        return list
    }

    /**
     * onCreateViewHolder reverses this by searching the Type values for the same ordinal.
     */
    override fun getItemViewType(position: Int) = getItem(position).type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (Type.values().firstOrNull { it.ordinal == viewType }) {
            EPISODE -> EpisodeViewHolder.create(parent)
            EPISODE_PLACEHOLDER -> EpisodePlaceholderViewHolder.create(parent)
            NO_DATA -> NoDataViewHolder.create(parent)
            else -> {
                // An ordinal that matches no Type still gets a holder, so creation never fails;
                // the case is only logged.
                Timber.w("Unsupported view type '$viewType'")
                EmptyViewHolder.create(parent)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (item is Episode && holder is EpisodeViewHolder) {
            holder.bind(
                downloadHelper, glide,
                item.seasonTitleSummary,
                item.episode,
                item.thumbnailUrl, item.watchListDetail, item.asset, onPlayClickListener, item.episodeTitle,
                onSynopsisClickListener,
                onDownloadClickListener,
                { downloadButton ->
                    val episodeAsset = (item as? Episode)?.asset
                    // The remove-and-download callback fires only for rows with an asset and
                    // passes that asset's assetId and titleId.
                    episodeAsset?.let {
                        onRemoveAndDownloadListener(it.assetId!!, it.titleId!!, downloadButton)
                    }
                }, { item, position ->
                    onExpiredClickListener(item, position)
                })
        } else if (!(item is EpisodePlaceholder && holder is EpisodePlaceholderViewHolder) && !(item is NoData && holder is NoDataViewHolder)) {
            // Placeholder and NoData rows need no binding, so only Episode rows paired with an
            // EpisodeViewHolder are bound; any other pairing is only logged.
            Timber.w("Unmatched viewholder with: type '${item.javaClass}', holderClass '${holder.javaClass}'")
        }
    }

    /**
     * Replaces the whole list with one placeholder row until both loads are reported finished.
     */
    fun loadingStarted() {
        episodesPlaceholder = true
        assetsPlaceholder = true
        submitList(generateNewList())
    }

    fun loadingFinished() {
        episodesPlaceholder = false
        assetsPlaceholder = false
        submitList(generateNewList())
    }

    fun loadingEpisodesFinished() {
        episodesPlaceholder = false
        submitList(generateNewList())
    }

    fun loadingAssetsFinished() {
        assetsPlaceholder = false
        submitList(generateNewList())
    }

    /**
     * Compares the given id with each season's defaultVideoId and returns the first season that
     * matches, or null.
     */
    fun getEpisode(assetId: Long): SeasonTitleSummary? {
        return seasons.firstOrNull { seasonTitleSummary -> seasonTitleSummary.defaultVideoId == assetId }
    }

    fun getEpisodeList(): ArrayList<AssetDto> {
        val list = ArrayList<AssetDto>()
        // Only the first 25 items are taken
        val maxCount = if (itemCount < 25) itemCount else 25
        // Row positions are counted, not episodes, so a placeholder or NoData row takes one of the
        // 25 slots and yields no AssetDto.
        for (i in 0 until maxCount) {
            val data = getItem(i)
            if (data is Episode) {
                with(data) {
                    // Example: a name like "Show - Pilot" gives the name "Show" and the subtitle
                    // "Pilot". "A - B - C" keeps "A" and "B" and drops the rest. A name without
                    // "-" is used for both, and a null name gives empty strings.
                    val assetNameSplit = asset?.name?.split("-") ?: emptyList()
                    val assetName: String
                    val assetSubtitle: String
                    if (assetNameSplit.size >= 2) {
                        assetName = assetNameSplit[0].trim()
                        assetSubtitle = assetNameSplit[1].trim()
                    } else {
                        assetName = assetNameSplit.firstOrNull()?.trim() ?: ""
                        assetSubtitle = assetName
                    }
                    // Missing ids fall back to 0 instead of skipping the row.
                    val assetId: Long = asset?.assetId ?: 0L
                    val titleId: Long = episode.titleId ?: 0L
                    // Uses the thumbnail that findBestFit picks for 1000, or an empty string when
                    // the row has no thumbnail or none is found.
                    val closestThumbnail = thumbnailUrl?.thumbnailList.findBestFit(1000)?.thumbnailUrl ?: ""
                    list.add(
                        AssetDto(
                            assetId, titleId, assetName, assetSubtitle, closestThumbnail
                        )
                    )
                }
            }
        }
        return list
    }

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<EpisodesListAdapterItem> =
            object : DiffUtil.ItemCallback<EpisodesListAdapterItem>() {
                // Rows are identified by id, so a row whose joined data changes is updated in
                // place rather than removed and reinserted; areContentsTheSame then decides by
                // equality of the item objects.
                override fun areItemsTheSame(
                    oldItem: EpisodesListAdapterItem, newItem: EpisodesListAdapterItem
                ) = oldItem.id == newItem.id

                override fun areContentsTheSame(
                    oldItem: EpisodesListAdapterItem, newItem: EpisodesListAdapterItem
                ) = oldItem == newItem
            }
    }
}
