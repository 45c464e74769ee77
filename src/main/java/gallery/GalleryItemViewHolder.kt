/*
 * Shows one gallery image with its caption in a RecyclerView row and reports taps on the image
 * with the holder's adapter position. create inflates the row; bind loads the thumbnail through
 * Glide, renders the asset name's HTML as styled text and sets the click listener, so it runs for
 * each position after create.
 */
package gallery

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.ViewIds
import app.ui.AutoCropTransformation
import com.bumptech.glide.RequestManager
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.R
import kotlinx.android.extensions.LayoutContainer
import l3.h_2

class GalleryItemViewHolder(
        override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(
        glide: RequestManager,
        titleAssetDetailForImage: TitleAssetDetailForImage,
        image: ImageURL,
        onClickListener: (Int) -> Unit
    ) {
        glide
                .load(image.thumbnailUrl)
                .apply(h_2()
                        .a0(R.drawable.ic_wb_logo_badge_darkgray_24dp)
                        .n0(AutoCropTransformation())
                )
                .into(containerView.findViewById<ImageView>(ViewIds.galleryImage))

        // Double line breaks become a single space before HTML parsing, keeping the caption on one
        // line; a null name yields an empty caption.
        val txt=titleAssetDetailForImage?.name
            ?.replace("<br /><br />", " ")
            ?.replace("<br><br>", " ")

        containerView.findViewById<TextView>(ViewIds.galleryTitle).text =
            Html.fromHtml(txt ?: "")

        containerView.findViewById<ImageView>(ViewIds.galleryImage).setOnClickListener {
            // adapterPosition is read at click time, so it reflects moves since binding and is
            // NO_POSITION (-1) if the item was removed.
            onClickListener(this.adapterPosition)
        }
    }

    companion object {
        fun create(parent: ViewGroup): GalleryItemViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_tv_title_gallery_item, parent, false)

            return GalleryItemViewHolder(itemView)
        }
    }
}
