/*
 * Inflates and binds one gallery image row. The companion's create inflates the row layout, loads
 * the zoom animations and installs a focus listener that swaps the row background. bind then fills
 * the image and caption and sets the click handler. Holders come from create, and bind runs again
 * each time the adapter reuses a holder for another row.
 */
package app.gallery2

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.R
import res.ViewIds
import app.ui.AutoCropTransformation

class TitleGalleryItemHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

    companion object ItemHolderFactory {
        /**
         * These live on the companion, so every create call reloads them and all holders share the
         * latest instances.
         */
        private var zoomInAnimation: Animation? = null
        private var zoomOutAnimation: Animation? = null

        /**
         * Sets the focused drawable while the row has focus and clears the background otherwise.
         * The drawable is fetched through the parent's context.
         */
        private fun applyFocusBackground(parent: ViewGroup, view: View, hasFocus: Boolean) {
            view.apply {
                background = if (hasFocus) {
                    ContextCompat.getDrawable(parent.context, R.drawable.title_tab_item_focused)
                } else null
            }
        }

        fun create(parent: ViewGroup): TitleGalleryItemHolder {


            val inflater = LayoutInflater.from(parent.context)

            // attachToRoot is false because RecyclerView adds the view to the parent itself.
            val view = inflater.inflate(R.layout.tv_item_title_gallery_list_item, parent, false)

            zoomInAnimation = AnimationUtils.loadAnimation(parent.context, R.anim.title_item_zoom_in)
            zoomInAnimation?.fillAfter = true

            zoomOutAnimation = AnimationUtils.loadAnimation(parent.context, R.anim.title_item_zoom_out)
            zoomOutAnimation?.fillAfter = true

            view?.setOnFocusChangeListener { view, hasFocus ->
                applyFocusBackground(parent, view, hasFocus)
            }
            return TitleGalleryItemHolder(view)
        }
    }

    fun bind(glide: RequestManager,
             titleAssetDetailForImage: TitleAssetDetailForImage,
             imageURL: ImageURL, OnClickListner: (Int) -> Unit) {

        // Use the first non-empty URL, from the largest preview down to the thumbnail
        val imageUrl = when {
            !imageURL.largePreviewUrl.isNullOrEmpty() -> imageURL.largePreviewUrl
            !imageURL.previewUrl.isNullOrEmpty() -> imageURL.previewUrl
            !imageURL.fullResolutionUrl.isNullOrEmpty() -> imageURL.fullResolutionUrl
            !imageURL.largeThumbnailUrl.isNullOrEmpty() -> imageURL.largeThumbnailUrl
            else -> imageURL.thumbnailUrl
        }

        glide.load(imageUrl)
                .apply(RequestOptions()
                        .a0(R.drawable.ic_wb_logo_badge_darkgray_24dp)
                        .n0(AutoCropTransformation()))
                .into(containerView.findViewById<ImageView>(ViewIds.title_asset_iv))



        val nameValue = titleAssetDetailForImage.name
        // Paired <br /> or <br> tags become a space before the HTML is parsed, so a name such as
        // A<br><br>B renders as A B on one line. A null name shows empty text.
        containerView.findViewById<TextView>(ViewIds.tv_title_asset).text = Html.fromHtml(
                nameValue?.replace("<br /><br />", " ")?.replace("<br><br>", " ") ?: ""
        )

        // The listener is replaced on each bind, so it always refers to the row currently bound.
        containerView.setOnClickListener {
            OnClickListner(k())
        }
    }
}
