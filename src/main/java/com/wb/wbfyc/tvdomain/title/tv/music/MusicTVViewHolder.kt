/*
 * Binds one music asset row in a TV RecyclerView list. create inflates the row and installs a
 * focus highlight. bind then fills the row from an asset, its watch-list progress and its
 * thumbnail set. bind sets the title, lock, progress bar, image and click handler on every call,
 * so a recycled row shows only the current asset's values.
 */
package com.wb.wbfyc.tvdomain.title.tv.music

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
import com.wb.wbfyc.databinding.TvItemTitleMusicListItemBinding
import com.wb.wbfyc.extensions.findBestFit
import com.wb.wbfyc.view.AutoCropTransformation

import timber.log.Timber

class MusicTVViewHolder constructor(val binding: TvItemTitleMusicListItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        glide: RequestManager, thumbnailUrl: VideoThumbnailURL?,
        watchListDetail: WatchListDetail?, asset: TitleAssetDetail?,
        onPlayClickListener: () -> Unit
    ) {
        with(binding) {

            root.setOnClickListener {
                onPlayClickListener()
            }

            // assetComment takes priority over name; when asset is null, both are null and the
            // label is cleared.
            var title = asset?.assetComment ?: asset?.name

            Timber.d("Extras: view titlename: $title")

            displayName.text = title

            // Display a lock icon on assets where MFA is required to stream the content.
            mfaLock.isVisible = asset?.mfaRequired ?: false

            // setup progress bar
            progressBar.max = watchListDetail?.runtimeSeconds() ?: 100
            progressBar.progress = watchListDetail?.lastPositionSeconds() ?: 0

            // hide progress bar if it is not populated
            progressBar.isInvisible = (progressBar.progress == 0)
            
            // The thumbnail view's layout width is passed to findBestFit; the thumbnail list
            // itself may be null here.
            val thumb =
                thumbnailUrl?.thumbnailList.findBestFit(thumbnail.layoutParams.width)
            // The transformations run in the listed order: AutoCropTransformation first, then
            // CenterCrop on its result.
            glide.load(thumb?.thumbnailUrl)
                .apply(
                    RequestOptions().placeholder(R.drawable.ic_fyc_laurel)
                        .transform(
                            AutoCropTransformation(),
                            CenterCrop()
                        )
                )
                .into(thumbnail)
        }
    }

    companion object {
        /**
         * These companion fields are shared by every holder, and each create call reloads and
         * overwrites both of them.
         */
        private var zoomInAnimation: Animation? = null
        private var zoomOutAnimation: Animation? = null

        fun create(parent: ViewGroup): MusicTVViewHolder {
            val binding = TvItemTitleMusicListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )

            zoomInAnimation = AnimationUtils.loadAnimation(parent.context, R.anim.title_item_zoom_in)
            // fillAfter keeps the view in the animation's end state once the animation finishes.
            zoomInAnimation?.fillAfter = true

            zoomOutAnimation = AnimationUtils.loadAnimation(parent.context, R.anim.title_item_zoom_out)
            zoomOutAnimation?.fillAfter = true

            // This listener is set once per inflated row, not in bind, so it stays across
            // recycling. Gaining focus shows the focused drawable, and losing focus clears the
            // background.
            binding.root.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    v.background =
                        ContextCompat.getDrawable(parent.context, R.drawable.title_tab_item_focused)
                } else {
                    v.background = null
                }
            }

            return MusicTVViewHolder(binding)
        }
    }
}
