/*
 * Binds one gallery entry of a title into a list row. The image is loaded with Glide from the
 * first non-empty URL in a fixed order, the asset name is shown as HTML text, and a tap reports
 * the row's adapter position to the caller. Holders are built through create, which inflates the
 * row binding and installs a focus listener that swaps in a highlight background. That leaves bind
 * only the content to refresh for each recycled row.
 */
package com.wb.wbfyc.tvdomain.title.tv.gallery

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.R
import com.wb.wbfyc.databinding.TvItemTitleGalleryListItemBinding
import com.wb.wbfyc.view.AutoCropTransformation

class TVGalleryViewHolder(
    val binding: TvItemTitleGalleryListItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        glide: RequestManager,
        titleAssetDetailForImage: TitleAssetDetailForImage,
        imageURL: ImageURL,
        OnClickListner: (position: Int) -> Unit
    ) {


        // The fallback order is largePreviewUrl, previewUrl, fullResolutionUrl, largeThumbnailUrl,
        // then thumbnailUrl, and null and empty both count as missing. For example, with
        // largePreviewUrl null, previewUrl empty and fullResolutionUrl set, fullResolutionUrl is
        // loaded. thumbnailUrl is passed as it is, even when it is empty too.
        glide.load( if (!imageURL.largePreviewUrl.isNullOrEmpty()) {
            imageURL.largePreviewUrl
        } else if (!imageURL.previewUrl.isNullOrEmpty()) {
            imageURL.previewUrl
        } else if (!imageURL.fullResolutionUrl.isNullOrEmpty()) {
            imageURL.fullResolutionUrl
        }
        else if (!imageURL.largeThumbnailUrl.isNullOrEmpty()) {
            imageURL.largeThumbnailUrl
        }
        else {
            imageURL.thumbnailUrl
        } )
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.ic_fyc_laurel)
                    .transform(AutoCropTransformation()))
            .into(binding.galleryImage)



        // Double line breaks in either form become a single space before HTML parsing, so they do
        // not appear as blank lines, and a null name shows empty text.
        binding.imageComment.text = Html.fromHtml(titleAssetDetailForImage.name?.replace("<br /><br />"," ")?.replace("<br><br>"," ") ?: "")

        binding.root.setOnClickListener{
            // The position is read when the click happens, not at bind time, so it follows later
            // moves of the row.
            OnClickListner(absoluteAdapterPosition)
        }
    }

    companion object{

        private var zoomInAnimation: Animation? = null

        private var zoomOutAnimation: Animation? = null

        fun create(parent: ViewGroup):TVGalleryViewHolder
        {
            val binding =   TvItemTitleGalleryListItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            //Zoom In Animation
            zoomInAnimation = AnimationUtils.loadAnimation(parent.context, R.anim.title_item_zoom_in).apply {
                this?.fillAfter = true
            }
            //Zoom out Animation
            zoomOutAnimation = AnimationUtils.loadAnimation(parent.context, R.anim.title_item_zoom_out).apply {
                this?.fillAfter = true
            }
            //Focus highlight background
            binding.root.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    v.background =
                        ContextCompat.getDrawable(
                            parent.context,
                            R.drawable.title_tab_item_focused
                        )
                } else {
                    v.background = null
                }
            }
            return TVGalleryViewHolder(binding = binding)
        }
    }

}
