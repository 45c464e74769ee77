/*
 * Builds and fills one episode row in a list. create inflates the row without attaching it, adds a
 * focus listener that swaps the row background, and stores zoom animations in companion fields
 * shared by every holder, overwriting them on each call. bind fills number, title, synopsis,
 * runtime, watch progress and thumbnail from the models, and routes row and synopsis taps to the
 * caller's lambdas.
 */
package app.episodes2

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ext.closestThumbnailByWidth
import app.ui.AutoCropTransformation
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.i_2
import com.bumptech.glide.request.RequestOptions
import com.wb.brainiac.model.EpisodeTitleSummary
import com.wb.brainiac.model.SeasonTitleSummary
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.player.download.DownloadItem
import com.wb.wbfyc.R
import ids.ViewIds

class EpisodeViewHolder(val containerView: View ) : RecyclerView.ViewHolder(containerView) {

    companion object {
        private var zoomInAnimation: Animation? = null
        private var zoomOutAnimation: Animation? = null

        fun create(parent: ViewGroup): EpisodeViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.tv_item_title_watch_list_item, parent, false)

            // fillAfter keeps each animation's final frame applied after it ends instead of
            // snapping back.
            zoomInAnimation = AnimationUtils.loadAnimation(parent.context, R.anim.title_item_zoom_in)
            zoomInAnimation?.fillAfter = true

            zoomOutAnimation = AnimationUtils.loadAnimation(parent.context, R.anim.title_item_zoom_out)
            zoomOutAnimation?.fillAfter = true

            // The listener sits on the row itself, so focus highlighting works independently of
            // bind; losing focus sets the background to null, which also drops any background the
            // layout defined.
            view?.setOnFocusChangeListener { v, hasFocus ->
                applyFocusBackground(parent, v, hasFocus)
            }

            return EpisodeViewHolder(view)
        }

        /**
         * Set focus background to [v] if [hasFocus] is true, otherwise clear it
         *
         * @param g view group instance
         * @param v focused view
         * @param hasFocus focus status
         */
        private fun applyFocusBackground(g: ViewGroup, v: View, hasFocus: Boolean) {
            v.background = if (hasFocus) ContextCompat.getDrawable(g.context, R.drawable.title_tab_item_focused)
            else null
        }

    }


    fun bind(
            glide: RequestManager,
            seasonTitleSummary: SeasonTitleSummary,
            episode: EpisodeTitleSummary,
            url: VideoThumbnailURL?,
            detail: WatchListDetail?,
            assetDetail: TitleAssetDetail?,
            onPlayClickListener: (Long,Long, Int) -> Unit,
            title: Title?,
            onSynopsisClickListener: (Long) -> Unit,
            onExpiredClickListener: (DownloadItem) -> Unit

    ) {
        // The listener is replaced on each bind, so a recycled row never plays the episode it
        // showed before.
        containerView.setOnClickListener { onPlayClicked(onPlayClickListener,episode, detail,it) }
        // The format string receives season then episode number, e.g. season 2 and episode 5 fill
        // its two placeholders in that order.
        containerView.findViewById<TextView>(ViewIds.episodeNumber).text = containerView.resources.getString(R.string.episodeNumber)
                .format(seasonTitleSummary.seasonNumber,episode.episodeNumber)


        containerView.findViewById<TextView>(ViewIds.episodeTitle).text = episode.titleName

        // short synopsis is preferred, the full one is the fallback
        val synopsis = title?.shortSynopsis.run {
            if (isNullOrEmpty()) {
                title?.synopsis
            } else {
                this
            }
        }

        containerView.findViewById<TextView>(ViewIds.synopsis).run {
            // A recycled row keeps its old text when no synopsis is set, but the check below hides
            // the view in exactly that case, since synopsis is empty only when both sources are.
            if (!synopsis.isNullOrEmpty()) {
                text = Html.fromHtml(synopsis).trim()
            }
            visibility = if (synopsis.isNullOrEmpty() && title?.synopsis.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            setOnClickListener { onSynopsisClicked(onSynopsisClickListener,  episode, it) }
        }

        // The elvis binds before the comparison, so a null runtimeMins counts as 0: 42 minutes
        // gives the minutes string, while 0 or null falls back to the seconds string.
        containerView.findViewById<TextView>(ViewIds.runtime).text = if(assetDetail?.runtimeMins?:0 > 0){
            containerView.resources.getString(R.string.episodeRuntimeMinutes).format(assetDetail?.runtimeMins)
        } else{
            containerView.resources.getString(R.string.episodeRuntimeSeconds).format(assetDetail?.runtimeSeconds)
        }
        // Visibility follows the runtime property, not the minute or second values formatted
        // above.
        containerView.findViewById<TextView>(ViewIds.runtime).visibility = if(assetDetail?.runtime != null ) View.VISIBLE else View.GONE


        containerView.findViewById<ProgressBar>(ViewIds.remainingRuntime).apply {
            // max is set before progress because ProgressBar clamps progress to the current max;
            // with no watch-list detail it defaults to 100.
            max = detail?.runtimeSeconds() ?: 100
        }


        containerView.findViewById<ProgressBar>(ViewIds.remainingRuntime).apply {
            progress = detail?.lastPositionSeconds() ?: 0
            // No saved position, including no detail at all, hides the bar with INVISIBLE so the
            // row keeps its layout space.
            visibility = if (progress == 0) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        }


        val video = url?.thumbnailList
        val ivPoster = containerView.findViewById<ImageView>(ViewIds.poster)
        // The poster's layout-params width guides the thumbnail choice.
        val thumbnail = closestThumbnailByWidth(video, ivPoster.layoutParams.width)
        glide.load(thumbnail?.thumbnailUrl)
                .apply(RequestOptions().placeholder(R.drawable.ic_wb_logo_badge_darkgray_24dp).transform(AutoCropTransformation(), i_2()))
                .into(ivPoster)
    }


    private fun onPlayClicked(onPlayClickListener: (Long,Long, Int) -> Unit, episode: EpisodeTitleSummary,detail: WatchListDetail?,v: View?){
        // Requires non-null defaultVideoId and titleId, since !! throws otherwise; the third
        // argument is resolveRemaining's value, or 0 with no watch-list detail.
        onPlayClickListener(episode.defaultVideoId!!, episode.titleId!!, detail?.resolveRemaining() ?: 0)
    }

    private fun onSynopsisClicked(onSynopsisClickListener: (Long) -> Unit,episode: EpisodeTitleSummary ,v: View?){
        onSynopsisClickListener(episode.titleId!!)
    }


}
