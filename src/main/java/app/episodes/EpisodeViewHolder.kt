/*
 * Binds one episode row of a RecyclerView. bind fills the number, title, synopsis, runtime, watch
 * progress and thumbnail, and wires play, synopsis, download and expiry callbacks back to the
 * caller. Child views are found through a per-holder cache, so later binds of a recycled row reuse
 * the same view references. Download state comes from DownloadButtonHelper: saved progress is
 * restored first, then the expiry check decides whether the stream-only flag sets the button's
 * visibility.
 */
package app.episodes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.text.Html
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ext.closestThumbnailByWidth
import app.player.resume.DownloadButtonHelper
import app.ui.AutoCropTransformation
import ui.ViewIds

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.i_2
import com.wb.brainiac.model.EpisodeTitleSummary
import com.wb.brainiac.model.SeasonTitleSummary
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.player.download.DownloadItem
import com.wb.wbfyc.R
import com.wb.wbfyc.view.DownloadButton

import l3.h_2

class EpisodeViewHolder(
    val containerView: View
) : RecyclerView.ViewHolder(containerView) {
    /**
     * Maps each view id to the child found for it and lives as long as the holder, so a recycled
     * row pays for each lookup once.
     */
    private val viewCache = mutableMapOf<Int, View>()

    // Looks a child view up once and keeps it for later calls
    private fun findViewById(id: Int): View? {
        // Only hits are cached; an id with no matching child returns null and is searched again on
        // every call, and the callers' casts then throw.
        var view = viewCache[id]
        if (view == null) {
            view = containerView.findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /**
     * Restores saved download progress onto the download button for the episode's default video;
     * when that id is null nothing is restored.
     */
    private fun bindDownloadState(
        summary: EpisodeTitleSummary,
        downloadHelperUI: DownloadButtonHelper
    ) {
        with(summary.defaultVideoId) {
            this
                ?.toLong()
                ?.let {
                    val btn = findViewById(ViewIds.download) as DownloadButton
                    downloadHelperUI.restoreProgress(it, btn)
                }
        }
    }

    /**
     * Each call overwrites text, visibility and listeners. Runtime shows minutes when runtimeMins
     * is above 0, else seconds (runtimeMins 0 and runtimeSeconds 45 give the seconds string), and
     * is visible only when runtime is non-null. The progress bar's max is runtimeSeconds(), or 100
     * with no watch-list detail. It becomes INVISIBLE rather than GONE at progress 0, so it keeps
     * its space in the layout.
     */
    fun bind(
        downloadHelperUI: DownloadButtonHelper,
        glide: RequestManager,
        seasonTitleSummary: SeasonTitleSummary,
        episode: EpisodeTitleSummary,
        thumbnails: VideoThumbnailURL?,
        watchListDetail: WatchListDetail?,
        assetDetail: TitleAssetDetail?,
        onPlayClickListener: (videoId: Long, titleId: Long, resumePoint: Int) -> Unit,
        episodeTitle: Title?,
        onSynopsisClickListener: (titleId: Long) -> Unit,
        onDownloadClickListener: (DownloadButton, videoId: Long, thumbnail: String, name: String) -> Unit,
        onRemoveAndDownloadListener: (DownloadButton) -> Unit,
        onExpiredClickListener: (item: DownloadItem, position: Int) -> Unit
    ) {
        // listeners
        containerView.setOnClickListener {
            // Throws if the episode has no default video id or title id; with no watch-list detail
            // the resume point is 0.
            onPlayClickListener(
                episode.defaultVideoId!!,
                episode.titleId!!,
                watchListDetail?.resolveRemaining() ?: 0
            )
        }
        (findViewById(ViewIds.synopsisButton) as TextView).setOnClickListener {
            onSynopsisClickListener(episode.titleId!!)
        }

        (findViewById(ViewIds.episodeNumber) as TextView).text =
            containerView.resources.getString(R.string.episodeNumber).format(
                seasonTitleSummary.seasonNumber,
                episode.episodeNumber
            )
        (findViewById(ViewIds.titleName) as TextView).text = episode.titleName

        // The short synopsis wins over the full one; when neither is present the old text stays,
        // but the view is hidden below.
        if (episodeTitle?.shortSynopsis.isNullOrEmpty().not()) {
            (findViewById(ViewIds.synopsis) as TextView).text = Html.fromHtml(episodeTitle?.shortSynopsis)
                .trim()
        } else if (episodeTitle?.synopsis.isNullOrEmpty().not()) {
            (findViewById(ViewIds.synopsis) as TextView).text = Html.fromHtml(episodeTitle?.synopsis)
                .trim()
        }
        (findViewById(ViewIds.synopsis) as TextView).visibility =
            if (episodeTitle?.shortSynopsis.isNullOrEmpty().not().or(
                    episodeTitle?.synopsis.isNullOrEmpty().not()
                )
            ) View.VISIBLE else View.GONE

        (findViewById(ViewIds.synopsis) as TextView).setOnClickListener {
            onSynopsisClickListener(episode.titleId!!)
        }

        (findViewById(ViewIds.runtime) as TextView).text =
            if ((assetDetail?.runtimeMins ?: 0) > 0) containerView.resources.getString(R.string.episodeRuntimeMinutes).format(
                assetDetail?.runtimeMins
            )
            else containerView.resources.getString(R.string.episodeRuntimeSeconds).format(
                assetDetail?.runtimeSeconds
            )
        (findViewById(ViewIds.runtime) as TextView).visibility =
            if (assetDetail?.runtime != null) View.VISIBLE else View.GONE
        (findViewById(ViewIds.mfaIcon) as ImageView).visibility =
            if (assetDetail?.mfaRequired == true) View.VISIBLE else View.GONE
        (findViewById(ViewIds.watchProgress) as ProgressBar).max = watchListDetail?.runtimeSeconds() ?: 100
        (findViewById(ViewIds.watchProgress) as ProgressBar).progress =
            watchListDetail?.lastPositionSeconds() ?: 0
        (findViewById(ViewIds.watchProgress) as ProgressBar).visibility =
            if ((findViewById(ViewIds.watchProgress) as ProgressBar).progress == 0) View.INVISIBLE else View.VISIBLE
        // image
        val closestThumbnail = thumbnails?.thumbnailList.closestThumbnailByWidth(
            (findViewById(ViewIds.thumbnail) as ImageView).layoutParams.width
        )
        // closestThumbnail is null when no thumbnail matches, so the load gets a null URL; the
        // download listener reuses the same URL.
        glide
            .load(closestThumbnail?.thumbnailUrl)
            .apply(
                h_2()
                    .a0(R.drawable.ic_wb_logo_badge_darkgray_24dp)
                    .n0(AutoCropTransformation(), i_2())
            )
            .into(findViewById(ViewIds.thumbnail) as ImageView)

        (findViewById(ViewIds.download) as DownloadButton).setOnClickListener {
            // The download name is the formatted episode number label, and a missing thumbnail
            // becomes an empty string.
            onDownloadClickListener(
                findViewById(ViewIds.download) as DownloadButton,
                episode.defaultVideoId!!,
                closestThumbnail?.thumbnailUrl.orEmpty(),
                (findViewById(ViewIds.episodeNumber) as TextView).text.toString()
            )
        }

        bindDownloadState(episode, downloadHelperUI)
        // When the expiry check returns false, the download button is hidden for stream-only
        // assets and shown otherwise; when it returns true, its visibility is left as it is here.
        if (!downloadHelperUI.bindExpiryState(
                episode.defaultVideoId!!,
                findViewById(ViewIds.download) as DownloadButton,
                findViewById(ViewIds.expired) as ImageView
            )
            {
                // A null item is ignored; an item carrying videoForensics goes to
                // remove-and-download, any other to the expired handler together with k().
                if (it != null) {
                    if (it.videoForensics != null) {
                        onRemoveAndDownloadListener(findViewById(ViewIds.download) as DownloadButton)
                    } else onExpiredClickListener(it, k())
                }
            }
        ) {
            //if StreamOnly is true, then hide 'Download' button
            if (assetDetail?.streamOnly == true)
                (findViewById(ViewIds.download) as DownloadButton).visibility = View.GONE
            else (findViewById(ViewIds.download) as DownloadButton).visibility = View.VISIBLE
        }
    }

    /**
     * Inflates the row using the parent for layout params but does not attach it, since
     * RecyclerView adds the view itself.
     */
    companion object Factory {
        fun create(parent: ViewGroup): EpisodeViewHolder {
            return EpisodeViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.item_tv_title_watch_item,
                        parent,
                        false
                    )
            )
        }
    }
}
