/*
 * Fills one row of the extras list with an asset's title, runtime, watch progress, thumbnail and
 * download state. The adapter builds a holder through create and calls bind for each row it shows.
 * Both click callbacks are passed in, so this row only passes along the asset, the resume position
 * and the chosen thumbnail URL, and the caller decides what happens. The download button's stored
 * progress is restored through the shared UiHelper each time the row is bound.
 */
package com.wb.wbfyc.domain.title.movie.extras

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.R
import com.wb.wbfyc.databinding.ItemTitleExtrasItemBinding
import com.wb.wbfyc.domain.player.UiHelper
import com.wb.wbfyc.extensions.findBestFit
import com.wb.wbfyc.view.DownloadButton
import timber.log.Timber

class ExtrasViewHolder(
    val binding: ItemTitleExtrasItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Sets every view again on each call, so a recycled row shows none of its old state, and its
     * click listeners are replaced.
     */
    fun bind(
        downloadHelper: UiHelper,
        glide: RequestManager,
        thumbnailUrl: VideoThumbnailURL?,
        watchListDetail: WatchListDetail?,
        asset: TitleAssetDetail?,
        onActionDownloadListener: (asset: TitleAssetDetail, downloadButton: DownloadButton, thumbnailUrl: String) -> Unit,
        onPlayListener: (asset: TitleAssetDetail, lastPositionSeconds: Int) -> Unit
    ) {
        with(binding) {
            // The resume position falls back to 0 when the asset has no watch-list entry, so
            // playback starts at the beginning.
            root.setOnClickListener { onPlayListener(asset!!, watchListDetail?.lastPositionSeconds() ?: 0) }
            Timber.d("Extras: view titlename: ${asset?.assetComment ?: asset?.name}")
            // assetComment is shown in preference to name, matching the log line above.
            displayName.text = asset?.assetComment ?: asset?.name
            // If runtimeMins is null or 0, the seconds label is filled from runtimeSeconds; with
            // runtimeMins of 3, the minutes label shows 3.
            runtime.text = when {
                (asset?.runtimeMins ?: 0) <= 0 -> root.resources.getString(R.string.label_runtime_seconds)
                    .format(asset?.runtimeSeconds)

                else -> root.resources.getString(R.string.label_runtime)
                    .format(asset?.runtimeMins)
            }
            // Visibility depends on the separate runtime field, not on the minutes or seconds used
            // for the text.
            runtime.visibility = if (null != asset?.runtime) View.VISIBLE else View.GONE
            // With no watch-list entry, max is 100 and progress is 0, so the bar is hidden.
            progressBar.max = watchListDetail?.runtimeSeconds() ?: 100
            progressBar.progress = watchListDetail?.lastPositionSeconds() ?: 0
            progressBar.visibility =
                if (progressBar.progress == 0) View.INVISIBLE else View.VISIBLE
            // The thumbnail variant is picked to suit the width of the image view's layout.
            val thumbnail = thumbnailUrl?.thumbnailList.findBestFit(binding.thumbnail.layoutParams.width)
            glide.load(thumbnail?.thumbnailUrl)
                .placeholder(R.drawable.ic_fyc_laurel)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.thumbnail)
            binding.download.setOnClickListener {
                // An empty string is passed when no thumbnail fits or none is known.
                onActionDownloadListener(asset!!, binding.download, thumbnail?.thumbnailUrl ?: "")
            }
            // Stored download progress is restored only for assets that have an id.
            asset?.assetId?.toLong()?.let { assetId ->
                downloadHelper.restoreProgress(assetId, binding.download)
            }
        }
    }

    companion object {
        /**
         * Inflates without attaching, because the RecyclerView adds the row itself.
         */
        fun create(parent: ViewGroup): ExtrasViewHolder {
            val binding = ItemTitleExtrasItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ExtrasViewHolder(binding = binding)
        }
    }
}
