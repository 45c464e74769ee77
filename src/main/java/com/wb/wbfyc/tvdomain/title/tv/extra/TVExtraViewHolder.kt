/*
 * Binds one extra-video row on TV, showing its display name, runtime, watch progress and a
 * Glide-loaded thumbnail, and forwards clicks to a callback. create inflates the row and installs
 * a focus listener that swaps the row background. bind fills every view for one asset and runs
 * each time the holder is reused.
 */
package com.wb.wbfyc.tvdomain.title.tv.extra

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.R
import com.wb.wbfyc.databinding.TvItemTitleExtraListItemBinding
import com.wb.wbfyc.extensions.findBestFit
import com.wb.wbfyc.view.AutoCropTransformation

class TVExtraViewHolder(val binding: TvItemTitleExtraListItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Shared by every holder; each create call replaces both with new instances loaded from
         * that call's parent context.
         */
        private var zoomInAnimation: Animation? = null
        private var zoomOutAnimation: Animation? = null

        fun create(parent: ViewGroup): TVExtraViewHolder {
            val binding = TvItemTitleExtraListItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false)
            zoomInAnimation = AnimationUtils.loadAnimation(parent.context, R.anim.title_item_zoom_in)
            // fillAfter keeps the view at the animation's end state after it finishes instead of
            // snapping back.
            zoomInAnimation?.fillAfter = true
            zoomOutAnimation = AnimationUtils.loadAnimation(parent.context, R.anim.title_item_zoom_out)
            zoomOutAnimation?.fillAfter = true
            // Installed once per holder at creation, so it persists across binds. Losing focus
            // sets the background to null, which also removes any background the layout itself
            // declared.
            binding.root.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    v.background = ContextCompat.getDrawable(parent.context, R.drawable.title_tab_item_focused)
                } else {
                    v.background = null
                }
            }
            return TVExtraViewHolder(binding)
        }
    }

    fun bind(
            glide: RequestManager,
            asset: TitleAssetDetail,
            thumbnailUrl: VideoThumbnailURL?,
            watchListDetail: WatchListDetail?,
            onPlayListener: () -> Unit) {
        with(binding) {
            root.setOnClickListener { onPlayListener.invoke() }
            // Falls back to name only when assetComment is null.
            displayName.text = asset.assetComment
                ?: asset.name
            // A null or zero runtimeMins counts as unset. For example, runtimeMins 12 uses the
            // minutes string, while runtimeMins 0 with runtimeSeconds 45 uses the seconds string.
            runtime.text = if ((asset.runtimeMins ?: 0) > 0) {
                String.format(root.resources.getString(R.string.runtime_mins), asset.runtimeMins)
            } else {
                String.format(root.resources.getString(R.string.runtime_seconds), asset.runtimeSeconds)
            }

            // Visibility is decided by asset.runtime, separately from which of the minutes or
            // seconds fields formatted the text.
            runtime.isVisible = asset.runtime != null
            // Without watch data the max falls back to 100 and progress to 0, so the bar is
            // hidden. isInvisible keeps its layout space.
            progressBar.max = watchListDetail?.runtimeSeconds() ?: 100
            progressBar.progress = watchListDetail?.lastPositionSeconds() ?: 0
            progressBar.isInvisible = progressBar.progress == 0

            // layoutParams.width is the declared width, which is negative for MATCH_PARENT (-1) or
            // WRAP_CONTENT (-2).
            val thumbnailUrlItem = thumbnailUrl?.thumbnailList.findBestFit(thumbnail.layoutParams.width)

            // Transformations apply in order, AutoCropTransformation first and then CenterCrop to
            // fill the view.
            glide
                    .load(thumbnailUrlItem?.thumbnailUrl)
                    .apply(RequestOptions()
                            .placeholder(R.drawable.ic_fyc_laurel)
                            .transform(AutoCropTransformation(), CenterCrop())
                    )
                    .into(thumbnail)
        }
    }

}
