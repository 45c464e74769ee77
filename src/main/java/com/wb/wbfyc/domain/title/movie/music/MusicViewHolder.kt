/*
 * Binds one music entry to a list row: a click on the row calls the caller's callback, the label,
 * lock icon and progress bar come from the asset and watch data, and Glide loads a thumbnail
 * picked for the view's width. Any of the three data arguments may be null, and each falls back to
 * a default instead of failing.
 */
package com.wb.wbfyc.domain.title.movie.music

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.R
import com.wb.wbfyc.databinding.ItemMovieTitleMusicItemBinding
import com.wb.wbfyc.extensions.findBestFit
import com.wb.wbfyc.view.AutoCropTransformation
import timber.log.Timber

class MusicViewHolder(val binding: ItemMovieTitleMusicItemBinding): RecyclerView.ViewHolder(binding.root) {
    /**
     * Runs again each time a row is reused, so every view property is set on each call rather than
     * kept from an earlier item.
     */
    @SuppressLint("BinaryOperationInTimber")
    fun bind(
        glide: RequestManager,
        thumbnailUrl: VideoThumbnailURL?,
        watchListDetail: WatchListDetail?,
        asset: TitleAssetDetail?,
        onPlayClickListener: () -> Unit
    ): Unit =
        with(binding) {
            root.setOnClickListener {
                onPlayClickListener()
            }

            Timber.d("Extras: view titlename: ${asset?.assetComment ?: asset?.name}")
            // The asset comment wins over the name; with no asset both are null and the label is
            // cleared.
            displayName.text = asset?.assetComment ?: asset?.name
            mfaLock.visibility = if (asset?.mfaRequired == true) View.VISIBLE else View.GONE
            // Max is set before progress because ProgressBar clamps progress to the current max;
            // with no watch data the bar reads 0 of 100.
            progressBar.max = watchListDetail?.runtimeSeconds() ?: 100
            progressBar.progress = watchListDetail?.lastPositionSeconds() ?: 0
            // INVISIBLE keeps the bar's layout space while hiding a zero position.
            progressBar.visibility = if (progressBar.progress == 0) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }

            // The thumbnail is chosen by the view's laid-out width. The crop transformation runs
            // before CenterCrop.
            glide.load(
                thumbnailUrl?.thumbnailList.findBestFit(
                    binding.thumbnail.layoutParams.width
                )?.thumbnailUrl).apply(
                RequestOptions().placeholder(
                    R.drawable.ic_fyc_laurel
                ).transform(AutoCropTransformation(), CenterCrop())
            ).into(thumbnail)
        }

    companion object {
        /**
         * attachToRoot is false because RecyclerView adds the row view to the parent itself.
         */
        fun create(parent: ViewGroup): MusicViewHolder {
            return MusicViewHolder(
                ItemMovieTitleMusicItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }
    }
}
