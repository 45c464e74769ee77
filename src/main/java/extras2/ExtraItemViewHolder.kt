/*
 * Binds one extras row: title, runtime text, watch progress, a thumbnail picked by width, and a
 * download button. The adapter creates holders through create and calls bind for each content row.
 * It passes in the shared download helper, the image loader and a download callback. findView
 * remembers view lookups in viewCache, so each id is searched once per holder. A click on download
 * hands the button, asset id and chosen thumbnail URL to the callback. bind ends by restoring any
 * saved download progress onto the button.
 */
package extras2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.i_2
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.R
import com.wb.wbfyc.view.DownloadButton
import ext.closestThumbnailByWidth
import l3.h_2
import app.player.resume.DownloadButtonHelper
import app.ui.AutoCropTransformation
import views.ViewIds

class ExtraItemViewHolder constructor(
        private val containerView: View
) : RecyclerView.ViewHolder(containerView) {
    /**
     * The cache lives as long as the holder, so cached views stay valid when a recycled row is
     * bound again.
     */
    val viewCache = mutableMapOf<Int, View>()

    companion object Factory {
        // Inflates without attaching to the parent, because RecyclerView adds the view itself.
        fun create(parent: ViewGroup): ExtraItemViewHolder = ExtraItemViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_title_extras_item, parent, false))
    }

    fun getItemView(): View {
        return containerView
    }

    private fun onItemClick(itemView: View) {}

    private fun onDownloadClicked(onDownloadClickListener: ((DownloadButton, Long, String) -> Unit),
                                  holder: ExtraItemViewHolder,
                                  asset: TitleAssetDetail,
                                  thumbnail: VideoThumbnail?,
                                  view: View) {
        val downloadButton = holder.findView(ViewIds.download) as DownloadButton
        // A missing asset id becomes 0 and a missing thumbnail URL becomes an empty string, so the
        // callback always gets non-null values.
        val assetId = asset.assetId ?: 0L
        val thumbnailUrl = thumbnail?.getThumbnailUrl() ?: ""
        onDownloadClickListener(downloadButton, assetId, thumbnailUrl)
    }

    /**
     * Returns the cached view, or looks it up and caches it. A failed lookup is not cached and
     * returns null, and the !! calls in bind turn that null into a NullPointerException.
     */
    fun findView(id: Int): View? {
        if (viewCache[id] == null) {
            containerView?.let {
                val view = it.findViewById<View>(id)
                if (view != null) viewCache[id] = view
            }
        }
        return viewCache[id]
    }

    fun bind(downloadHelperUI: DownloadButtonHelper,
             glide: RequestManager,
             asset: TitleAssetDetail,
             videoThumbnailURL: VideoThumbnailURL?,
             detail: WatchListDetail?,
             onDownloadClickListener: ((DownloadButton, Long, String) -> Unit)
    ) {
        getItemView().setOnClickListener { onItemClick(it) }

        findView(ViewIds.title)!!.let {
            it as TextView
            // Uses the asset comment when present and the name otherwise.
            it.text = asset.getAssetComment() ?: asset.name
        }

        findView(ViewIds.runtime)!!.let {
            it as TextView
            // Shows minutes when getRuntimeMins is above 0, else seconds. For example, null or 0
            // minutes with 45 seconds uses the seconds string.
            it.text = if ((asset.getRuntimeMins() ?: 0) > 0)
                java.lang.String.format(getItemView().getResources().getString(R.string.extrasRuntimeMinutes), asset.getRuntimeMins())
            else
                java.lang.String.format(getItemView().getResources().getString(R.string.extrasRuntimeSeconds), asset.getRuntimeSeconds())
        }

        // Hides the runtime view entirely when the asset has no runtime, whatever text was set
        // just above.
        findView(ViewIds.runtime)!!.let {
            it as TextView
            it.visibility = if (asset.getRuntime() != null) View.VISIBLE else View.GONE
        }

        findView(ViewIds.progress)!!.let {
            it as ProgressBar
            // With no watch-list detail the bar uses max 100 and progress 0.
            it.max = detail?.runtimeSeconds() ?: 100
        }

        findView(ViewIds.progress)!!.let {
            it as ProgressBar
            it.progress = detail?.lastPositionSeconds() ?: 0
        }

        findView(ViewIds.progress)!!.let {
            it as ProgressBar
            // Reads back the progress just set. A value of 0 hides the bar with INVISIBLE, which
            // keeps its layout space.
            it.visibility = if ((findView(ViewIds.progress) as ProgressBar).progress == 0) View.INVISIBLE else View.VISIBLE
        }

        val thumbnails = videoThumbnailURL?.getThumbnailList()
        val imageView = findView(ViewIds.thumbnail) as ImageView
        // The target is the image view's layout-params width, so the choice follows the width
        // declared for the view rather than its measured size.
        val thumbnail = closestThumbnailByWidth(thumbnails, imageView.layoutParams.width)

        // Loads the chosen thumbnail URL, which is null when no thumbnail was found, into the
        // thumbnail view with an AutoCropTransformation and a dark-gray badge drawable.
        glide.load(thumbnail?.getThumbnailUrl())
                .a(h_2()
                        .a0(R.drawable.ic_wb_logo_badge_darkgray_24dp)
                        .n0(AutoCropTransformation(), i_2()))
                .into(findView(ViewIds.thumbnail) as ImageView)

        (findView(ViewIds.download) as DownloadButton).setOnClickListener { view -> onDownloadClicked(onDownloadClickListener, this, asset, thumbnail, view) }
        // The download listener set just above is replaced on every bind, so a recycled holder
        // reports the current asset and thumbnail. Progress is restored last.
        bindDownloadHelper(asset, downloadHelperUI)
    }

    private fun bindDownloadHelper(detail: TitleAssetDetail, downloadHelper: DownloadButtonHelper) {
        // Does nothing when the asset has no id, so the button keeps whatever state it already
        // had.
        detail.assetId?.let {
            val downloadButton = findView(ViewIds.download) as DownloadButton
            downloadHelper.restoreProgress(it, downloadButton)
        }
    }
}
