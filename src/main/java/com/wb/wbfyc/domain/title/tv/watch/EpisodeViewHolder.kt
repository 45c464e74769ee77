/*
 * Renders one episode row and sends its taps to lambdas passed into bind. bind fills the number,
 * name, synopsis, runtime, lock, progress and thumbnail, and sets the play, synopsis and download
 * handlers. It then restores saved download progress through UiHelper and checks the license, and
 * an expired-license tap is routed to one of two callbacks.
 */
package com.wb.wbfyc.domain.title.tv.watch

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.wb.brainiac.model.EpisodeTitleSummary
import com.wb.brainiac.model.SeasonTitleSummary
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.player.download.DownloadItem
import com.wb.wbfyc.R
import com.wb.wbfyc.databinding.ItemTvTitleWatchItemBinding
import com.wb.wbfyc.domain.player.UiHelper
import com.wb.wbfyc.extensions.findBestFit
import com.wb.wbfyc.view.AutoCropTransformation
import com.wb.wbfyc.view.DownloadButton


class EpisodeViewHolder(
    val binding: ItemTvTitleWatchItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): EpisodeViewHolder {
            val binding = ItemTvTitleWatchItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return EpisodeViewHolder(binding)
        }
    }

    /**
     * The click handlers read episode.defaultVideoId and titleId with !!, so a null there throws
     * when the row is tapped, not during bind.
     */
    fun bind(
        downloadHelperUI: UiHelper,
        glide: RequestManager,
        seasonTitleSummary: SeasonTitleSummary,
        episode: EpisodeTitleSummary,
        thumbnailUrl: VideoThumbnailURL?,
        watchListDetail: WatchListDetail?,
        asset: TitleAssetDetail?,
        onPlayClickListener: (videoId: Long?, contentId: Long?, lastPositionSeconds: Int?) -> Unit,
        episodeTitle: Title?,
        onSynopsisClickListener: (titleId: Long?) -> Unit,
        onDownloadClickListener: (downloadButton: DownloadButton, videoId: Long?, artworkUrl: String, contentName: String) -> Unit,
        onRemoveAndDownloadListener: (downloadButton: DownloadButton) -> Unit,
        onExpiredClickListener: (downloadItem: DownloadItem, position: Int) -> Unit
    ) {
        binding.apply {
            // Playback resumes from watchListDetail.resolveRemaining(), or from 0 when there is no
            // watch-list entry.
            root.setOnClickListener {
                onPlayClickListener.invoke(
                    episode.defaultVideoId!!,
                    episode.titleId!!,
                    watchListDetail?.resolveRemaining() ?: 0
                )
            }
            moreInfo.setOnClickListener { onSynopsisClickListener.invoke(episode.titleId!!) }
            // The format receives the season number first, then the episode number.
            episodeNumber.text = root.resources.getString(R.string.episode_number_format)
                .format(seasonTitleSummary.seasonNumber, episode.episodeNumber)
            displayName.text = episode.titleName
            // The short synopsis wins over the full one. The HTML is rendered and each blank-line
            // pair is collapsed, so a\n\nb becomes a\nb. Regex.replace returns a plain String, so
            // any HTML styling is lost.
            if (episodeTitle?.shortSynopsis.isNullOrEmpty().not()) {
                synopsis.text = Regex("\n\n").replace(Html.fromHtml(episodeTitle?.shortSynopsis), "\n")
            } else if (episodeTitle?.synopsis.isNullOrEmpty().not()) {
                synopsis.text = Regex("\n\n").replace(Html.fromHtml(episodeTitle?.synopsis), "\n")
            }
            // Shown only when one synopsis is non-empty; otherwise the old text stays but is
            // hidden.
            synopsis.isVisible = if (episodeTitle?.shortSynopsis.isNullOrEmpty().not()) {
                true
            } else if (episodeTitle?.synopsis.isNullOrEmpty().not()) {
                true
            } else {
                false
            }
            synopsis.setOnClickListener { onSynopsisClickListener.invoke(episode.titleId!!) }
            // Elvis binds tighter than >, so a null asset counts as 0 minutes. For example, 42
            // minutes uses the minutes format, while 0 falls back to seconds.
            runtime.text = if (asset?.runtimeMins ?: 0 > 0) {
                root.resources.getString(R.string.runtime_minutes_format).format(asset?.runtimeMins)
            } else {
                root.resources.getString(R.string.runtime_seconds_format).format(asset?.runtimeSeconds)
            }
            // Hidden when the asset or its runtime is null, so text formatted from a null value is
            // never shown.
            runtime.isVisible = asset?.runtime != null
            binding.mfaLock.isVisible = asset?.mfaRequired ?: false
            // Without a watch-list entry the bar gets max 100 and progress 0. Zero progress makes
            // the bar invisible while it keeps its layout space.
            progressBar.max = watchListDetail?.runtimeSeconds() ?: 100
            progressBar.progress = watchListDetail?.lastPositionSeconds() ?: 0
            binding.progressBar.isInvisible = binding.progressBar.progress == 0
            // The best fit is chosen against the width the layout params declare, not a measured
            // width.
            val thumb = thumbnailUrl?.thumbnailList.findBestFit(thumbnail.layoutParams.width)
            glide.load(thumb?.thumbnailUrl)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.ic_fyc_laurel)
                        .transforms(AutoCropTransformation(), CenterCrop())
                )
                .into(thumbnail)
            // The artwork is the chosen thumbnail URL, and the content name is the episode-number
            // text read at click time.
            download.setOnClickListener {
                onDownloadClickListener.invoke(
                    download,
                    episode.defaultVideoId!!,
                    thumb?.thumbnailUrl ?: "",
                    this.episodeNumber.text.toString()
                )
            }
            // restore download progress
            checkIfDownloaded(episode, downloadHelperUI)
            // check license
            episode.defaultVideoId?.let {
                // checkLicense reports whether the video is licensed. Its callback ignores a null
                // item; it calls remove-and-download when videoForensics is set, and otherwise
                // calls the expired callback with the holder's position at tap time.
                val licensed = downloadHelperUI.checkLicense(it, download, expired) { downloadItem ->
                    downloadItem?.let { item ->
                        if (item.videoForensics != null) {
                            onRemoveAndDownloadListener.invoke(download)
                        } else {
                            onExpiredClickListener.invoke(item, absoluteAdapterPosition)
                        }
                    }
                }
                // Only an unlicensed video changes the button here: stream-only assets remove it
                // from the layout, and any other asset shows it.
                if (!licensed) {
                    if (asset?.streamOnly == true) {
                        download.isGone = true
                    } else {
                        download.isVisible = true
                    }
                }
            }
        }
    }

    /**
     * Does nothing when defaultVideoId is null; otherwise UiHelper restores that video's progress
     * onto the download button.
     */
    private fun checkIfDownloaded(episode: EpisodeTitleSummary, downloadHelper: UiHelper) {
        episode.defaultVideoId?.let {
            downloadHelper.restoreProgress(it, binding.download)
        }
    }
}
