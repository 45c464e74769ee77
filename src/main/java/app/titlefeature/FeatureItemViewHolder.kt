/*
 * Shows one feature asset as a focusable card. bind fills the title, runtime label, watch-progress
 * bar and thumbnail, and routes card clicks to the supplied play callback. create inflates the
 * layout and installs a focus listener that swaps the card background between the focused and
 * unfocused drawables.
 */
package app.titlefeature

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ext.findHdThumbnail
import app.ui.AutoCropTransformation
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.i_2
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_tv_title_feature_item.*
import l3.h_2

internal class FeatureItemViewHolder(
    override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    fun bind(
        glide: RequestManager,
        asset: TitleAssetDetail,
        thumbnailUrl: VideoThumbnailURL?,
        watchListDetail: WatchListDetail?,
        onPlayListener: () -> Unit
    ) {
        // The whole card is the click target, and the lambda is replaced on each bind, so a
        // recycled holder plays the asset it currently shows.
        containerView.setOnClickListener { onPlayListener() }

        tvItemTitle.text = asset.name
        tvItemTitle.isVisible = asset.name != null

        // A null or zero runtimeMins falls back to the seconds string. For example, runtimeMins 12
        // fills the minutes text with 12, and runtimeMins 0 uses runtimeSeconds instead.
        tvItemLabel.text = if ((asset.runtimeMins ?: 0) > 0) {
            containerView.resources.getString(R.string.featureRuntimeMinutes).format(asset.runtimeMins)
        } else {
            containerView.resources.getString(R.string.featureRuntimeSeconds).format(asset.runtimeSeconds)
        }
        tvItemLabel.isVisible = asset.runtime != null

        // Without a watch-list entry the bar gets max 100 and progress 0. With a 600 s runtime and
        // a 150 s position, it fills a quarter. isInvisible hides zero progress but keeps the
        // bar's layout space.
        vItemTimer.max = watchListDetail?.runtimeSeconds() ?: 100
        vItemTimer.progress = watchListDetail?.lastPositionSeconds() ?: 0
        vItemTimer.isInvisible = vItemTimer.progress == 0

        // Only an HD thumbnail is requested, with AutoCropTransformation and the im_wb_fyc_gold
        // drawable passed in the options.
        val hdThumbnail = thumbnailUrl?.thumbnailList.findHdThumbnail()
        glide
            .load(hdThumbnail?.thumbnailUrl)
            .apply(
                h_2()
                    .a0(R.drawable.im_wb_fyc_gold)
                    .n0(AutoCropTransformation(), i_2())
            )
            .into(ivItemImage)
    }

    companion object {
        fun create(parent: ViewGroup): FeatureItemViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_tv_title_feature_item, parent, false)
            // The focus listener is set once per holder, so rebinding it to another asset leaves
            // the listener in place.
            itemView?.setOnFocusChangeListener { v: View, hasFocus: Boolean -> bindFocusBackground(parent, v, hasFocus) }
            return FeatureItemViewHolder(itemView)
        }
    }
}

private fun bindFocusBackground(parent: ViewGroup, v: View, hasFocus: Boolean) {
    if (hasFocus) {
        v.setBackground(ContextCompat.getDrawable(parent.context, R.drawable.title_tab_item_focused))
    } else {
        v.setBackground(ContextCompat.getDrawable(parent.context, R.drawable.title_tab_item_unfocused))
    }
}
