/*
 * Binds one music asset row: title text, an MFA icon, a watch-progress bar and a Glide-loaded
 * thumbnail, with a click on the whole row starting playback. create inflates the row layout and
 * installs a focus listener that swaps the row's background, and it also reloads two shared
 * animations on every call.
 */
package tv.music

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ext.closestThumbnailByWidth
import app.ui.AutoCropTransformation
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.i_2
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.R
import l3.h_2

class TitleMusicViewHolder(val containerView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(containerView) {
    fun bind(
        glideRequestManager: RequestManager,
        thumbnail: VideoThumbnailURL?,
        watchProgress: WatchListDetail?,
        assetDetail: TitleAssetDetail?,
        onPlayClick: () -> Unit
    ) {
        // Replaced on every bind, so a recycled view calls the callback of the row it now shows.
        containerView.setOnClickListener { onPlayClick() }

        // assetComment takes precedence over name; a null assetDetail leaves the text null.
        val titleName = if(assetDetail?.assetComment != null) assetDetail.assetComment else assetDetail?.name
        logging.Logger.debug("Extras: view titlename: $titleName")
        containerView.findViewById<TextView>(res.ViewIds.titleNameText).text = if (assetDetail?.assetComment != null) assetDetail.assetComment else assetDetail?.name


        // A null mfaRequired counts as false and hides the icon.
        containerView.findViewById<android.widget.ImageView>(res.ViewIds.mfaRequiredIcon).visibility = if (assetDetail?.mfaRequired == true) View.VISIBLE else View.GONE

        // Max is set before progress because ProgressBar clamps progress to max; with runtime 3600
        // and last position 900 the bar is a quarter full, and with no entry it is 0 of 100.
        containerView.findViewById<android.widget.ProgressBar>(res.ViewIds.watchProgressBar).max =
            watchProgress?.runtimeSeconds() ?: 100
        containerView.findViewById<android.widget.ProgressBar>(res.ViewIds.watchProgressBar).progress =
            watchProgress?.lastPositionSeconds() ?: 0
        // INVISIBLE rather than GONE keeps the bar's space, so rows with and without progress line
        // up.
        containerView.findViewById<android.widget.ProgressBar>(res.ViewIds.watchProgressBar).visibility =
            if (containerView.findViewById<android.widget.ProgressBar>(res.ViewIds.watchProgressBar).progress == 0) View.INVISIBLE else View.VISIBLE

        // The image view's layout-params width is passed to closestThumbnailByWidth to choose an
        // entry from the thumbnail list, and its URL is loaded; a null thumbnail passes a null
        // list.
        glideRequestManager
            .load(
                thumbnail?.thumbnailList.closestThumbnailByWidth(
                    containerView.findViewById<android.widget.ImageView>(res.ViewIds.thumbnailImage).layoutParams.width
                )?.thumbnailUrl
            )
            .apply(
                h_2()
                    .a0(R.drawable.ic_wb_logo_badge_darkgray_24dp)
                    .n0(AutoCropTransformation(), i_2())
            )
            .into(containerView.findViewById<android.widget.ImageView>(res.ViewIds.thumbnailImage))
    }

    companion object {
        /**
         * Shared by every holder and overwritten, with the newest parent's context, on each create
         * call.
         */
        private var zoomInAnimation: Animation? = null
        private var zoomOutAnimation: Animation? = null
        fun create(parent: ViewGroup): TitleMusicViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.tv_item_title_music_list_item, parent, false)

            this.zoomInAnimation = AnimationUtils.loadAnimation(parent.context, R.anim.title_item_zoom_in)
            // fillAfter keeps the animation's end state after it finishes.
            this.zoomInAnimation?.fillAfter = true

            this.zoomOutAnimation = AnimationUtils.loadAnimation(parent.context, R.anim.title_item_zoom_out)
            this.zoomOutAnimation?.fillAfter = true

            // Gaining focus sets the focused background; losing it clears the background entirely.
            view?.setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    view.background = ContextCompat.getDrawable(parent.context, R.drawable.title_tab_item_focused)
                } else {
                    view.background = null
                }
            }

            return TitleMusicViewHolder(view)
        }
    }
}
