/*
 * Binds one extras row: it sets the title, runtime text, resume progress and thumbnail, and wires
 * the play and download buttons to callbacks from the caller. create inflates the row layout, and
 * bind is then called with the row's data and helpers.
 */
package extras

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ext.closestThumbnailByWidth
import app.log.Logger
import app.player.resume.DownloadButtonHelper
import app.ui.AutoCropTransformation
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.i_2
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.R
import com.wb.wbfyc.view.DownloadButton
import l3.h_2

class ItemViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

    companion object {

        fun create(parent: ViewGroup): ItemViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_title_extras_item, parent, false)

            return ItemViewHolder(itemView)
        }
    }

    fun bind(
        downloadHelper: DownloadButtonHelper,
        glide: RequestManager,
        thumbnailsForAsset: VideoThumbnailURL?,
        resumeMetaData: WatchListDetail?,
        asset: TitleAssetDetail?,
        onActionDownloadListener: (asset: TitleAssetDetail, downloadButton: DownloadButton, imageUrl: String) -> Unit,
        onPlayListener: (asset: TitleAssetDetail, seekPosition: Int) -> Unit
    ) {

        // asset is force-unwrapped only when the click happens, so a null asset fails at that
        // moment, not while binding.
        containerView.setOnClickListener { onPlayClick(onPlayListener, asset!!, resumeMetaData, it) }

        Logger.d("Extras: view titlename: ${asset?.getAssetComment() ?: asset?.getName()}")
        // Uses the asset comment as the title when present and falls back to the name.
        containerView.findViewById<TextView>(R.id.tvCollectionContentTitle).text =
            asset?.getAssetComment() ?: asset?.getName()

        val runtimeText =
            if ((asset?.getRuntimeMins() ?: 0) > 0) {
                containerView.resources.getString(R.string.episodeRuntimeMinutes).format(asset?.getRuntimeMins())
            } else {
                containerView.resources.getString(R.string.episodeRuntimeSeconds).format(asset?.getRuntimeSeconds())
            }
        containerView.findViewById<TextView>(R.id.tvCollectionContentMeta).text = runtimeText

        // set meta views visibility based on whether content/text is available
        containerView.findViewById<TextView>(R.id.tvCollectionContentMeta).visibility =
            if (asset?.getRuntime() != null) View.VISIBLE else View.GONE
        // Without watch-list runtime the bar's maximum is 100. With runtime 600 and last position
        // 150, the bar is a quarter full.
        containerView.findViewById<ProgressBar>(R.id.resumeProgress).max = resumeMetaData?.runtimeSeconds() ?: 100
        containerView.findViewById<ProgressBar>(R.id.resumeProgress).progress =
            resumeMetaData?.lastPositionSeconds() ?: 0
        containerView.findViewById<ProgressBar>(R.id.resumeProgress).visibility =
            if (containerView.findViewById<ProgressBar>(R.id.resumeProgress).progress != 0) View.VISIBLE else View.INVISIBLE

        // pick the thumbnail closest to the width of the image view
        val thumbnail: VideoThumbnail? =
            closestThumbnailByWidth(
                thumbnailsForAsset?.getThumbnailList(),
                containerView.findViewById<ImageView>(R.id.ivCollectionContentImage).layoutParams.width
            )

        // load thumbnail into image view using glide
        glide
            .load(thumbnail?.getThumbnailUrl()) // load url as string
            .apply(
                h_2()
                    .a0(R.drawable.ic_wb_logo_badge_darkgray_24dp)
                    .n0(AutoCropTransformation(), i_2())
            )
            .into(containerView.findViewById<ImageView>(R.id.ivCollectionContentImage))

        // The thumbnail chosen above is captured here, so the download callback gets the same
        // image URL that was displayed.
        containerView.findViewById<DownloadButton>(R.id.download).setOnClickListener {
            onDownloadClick(
                onActionDownloadListener,
                asset!!,
                thumbnail,
                it
            )
        }
        // Restores any saved download state onto this row's button after every bind.
        startDownload(asset, downloadHelper)
    }

    private fun onPlayClick(
        onActionPlay: (asset: TitleAssetDetail, seekPosition: Int) -> Unit,
        asset: TitleAssetDetail,
        resumeMetaData: WatchListDetail?,
        v: View
    ) {
        // With no resume data, playback starts at position 0.
        onActionPlay.invoke(asset, resumeMetaData?.lastPositionSeconds() ?: 0)
    }

    private fun onDownloadClick(
        onActionDownload: (asset: TitleAssetDetail, downloadButton: DownloadButton, imageUrl: String) -> Unit,
        asset: TitleAssetDetail,
        thumbnail: VideoThumbnail?,
        v: View
    ) {
        onActionDownload.invoke(
            asset,
            containerView.findViewById(R.id.download),
            thumbnail?.getThumbnailUrl() ?: ""
        )
    }

    private fun startDownload(asset: TitleAssetDetail?, downloadHelper: DownloadButtonHelper) {
        // Nothing is restored unless both the asset and its id are non-null.
        asset?.getAssetId()?.let {
            downloadHelper.restoreProgress(
                it.toLong(),
                containerView.findViewById(R.id.download))
        }
    }
}
