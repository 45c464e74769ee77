/*
 * Binds one title row in a RecyclerView. The title text prefers assetComment over name. The MFA
 * icon shows only when mfaRequired is true. A progress bar shows watch position against runtime
 * and is hidden at zero. The thumbnail whose width best matches the image view is loaded through
 * Glide. create inflates the row, and bind must run for every position because it resets the click
 * listener and all views.
 */
package app.browse

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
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

/**
 * View holder for a title item with thumbnail, watch progress and MFA badge.
 */
@Suppress("MagicNumber")
class MovieTitleViewHolder(
    override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    @Suppress("LongMethod", "ComplexMethod")
    fun bind(
        glide: RequestManager,
        url: VideoThumbnailURL?,
        detail: WatchListDetail?,
        detail1: TitleAssetDetail?,
        onPlayClickListener: () -> Unit
    ) {
        // The listener is replaced on every bind, so a recycled holder runs the callback of the
        // row it now shows.
        containerView.setOnClickListener { onPlayClickListener() }
        bf.a_2.a.a("Extras: view titlename: ${detail1?.assetComment ?: detail1?.name}")
        // The name is used only when assetComment is null; if both are null, the title text is
        // cleared.
        val title = detail1?.assetComment ?: detail1?.name
        containerView.findViewById<TextView>(ViewIds.titleName).text = title

        containerView.findViewById<ImageView>(ViewIds.mfaIcon).visibility =
            if (detail1?.mfaRequired == true) View.VISIBLE else View.GONE
        // With no detail, max falls back to 100 and progress to 0, so the branch below makes the
        // bar invisible.
        containerView.findViewById<ProgressBar>(ViewIds.progressBar).max = detail?.runtimeSeconds() ?: 100
        containerView.findViewById<ProgressBar>(ViewIds.progressBar).progress = detail?.lastPositionSeconds() ?: 0
        // INVISIBLE keeps the bar's layout space, unlike the GONE used for the MFA icon.
        containerView.findViewById<ProgressBar>(ViewIds.progressBar).visibility =
            if (containerView.findViewById<ProgressBar>(ViewIds.progressBar).progress == 0) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        val videoThumbnailList = url?.thumbnailList
        // url may be null, so the extension is called on a possibly null list and may itself
        // return null.
        val videoThumbnailURL =
            videoThumbnailList.closestThumbnailByWidth(
                containerView.findViewById<ImageView>(ViewIds.thumbnail).layoutParams.width
            )

        // The chosen URL is null when no thumbnail was found, and Glide still runs the request
        // with the options built below.
        glide
            .load(
                videoThumbnailURL?.thumbnailUrl
            )
            .apply(
                h_2()
                    .a0(R.drawable.ic_wb_logo_badge_darkgray_24dp)
                    .n0(AutoCropTransformation(), i_2())
            ).into(containerView.findViewById<ImageView>(ViewIds.thumbnail))
    }

    companion object {
        fun create(parent: ViewGroup): MovieTitleViewHolder {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            val containerView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_movie_title_music_item, parent, false)
            return MovieTitleViewHolder(containerView)
        }
    }
}
