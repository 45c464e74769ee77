/*
 * Binds one feature asset into a list row: a row click plays it, text fields show the comment and
 * runtime, a progress bar shows the watch position, Glide loads a thumbnail sized to the row, and
 * the download button is wired through UiHelper. The row width is read once from the parent in
 * create and reused on every bind.
 */
package com.wb.wbfyc.domain.title.movie.watch

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.player.download.DownloadItem
import com.wb.wbfyc.R
import com.wb.wbfyc.databinding.ItemTitleFeatureItemBinding
import com.wb.wbfyc.domain.player.UiHelper
import com.wb.wbfyc.extensions.findBestFit
import com.wb.wbfyc.view.DownloadButton

/**
 * ViewHolder responsible for handling incoming data and binding it with View.
 */
class FeatureViewHolder(
    val binding: ItemTitleFeatureItemBinding,
    private val parentWidth: Int
) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Every listener is reattached on each bind, so a recycled holder reports only its current
     * asset; absoluteAdapterPosition is read when the expired callback fires, not at bind time.
     */
    fun bind(
        downloadHelper: UiHelper,
        glide: RequestManager,
        asset: TitleAssetDetail,
        thumbnailUrl: VideoThumbnailURL?,
        watchListDetail: WatchListDetail?,
        onPlayListener: () -> Unit,
        onNewDownloadListener: (DownloadButton, String, Long?, Long) -> Unit,
        onRemoveAndDownloadListener: (DownloadButton) -> Unit,
        onExpiredClickListener: (DownloadItem, Int) -> Unit
    ) {
        binding.root.setOnClickListener {
            onPlayListener()
        }

        binding.displayName.text = asset.assetComment
        // A null comment hides the name with GONE, collapsing its space.
        binding.displayName.visibility = if (asset.assetComment != null) View.VISIBLE else View.GONE

        // Minutes are shown when runtimeMins is positive; null or 0 falls back to the seconds
        // format, e.g. runtimeMins null and runtimeSeconds 45 format 45 with runtimeSecondsFormat.
        // Visibility below follows asset.runtime, not these two fields.
        binding.runtime.text =
            if ((asset.runtimeMins ?: 0) > 0) binding.root.resources.getString(R.string.runtimeMinutesFormat).format(asset.runtimeMins) else binding.root.resources.getString(
                R.string.runtimeSecondsFormat
            ).format(asset.runtimeSeconds)
        binding.runtime.visibility = if (asset.runtime != null) View.VISIBLE else View.GONE

        // Set watch progress
        binding.progressBar.max = watchListDetail?.runtimeSeconds() ?: 100
        // Without watch data, max is 100 and progress 0; a zero position hides the bar with
        // INVISIBLE, which keeps its space.
        binding.progressBar.progress = watchListDetail?.lastPositionSeconds() ?: 0
        binding.progressBar.visibility = if (binding.progressBar.progress == 0)
            View.INVISIBLE else View.VISIBLE

        // Target width is the parent width minus both side margins, e.g. 1080 - 2*48 = 984 px,
        // which findBestFit uses to pick a thumbnail.
        val portraitThumbnailWidth = parentWidth -
                binding.root.resources.getDimension(R.dimen.activityHorizontalMargin).toInt() * 2
        // pick thumbnails
        val thumbnail = thumbnailUrl?.thumbnailList.findBestFit(portraitThumbnailWidth)
        // A null URL leaves the laurel placeholder showing.
        glide.load(thumbnail?.thumbnailUrl)
            .placeholder(R.drawable.ic_fyc_laurel)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.thumbnail)

        // The download callback gets an empty string when no thumbnail was found; asset.titleId
        // must be non-null at click time.
        binding.download.setOnClickListener {
            onNewDownloadListener(
                binding.download,
                thumbnail?.thumbnailUrl ?: "",
                asset.assetId,
                asset.titleId!!
            )
        }

        checkIfDownloaded(asset, downloadHelper)

        // assetId must be non-null here. On an expired click, an item with videoForensics goes to
        // the remove-and-download callback, any other item to the expired callback with this row's
        // position, and a null item is ignored.
        downloadHelper.checkLicense(
            asset.assetId!!,
            binding.download,
            binding.expired,
            onExpiredClicked = {
                it?.let {
                    if (it.videoForensics != null) {
                        onRemoveAndDownloadListener(binding.download)
                    } else {
                        onExpiredClickListener(it, absoluteAdapterPosition)
                    }
                }
            }
        ).let {
            // When checkLicense returns false, streamOnly decides the button: true hides it, false
            // or null shows it; a true result leaves visibility untouched here.
            if (!it) {
                if (asset.streamOnly == true) {
                    binding.download.visibility = View.GONE
                } else {
                    binding.download.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Restores download progress on the button only when assetId is present.
     */
    private fun checkIfDownloaded(
        asset: TitleAssetDetail,
        downloadHelper: UiHelper
    ) {
        asset.assetId?.toLong()?.let {
            downloadHelper.restoreProgress(it, binding.download)
        }
    }

    companion object {
        /**
         * Inflates without attaching so RecyclerView can add the view itself; parent.width is read
         * now and kept for the holder's lifetime.
         */
        fun create(parent: ViewGroup): FeatureViewHolder {
            val binding = ItemTitleFeatureItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
            // pass parent width
            val parentWidth = parent.width

            return FeatureViewHolder(binding, parentWidth)
        }
    }
}
