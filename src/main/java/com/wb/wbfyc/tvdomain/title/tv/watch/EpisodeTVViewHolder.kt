/*
 * Binds one episode row of a TV watch list. It fills the season and episode label, name, synopsis,
 * runtime, watch progress and thumbnail from the models passed to bind, and routes row and
 * synopsis clicks to the caller's lambdas. create inflates the row, loads two zoom animations into
 * companion fields that every create call overwrites, and installs a focus listener that swaps the
 * row background. Because rows are recycled, bind resets listeners and visibility on each call.
 */
package com.wb.wbfyc.tvdomain.title.tv.watch

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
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
import com.wb.wbfyc.databinding.TvItemTitleWatchListItemBinding
import com.wb.wbfyc.extensions.findBestFit
import com.wb.wbfyc.view.AutoCropTransformation

class EpisodeTVViewHolder(
    val binding: TvItemTitleWatchListItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        glide: RequestManager,
        seasonTitleSummary: SeasonTitleSummary,
        episode: EpisodeTitleSummary,
        thumbnailUrl: VideoThumbnailURL?,
        watchListDetail: WatchListDetail?,
        asset: TitleAssetDetail?,
        onPlayClickListener: (videoId: Long, titleId: Long, startPositionSeconds: Int) -> Unit,
        episodeTitle: Title?,
        onSynopsisClickListener: (titleId: Long) -> Unit,
        onExpiredClickListener: (downloadIt: DownloadItem) -> Unit
    ) {
        with(binding) {

            // A click on the row plays the episode from the position resolveRemaining gives, or
            // from 0 when there is no watch-list entry; defaultVideoId and titleId must be
            // non-null or the click throws.
            root.setOnClickListener {
                onPlayClickListener.invoke(
                    episode.defaultVideoId!!,
                    episode.titleId!!,
                    watchListDetail?.resolveRemaining() ?: 0
                )
            }

            // The format string receives the season number first and then the episode number.
            episodeNumber.text = String.format(root.resources.getString(R.string.seasonEpisodeFormat), seasonTitleSummary.seasonNumber, episode.episodeNumber)
            displayName.text = episode.titleName

            episodeTitle?.let {
                // The short synopsis wins over the full one, and either is parsed as HTML and
                // trimmed; when neither exists the text is left as it was.
                when {
                    (it.shortSynopsis.isNullOrEmpty().not()) -> synopsis.text =
                        Html.fromHtml(it.shortSynopsis).trim()
                    (it.synopsis.isNullOrEmpty().not()) -> synopsis.text =
                        Html.fromHtml(it.synopsis).trim()
                    else -> {}
                }
            }
            // This repeats the checks above, so a row without any synopsis, including one with a
            // null episodeTitle, hides text left over from an earlier bind.
            synopsis.visibility = if ((episodeTitle?.shortSynopsis.isNullOrEmpty().not()) || (episodeTitle?.synopsis.isNullOrEmpty().not())) View.VISIBLE else View.GONE

            synopsis.setOnClickListener {
                onSynopsisClickListener.invoke(
                    episode.titleId!!
                )
            }

            val runtimeVal: String
            // Whole minutes are shown when runtimeMins is above 0; otherwise the seconds format is
            // used, so runtimeMins 0 and runtimeSeconds 45 render with 45 in the seconds string.
            if ((asset?.runtimeMins ?: 0) > 0) {
                runtimeVal = String.format(
                    root.resources.getString(R.string.runtimeMinutesFormat),
                    asset?.runtimeMins
                )
            } else {
                runtimeVal = String.format(
                    root.resources.getString(R.string.runtimeSecondsFormat),
                    asset?.runtimeSeconds
                )
            }
            runtime.text = runtimeVal
            // Visibility depends on asset.runtime, not on the minute or second fields formatted
            // above.
            runtime.visibility = if (asset?.runtime == null) View.GONE else View.VISIBLE

            // max is set before progress because ProgressBar clamps progress to the current max;
            // for example, max 1800 and progress 900 draw a half-filled bar, and with no entry the
            // bar gets max 100 and progress 0.
            progressBar.max = watchListDetail?.runtimeSeconds() ?: 100
            progressBar.progress = watchListDetail?.lastPositionSeconds() ?: 0
            // INVISIBLE rather than GONE keeps the bar's space, so unwatched rows keep the same
            // layout.
            progressBar.visibility = if (progressBar.progress == 0) View.INVISIBLE else View.VISIBLE

            // The candidate is chosen against the thumbnail view's layout width, and the call is
            // made on the list even when thumbnailUrl is null.
            val thumbnailURL = thumbnailUrl
                ?.thumbnailList
                .findBestFit(thumbnail.layoutParams.width)

            // The placeholder shows while loading, and AutoCropTransformation runs before
            // CenterCrop.
            glide
                .load(thumbnailURL?.thumbnailUrl)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.ic_fyc_laurel)
                        .transform(AutoCropTransformation(), CenterCrop())
                )
                .into(thumbnail)
        }
    }

    companion object {
        private var zoomInAnimation: Animation? = null
        private var zoomOutAnimation: Animation? = null

        fun create(parent: ViewGroup): EpisodeTVViewHolder {
            val binding = TvItemTitleWatchListItemBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            zoomInAnimation =
                AnimationUtils.loadAnimation(parent.context, R.anim.title_item_zoom_in)
            zoomInAnimation?.fillAfter = true
            zoomOutAnimation =
                AnimationUtils.loadAnimation(parent.context, R.anim.title_item_zoom_out)
            zoomOutAnimation?.fillAfter = true
            // The focused row gets the highlight drawable, and the background is cleared again
            // when focus leaves.
            binding.root.setOnFocusChangeListener { view: View, hasFocus: Boolean ->
                if (hasFocus) {
                    view.background =
                        ContextCompat.getDrawable(parent.context, R.drawable.title_tab_item_focused)
                } else {
                    view.background = null
                }
            }
            return EpisodeTVViewHolder(
                binding
            )
        }
    }
}
