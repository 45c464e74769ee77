/*
 * Holds one gallery grid cell. create inflates the cell layout, and bind loads the thumbnail
 * through the caller's Glide manager, passes taps on the image to the caller's callback, and
 * renders the asset name as HTML.
 */
package app.gallery

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.AutoCropTransformation
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.i_2
import com.bumptech.glide.request.RequestOptions
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.R
import ids.ViewIds

class GalleryItemViewHolder(
    val containerView: View
) :
    RecyclerView.ViewHolder(containerView) {
    companion object Factory {
        fun create(parent: ViewGroup): GalleryItemViewHolder {
            val containerView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_tv_title_gallery_item, parent, false)
            return GalleryItemViewHolder(
                containerView
            )
        }
    }

    fun bind(
        glide: RequestManager,
        titleAssetDetailForImage: TitleAssetDetailForImage,
        imageURL: ImageURL,
        onClickListener: (Int) -> Unit
    ) {
        // The smaller thumbnail URL is loaded, not the preview, and the request applies
        // AutoCropTransformation together with i_2 before going into the image view.
        val requestBuilder = glide.load(imageURL.thumbnailUrl)
            .apply(RequestOptions().a0(R.drawable.ic_wb_logo_badge_darkgray_24dp).n0(AutoCropTransformation(), i_2()))
        requestBuilder.into(containerView.findViewById<ImageView>(ViewIds.galleryImage))

        // The callback gets the result of r() evaluated when the tap happens, not when bind runs.
        containerView.findViewById<ImageView>(ViewIds.galleryImage).setOnClickListener { onClickListener(r()) }

        // Double line breaks in either spelling become one space before HTML parsing, and a null
        // name renders as empty text.
        containerView.findViewById<TextView>(ViewIds.galleryName).text =
            Html.fromHtml(titleAssetDetailForImage.name?.replace("<br /><br />", " ")?.replace("<br><br>", " ") ?: "")
    }
}
