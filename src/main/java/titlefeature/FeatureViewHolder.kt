/*
 * Binds one feature row: name, runtime, watch progress, thumbnail and download button. bind takes
 * all data and callbacks per call, so a recycled holder carries nothing from its previous asset
 * except its captured width. The download button is restored from DownloadButtonHelper, then its
 * expiry state decides whether the stream-only flag hides it. Taps on the row call the play
 * callback, and taps on the button call the download callback with the chosen thumbnail.
 */
package titlefeature

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.j_2
import com.bumptech.glide.load.resource.bitmap.i_2
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.player.download.DownloadItem
import com.wb.wbfyc.R
import com.wb.wbfyc.view.DownloadButton
import l3.h_2
import s9.ViewIds
import app.ext.closestThumbnailByWidth
import app.ui.AutoCropTransformation
import app.player.resume.DownloadButtonHelper

class FeatureViewHolder(
    val containerView: View,
    private val width: Int
) : RecyclerView.ViewHolder(containerView) {

    fun bind(
        downloadHelper: DownloadButtonHelper,
        glide: j_2,
        asset: TitleAssetDetail,
        url: VideoThumbnailURL?,
        detail: WatchListDetail?,
        onPlayListener: () -> Unit,
        onNewDownloadListener: (DownloadButton, String, Long?, Long) -> Unit,
        onRemoveAndDownloadListener: (DownloadButton) -> Unit,
        onExpiredClickListener: (DownloadItem, Int) -> Unit
    ) {
        containerView.setOnClickListener { view -> onPlayClick(onPlayListener, view) }

        containerView.findViewById<TextView>(ViewIds.name).text = asset.name
        // A missing name hides the field instead of leaving a blank line.
        containerView.findViewById<TextView>(ViewIds.name).visibility =
            if (asset.name != null) View.VISIBLE else View.GONE

        // A null or zero runtimeMins falls to the seconds string, so runtimeMins null with
        // runtimeSeconds 45 formats 45 into the seconds text.
        containerView.findViewById<TextView>(ViewIds.runtime).text =
            if ((asset.runtimeMins ?: 0) > 0) containerView.resources.getString(R.string.featureRuntimeMinutes).format(asset.runtimeMins)
            else containerView.resources.getString(R.string.featureRuntimeSeconds).format(asset.runtimeSeconds)
        // Visibility depends on `runtime`, not on the minute or second fields used for the text.
        containerView.findViewById<TextView>(ViewIds.runtime).visibility =
            if (asset.runtime != null) View.VISIBLE else View.GONE

        // Without watch data the bar spans 100 at 0, which then hides it.
        containerView.findViewById<ProgressBar>(ViewIds.progress).max = detail?.runtimeSeconds() ?: 100
        containerView.findViewById<ProgressBar>(ViewIds.progress).progress = detail?.lastPositionSeconds() ?: 0
        // INVISIBLE keeps the bar's space, so rows with and without progress stay the same height.
        containerView.findViewById<ProgressBar>(ViewIds.progress).visibility =
            if (containerView.findViewById<ProgressBar>(ViewIds.progress).progress == 0) View.INVISIBLE else View.VISIBLE

        // The row width minus both horizontal margins: width 1080 with a 16px margin gives 1048.
        val imageWidth = width - containerView.resources.getDimension(R.dimen.activityHorizontalMargin).toInt() * 2
        val thumbnail = url?.thumbnailList.closestThumbnailByWidth(imageWidth)

        glide.r(thumbnail?.thumbnailUrl)
            .a(h_2()
                .a0(R.drawable.im_wb_fyc_gold)
                .n0(AutoCropTransformation(), i_2()))
            .A0(containerView.findViewById<ImageView>(ViewIds.thumbnail))

        // The thumbnail picked for this width is captured, and its URL is reported on tap.
        containerView.findViewById<DownloadButton>(ViewIds.download).setOnClickListener { view ->
            onDownloadClick(onNewDownloadListener, this, thumbnail, asset, view)
        }
        bindDownloadButton(asset, downloadHelper)
        //set downloads expired
        if (!downloadHelper.bindExpiryState(asset.assetId!!, containerView.findViewById<DownloadButton>(ViewIds.download), containerView.findViewById<ImageView>(ViewIds.expired)) { item ->
            if (item != null)
                // An expired item with forensics data goes to remove-and-download; one without
                // goes to the expired callback.
                if (item.videoForensics != null) {
                    val button = containerView.findViewById<DownloadButton>(ViewIds.download)
                    onRemoveAndDownloadListener(button)
                } else {
                    onExpiredClickListener(item, k())
                }
        }) {
            if (asset.streamOnly == true)
                containerView.findViewById<DownloadButton>(ViewIds.download).visibility = View.GONE
            else
                containerView.findViewById<DownloadButton>(ViewIds.download).visibility = View.VISIBLE
        }
    }

    private fun bindDownloadButton(detail: TitleAssetDetail, downloadHelper: DownloadButtonHelper) {
        detail.assetId?.toLong()?.let {
            val button = containerView.findViewById<DownloadButton>(ViewIds.download)
            downloadHelper.restoreProgress(it, button)
        }
    }

    private fun onPlayClick(onPlayListener: () -> Unit, view: View) {
        onPlayListener()
    }

    private fun onDownloadClick(
        onNewDownloadListener: (DownloadButton, String, Long?, Long) -> Unit,
        holder: FeatureViewHolder,
        thumbnail: VideoThumbnail?,
        asset: TitleAssetDetail,
        view: View
    ) {
        val button = holder.containerView.findViewById<DownloadButton>(ViewIds.download)
        // A missing thumbnail is sent as an empty string; titleId must be non-null.
        onNewDownloadListener(button, thumbnail?.thumbnailUrl ?: "", asset.assetId, asset.titleId!!)
    }

    companion object {
        fun create(parent: ViewGroup): FeatureViewHolder {
            // Not attached to the parent here, as RecyclerView attaches item views itself; the
            // parent's current width is captured for thumbnail sizing.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_title_feature_item, parent, false)
            return FeatureViewHolder(
                view, parent.width
            )
        }
    }
}
