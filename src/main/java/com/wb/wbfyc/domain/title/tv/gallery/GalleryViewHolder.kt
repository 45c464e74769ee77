/*
 * Binds one gallery row: a Glide-loaded thumbnail plus an HTML-rendered caption, with taps
 * reported back by adapter position.
 */
package com.wb.wbfyc.domain.title.tv.gallery

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.R
import com.wb.wbfyc.databinding.ItemTvTitleGalleryItemBinding
import com.wb.wbfyc.view.AutoCropTransformation

class GalleryViewHolder(
        val binding: ItemTvTitleGalleryItemBinding
) : RecyclerView.ViewHolder(binding.root) {


    companion object {
        fun create(parent: ViewGroup): GalleryViewHolder {
            return GalleryViewHolder(
                    ItemTvTitleGalleryItemBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                    )
            )
        }
    }

    fun bind(
            glide: RequestManager,
            titleAssetDetailForImage: TitleAssetDetailForImage,
            imageURL: ImageURL,
            OnClickListner: (position: Int) -> Unit
    ) {
        // Glide shows the laurel drawable until the thumbnail arrives and applies
        // AutoCropTransformation; loading into the same view replaces any earlier request from a
        // recycled row.
        glide
                .load(imageURL.thumbnailUrl)
                .apply(
                        RequestOptions()
                                .placeholder(R.drawable.ic_fyc_laurel)
                                .transform(AutoCropTransformation())
                )
                .into(binding.galleryImage)
        // Double line breaks become one space before HTML parsing, so "A<br><br>B" shows as "A B";
        // a null name yields empty text.
        binding.imageComment.text = Html.fromHtml(titleAssetDetailForImage.name?.replace("<br /><br />", " ")?.replace("<br><br>", " ") ?: "")
        binding.galleryImage.setOnClickListener {
            // position is read when the tap happens, not at bind time, so the row's current place
            // is reported.
            OnClickListner(position)
        }
    }
}
