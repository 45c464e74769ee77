/*
 * Builds the rows of a TV title's episode list from five lists that are set separately, and
 * rebuilds and resubmits the whole row list whenever any of them or a loading flag changes.
 * generateNewList walks seasons in season-number order and each season's episodes in
 * episode-number order. It emits an Episode row only when an asset matches the episode's title id,
 * then joins in the thumbnail, watch-list detail and full title by asset or title id. Two
 * placeholder flags decide whether an empty result shows a NoData row, and getEpisodeList exports
 * the leading rows as AssetDto.
 */
package com.wb.wbfyc.tvdomain.title.tv.watch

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
import com.wb.wbfyc.domain.title.tv.watch.NoDataViewHolder
import com.wb.wbfyc.domain.title.tv.info.EmptyViewHolder
import com.wb.wbfyc.domain.title.tv.watch.Episode
import com.wb.wbfyc.domain.title.tv.watch.EpisodePlaceholder
import com.wb.wbfyc.domain.title.tv.watch.EpisodePlaceholderViewHolder
import com.wb.wbfyc.domain.title.tv.watch.EpisodesListAdapterItem
import com.wb.wbfyc.domain.title.tv.watch.NoData
import com.wb.wbfyc.extensions.findBestFit
import kotlin.properties.Delegates
import timber.log.Timber

class TVWatchTabAdapter(
  private val glide: RequestManager,
  private val onPlayClickListener: (assetId: Long, titleId: Long, positionSeconds: Int) -> Unit,
  private val onSynopsisClickListener: (titleId: Long) -> Unit,
  private val onExpiredClickListener: (downloadItem: DownloadItem) -> Unit
) :
  ListAdapter<EpisodesListAdapterItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

  /**
   * Setting assets, even to an empty list, clears the asset placeholder flag before rebuilding, so
   * an empty result can then turn into a NoData row.
   */
  var assets: List<TitleAssetDetail> by Delegates.observable(emptyList()) { _, _, _ ->
    assetsPlaceholder = false
    submitList(generateNewList())
  }
  /**
   * Starts true so that an empty list shows no NoData row until loading of both episodes and
   * assets has been reported done.
   */
  private var assetsPlaceholder = true

  var episodes: List<Title> by Delegates.observable(emptyList()) { _, _, _ ->
    episodesPlaceholder = false
    submitList(generateNewList())
  }
  private var episodesPlaceholder = true

  /**
   * Unlike assets and episodes, setting seasons, thumbnails or watch-list details leaves both
   * placeholder flags untouched.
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

  private fun generateNewList(): List<EpisodesListAdapterItem> {
    val list = mutableListOf<EpisodesListAdapterItem>()

    // Each season must carry a non-null episodes list, since !! throws otherwise.
    seasons.sortedBy { it.seasonNumber }.forEach { season ->
      season.episodes!!.sortedBy { it.episodeNumber }.forEach { episodeTitle ->
        val titleAsset = assets.find { it.titleId == episodeTitle.titleId }
        // Thumbnail and watch-list detail are matched by asset id, not title id, so they depend on
        // the asset found just above.
        val videoThumbnails = thumbnails.find { it.videoId == titleAsset?.assetId }
        val watchListDetail = watchListDetails.find { it.assetId == titleAsset?.assetId }
        val originalTitle = episodes.find { it.id == episodeTitle.titleId }

        // An episode with no matching asset is left out, so seasons or episodes set before assets
        // yield no rows.
        if (titleAsset != null) {
          list.add(
            Episode(
              seasonTitleSummary = season,
              episode = episodeTitle,
              asset = titleAsset,
              thumbnailUrl = videoThumbnails,
              watchListDetail = watchListDetail,
              episodeTitle = originalTitle
            )
          )
        }
      }
    }

    // If no data nor placeholders then show no data
    if (!episodesPlaceholder && !assetsPlaceholder && list.isEmpty()) {
      list.add(NoData())
    }

    return list
  }

  fun getEpisodeList(): ArrayList<AssetDto> {
    val items = arrayListOf<AssetDto>()
    // Caps the scan at the first 25 rows, for example 3 rows for 3 items and 25 for 40.
    // Non-Episode rows in that range are skipped, so fewer DTOs may result.
    val size = if (itemCount < 25) itemCount else 25
    for (i in 0 until size) {
      val item = getItem(i)
      if (item is Episode) {
        // Splits the asset name on "-". "S1 - E2" gives season "S1" and episode "E2", and any
        // parts after the second are dropped. A name without a dash fills both with the same text,
        // and a null name leaves both empty.
        val seasonEpisode = item.asset?.name?.split("-") ?: emptyList()
        val season = if (seasonEpisode.size >= 2) {
          seasonEpisode[0].trim()
        } else seasonEpisode.firstOrNull()?.trim().orEmpty()
        val episode = if (seasonEpisode.size >= 2) {
          seasonEpisode[1].trim()
        } else seasonEpisode.firstOrNull()?.trim().orEmpty()

        // Missing asset or title ids are sent as 0.
        val assetId = item.asset?.assetId ?: 0L
        val titleId = item.episode.titleId ?: 0L
        // The season text fills the title slot and the episode text fills the synopsis slot of
        // AssetDto.
        val epTitle = season
        val synopsis = episode
        // Takes the best fit for 1000 from the thumbnail list, or an empty string when there is
        // none.
        val thumbnailUrl =
          item.thumbnailUrl?.thumbnailList.findBestFit(1000)?.thumbnailUrl.orEmpty()
        items.add(
          AssetDto(
            assetId,
            titleId,
            epTitle,
            synopsis,
            thumbnailUrl
          )
        )
      }
    }
    return items
  }

  companion object {

    /**
     * Rows count as the same item when their ids match and as unchanged when they are equal, which
     * lets DiffUtil animate changes instead of redrawing every row.
     */
    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<EpisodesListAdapterItem>() {
      override fun areContentsTheSame(
        oldItem: EpisodesListAdapterItem,
        newItem: EpisodesListAdapterItem
      ) =
        oldItem == newItem

      override fun areItemsTheSame(
        oldItem: EpisodesListAdapterItem,
        newItem: EpisodesListAdapterItem
      ) = oldItem.id == newItem.id
    }
  }

  override fun getItemViewType(position: Int): Int {
    val adapterItem = getItem(position)

    // The view type is the ordinal of the row's Type, and onCreateViewHolder maps it back to the
    // enum.
    return adapterItem.type.ordinal
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (EpisodesListAdapterItem.Type.values().find { it.ordinal == viewType }) {
      EpisodesListAdapterItem.Type.EPISODE -> EpisodeTVViewHolder.create(parent)
      EpisodesListAdapterItem.Type.EPISODE_PLACEHOLDER -> EpisodePlaceholderViewHolder.create(
        parent
      )
      EpisodesListAdapterItem.Type.NO_DATA -> NoDataViewHolder.create(parent)
      // An ordinal with no matching Type is logged and gets an empty holder instead of throwing.
      null -> {
        Timber.w("Unsupported view type '$viewType'")
        EmptyViewHolder.create(parent)
      }
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val adapterItem = getItem(position)
    when {
      // Binding happens only when the row kind and holder kind agree; any other pairing falls to
      // the warning below.
      adapterItem is Episode && holder is EpisodeTVViewHolder -> {
        holder.bind(
          glide = glide,
          seasonTitleSummary = adapterItem.seasonTitleSummary,
          episode = adapterItem.episode,
          thumbnailUrl = adapterItem.thumbnailUrl,
          watchListDetail = adapterItem.watchListDetail,
          asset = adapterItem.asset,
          episodeTitle = adapterItem.episodeTitle,
          onPlayClickListener = onPlayClickListener,
          onSynopsisClickListener = onSynopsisClickListener,
          onExpiredClickListener = { downloadItem ->
            onExpiredClickListener.invoke(downloadItem)
          }
        )
      }
      // Placeholder and no-data holders need no binding
      adapterItem is EpisodePlaceholder && holder is EpisodePlaceholderViewHolder -> Unit
      adapterItem is NoData && holder is NoDataViewHolder -> Unit
      else -> {
        Timber.w("Unmatched viewholder with: type '${adapterItem::class.java}', holderClass '${holder::class.java}'")
      }
    }
  }

  /**
   * Sets both flags again so a reload does not flash the NoData row while the lists are still
   * empty.
   */
  fun loadingStarted() {
    episodesPlaceholder = true
    assetsPlaceholder = true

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

  fun loadingFinished() {
    episodesPlaceholder = false
    assetsPlaceholder = false

    submitList(generateNewList())
  }
}
