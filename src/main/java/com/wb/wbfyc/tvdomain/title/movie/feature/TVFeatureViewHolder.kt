/*
 * Renders one feature asset row for TV. create inflates the binding and installs a focus listener
 * that enlarges and highlights the card. bind runs on each reuse of the holder and sets the title
 * text, runtime, watch progress and thumbnail, and routes clicks to the callback. Every view that
 * bind touches is set on each call, so a recycled row does not keep values from its previous
 * asset.
 */
package com.wb.wbfyc.tvdomain.title.movie.feature

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.R
import com.wb.wbfyc.databinding.ItemTvTitleFeatureItemBinding
import com.wb.wbfyc.extensions.findBestFitForTV

class TVFeatureViewHolder(
    val binding: ItemTvTitleFeatureItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        glide: RequestManager,
        asset: TitleAssetDetail,
        thumbnailUrl: VideoThumbnailURL?,
        watchListDetail: WatchListDetail?,
        onPlayListener: () -> Unit): Unit = with(binding) {
        root.setOnClickListener { onPlayListener.invoke() }
        displayName.text = asset.assetComment
        // The name view is hidden whenever assetComment is null.
        displayName.isVisible = asset.assetComment != null
        // runtimeMins of 42 uses the minutes format with 42; null or 0 switches to the seconds
        // format with runtimeSeconds.
        runtime.text =
            if ((asset.runtimeMins ?: 0) > 0)
                String.format(root.resources.getString(R.string.runtimeMinutesFormat), asset.runtimeMins)
            else
                String.format(root.resources.getString(R.string.runtimeSecondsFormat), asset.runtimeSeconds)
        // Visibility follows the separate runtime field, not the minute or second values used for
        // the text.
        runtime.isVisible = asset.runtime != null
        // Without a watch-list entry, the max is 100 and the progress is 0, which hides the bar.
        binding.progressBar.max = watchListDetail?.runtimeSeconds() ?: 100
        binding.progressBar.progress = watchListDetail?.lastPositionSeconds() ?: 0
        // INVISIBLE keeps the bar's layout space, so rows with and without progress stay the same
        // size.
        binding.progressBar.visibility = if (binding.progressBar.progress == 0) View.INVISIBLE else View.VISIBLE
        thumbnailUrl?.thumbnailList.findBestFitForTV().let {
            // The laurel drawable shows until the image loads, then the image cross-fades in.
            glide.load(it?.thumbnailUrl)
                .placeholder(R.drawable.ic_fyc_laurel)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(thumbnail)
        }
    }

    companion object {
        fun create(parent: ViewGroup): TVFeatureViewHolder {
            val binding = ItemTvTitleFeatureItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
                // On gaining focus, the card scales to 105% over 150 ms and gets the focused
                // background; on losing focus, it scales back and the background is cleared.
                root.setOnFocusChangeListener { v, hasFocus ->
                    v.animate()
                        .scaleX(if (hasFocus) 1.05f else 1f)
                        .scaleY(if (hasFocus) 1.05f else 1f)
                        .setDuration(150)
                        .start()

                    if (hasFocus) {
                        v.background = ContextCompat.getDrawable(parent.context, R.drawable.title_tab_item_focused)
                    } else {
                        v.background = null
                    }
                }
            }
            return TVFeatureViewHolder(binding)
        }
    }
}
