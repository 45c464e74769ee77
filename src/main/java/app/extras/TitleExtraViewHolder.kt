/*
 * Binds one title extra into a RecyclerView row: caption, runtime label, watch-progress bar and a
 * Glide-loaded thumbnail, with any tap on the row calling the supplied play callback. The
 * companion's create inflates the row, loads two zoom animations into companion fields that every
 * holder shares, and installs a focus listener that swaps the row background. bind runs after
 * create for each position and looks its views up by id on every call.
 */
package app.extras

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
import app.ids.ViewIds
import app.ui.AutoCropTransformation
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.i_2
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.R
import kotlinx.android.extensions.LayoutContainer
import l3.h_2

class TitleExtraViewHolder(
        override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(
        glide: RequestManager,
        asset: TitleAssetDetail,
        videoThumbnailUrl: VideoThumbnailURL?,
        watchListDetail: WatchListDetail?,
        onPlayListener: () -> Unit
    ) {
        containerView.setOnClickListener { onPlayListener() }

        // Prefers assetComment as the caption and uses name only when assetComment is null.
        containerView.findViewById<TextView>(ViewIds.extraTitle).text = asset.assetComment
            ?: asset.name

        // A null runtimeMins counts as 0, so the seconds format is chosen; runtimeMins 3 gives the
        // minutes string, while null or 0 formats runtimeSeconds instead.
        containerView.findViewById<TextView>(ViewIds.extraRuntime).text = when ((asset.runtimeMins
            ?: 0) > 0) {
            true -> String.format(containerView.resources.getString(R.string.extrasRuntimeMinutes), asset.runtimeMins)
            else -> String.format(containerView.resources.getString(R.string.extrasRuntimeSeconds), asset.runtimeSeconds)
        }

        // Visibility follows asset.runtime, not the minutes or seconds fields used for the text
        // above.
        containerView.findViewById<TextView>(ViewIds.extraRuntime).visibility = if (asset.runtime != null) View.VISIBLE else View.GONE

        // Without watch history the bar is scaled to 100 with progress 0, so the next check hides
        // it.
        containerView.findViewById<ProgressBar>(ViewIds.watchProgress).max = watchListDetail?.runtimeSeconds() ?: 100
        containerView.findViewById<ProgressBar>(ViewIds.watchProgress).progress = watchListDetail?.lastPositionSeconds() ?: 0
        // INVISIBLE keeps the bar's space in the layout, so rows line up whether or not they were
        // watched; progress 0 hides it.
        containerView.findViewById<ProgressBar>(ViewIds.watchProgress).visibility =
                if (containerView.findViewById<ProgressBar>(ViewIds.watchProgress).progress == 0) View.INVISIBLE else View.VISIBLE

        val sizesList = videoThumbnailUrl?.thumbnailList
        // Picks the thumbnail whose width is closest to the image view's layout width; sizesList
        // is null when no thumbnail URL was passed.
        val image = closestThumbnailByWidth(sizesList,
                containerView.findViewById<ImageView>(ViewIds.extraThumbnail).layoutParams.width)

        // Glide replaces any earlier request on the same ImageView, so a recycled row does not
        // keep showing the previous item's thumbnail.
        glide
                .load(image?.thumbnailUrl)
                .apply(h_2()
                        .a0(R.drawable.ic_wb_logo_badge_darkgray_24dp)
                        .n0(AutoCropTransformation(), i_2())
                )
                .into(containerView.findViewById<ImageView>(ViewIds.extraThumbnail))
    }

    companion object {
        /**
         * Each create call replaces these shared fields with freshly loaded instances, using that
         * parent's context.
         */
        private var zoomInAnimation: Animation? = null
        private var zoomOutAnimation: Animation? = null

        fun create(parent: ViewGroup): TitleExtraViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.tv_item_title_extra_list_item, parent, false)

            zoomInAnimation = AnimationUtils.loadAnimation(parent.context, R.anim.title_item_zoom_in)
            // makes the zoom in animation persistent
            zoomInAnimation?.fillAfter = true

            zoomOutAnimation = AnimationUtils.loadAnimation(parent.context, R.anim.title_item_zoom_out)
            // makes the zoom out animation persistent
            zoomOutAnimation?.fillAfter = true

            // Set once when the row is created, so the listener survives every later bind.
            itemView.onFocusChangeListener =
                    View.OnFocusChangeListener { view, isFocused ->
                        applyFocusBackground(parent, view, isFocused)
                    }

            return TitleExtraViewHolder(itemView)
        }

        private fun applyFocusBackground(parent: ViewGroup, view: View, isFocused: Boolean) {
            if (isFocused) {
                val focusedDrawable = ContextCompat.getDrawable(parent.context,
                        R.drawable.title_tab_item_focused)
                view.background = focusedDrawable
            } else {
                // Clearing to null also removes any background the layout itself defined.
                view.background = null
            }
        }
    }
}
