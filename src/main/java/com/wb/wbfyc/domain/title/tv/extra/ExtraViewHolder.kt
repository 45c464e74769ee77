/*
 * Fills one extras row from an asset, its optional thumbnail list and its optional watch progress,
 * and passes download taps to the caller. bind sets the texts and the progress bar, loads the
 * thumbnail with Glide, and then asks the UiHelper to restore the download button's state for the
 * asset id.
 */
package com.wb.wbfyc.domain.title.tv.extra

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.R
import com.wb.wbfyc.databinding.ItemTitleExtrasItemBinding
import com.wb.wbfyc.domain.player.UiHelper
import com.wb.wbfyc.extensions.findBestFit
import com.wb.wbfyc.view.AutoCropTransformation
import com.wb.wbfyc.view.DownloadButton

class ExtraViewHolder(
    val binding: ItemTitleExtrasItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup) = ExtraViewHolder(
            ItemTitleExtrasItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    fun bind(
        downloadHelperUI: UiHelper,
        glide: RequestManager,
        asset: TitleAssetDetail,
        thumbnailUrl: VideoThumbnailURL?,
        watchListDetail: WatchListDetail?,
        onDownloadClickListener: (DownloadButton, Long, String) -> Unit
    ) {
        // An empty listener makes the row clickable, so taps on the row do nothing.
        binding.root.setOnClickListener { }

        binding.displayName.text = asset.assetComment ?: asset.name

        // Minutes are used when positive; with runtimeMins null or 0 the seconds format is used,
        // so 0 mins and 45 secs shows the secs string.
        binding.runtime.text = if ((asset.runtimeMins ?: 0) > 0)
            binding.root.resources.getString(R.string.title_extras_adapter_item_runtime_mins).format(asset.runtimeMins)
        else
            binding.root.resources.getString(R.string.title_extras_adapter_item_runtime_secs).format(asset.runtimeSeconds)
        // Visibility depends on runtime, not on the mins or secs fields used for the text.
        binding.runtime.visibility = if (asset.runtime != null) View.VISIBLE else View.GONE
        // Watchlist activity
        binding.progressBar.max = watchListDetail?.runtimeSeconds() ?: 100
        binding.progressBar.progress = watchListDetail?.lastPositionSeconds() ?: 0
        // INVISIBLE keeps the bar's space in the layout, so rows stay the same height.
        binding.progressBar.visibility = if (binding.progressBar.progress == 0) View.INVISIBLE else View.VISIBLE

        // thumbnailList may be null, so findBestFit is called on a nullable receiver with the
        // view's layout width, and its result may be null.
        val thumbnail = thumbnailUrl?.thumbnailList.findBestFit(binding.thumbnail.layoutParams.width)
        glide
            .load(thumbnail?.thumbnailUrl)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.ic_fyc_laurel)
                    .transform(AutoCropTransformation(), CenterCrop())
            )
            .into(binding.thumbnail)

        binding.download.setOnClickListener {
            // A missing asset id is sent as 0 and a missing thumbnail URL as an empty string.
            onDownloadClickListener(binding.download, asset.assetId ?: 0L, thumbnail?.thumbnailUrl ?: "")
        }

        checkIfDownloaded(asset, downloadHelperUI)
    }

    /**
     * When assetId is null nothing is restored, and the button keeps whatever state it already
     * shows.
     */
    private fun checkIfDownloaded(asset: TitleAssetDetail, downloadHelper: UiHelper) {
        asset.assetId?.let {
            downloadHelper.restoreProgress(it, binding.download)
        }
    }

}
