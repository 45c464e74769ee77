/*
 * Binds one gallery row: it loads the thumbnail through Glide, makes an image tap report this
 * holder's position, and shows the asset name parsed as HTML. The adapter builds it with create
 * and calls bind again each time the holder is reused.
 */
package com.wb.wbfyc.domain.title.movie.gallery

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.R
import com.wb.wbfyc.databinding.ItemTvTitleGalleryItemBinding

class GalleryViewHolder(val binding: ItemTvTitleGalleryItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(glide: RequestManager,
             titleAssetDetailForImage: TitleAssetDetailForImage,
             imageURL: ImageURL,
             OnClickListner: (Int) -> Unit
    ) {
        glide.load(imageURL.thumbnailUrl)
                .placeholder(R.drawable.ic_fyc_laurel)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.galleryImage)
        // Set anew on each bind, so a recycled holder drops the earlier row's callback; position
        // is read when the tap happens.
        binding.galleryImage.setOnClickListener {
            OnClickListner(position)
        }
        // Double line breaks become one space before parsing, so "A<br /><br />B" shows as "A B";
        // a null name shows empty.
        binding.imageComment.text = Html.fromHtml(titleAssetDetailForImage.name
                ?.replace("<br /><br />", " ")
                ?.replace("<br><br>", " ") ?: "")
    }

    companion object {
        fun create(parent: ViewGroup): GalleryViewHolder {
            val binding = ItemTvTitleGalleryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return GalleryViewHolder(binding)
        }
    }
}
