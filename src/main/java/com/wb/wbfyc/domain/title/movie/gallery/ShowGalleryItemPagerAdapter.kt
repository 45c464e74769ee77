/*
 * Pager adapter that turns a list of image URLs into full-screen pages, each showing a preview
 * image and the matching asset's comment. The page count follows imageUrlList alone. galleryList
 * is only searched for the entry whose assetId equals the page's imageId. Each page's root view
 * also serves as its key.
 */
package com.wb.wbfyc.domain.title.movie.gallery

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.R
import com.wb.wbfyc.databinding.ItemGalleryPagerScreenBinding
import com.wb.wbfyc.view.AutoCropTransformation
import kotlin.properties.Delegates

class ShowGalleryItemPagerAdapter(
        private var glide: RequestManager
) : PagerAdapter() {

    /**
     * Every assignment, even of the same list or of null, refreshes the pager.
     */
    var galleryList: List< TitleAssetDetailForImage>? by Delegates.observable(emptyList()) { _, _, _ ->
        notifyDataSetChanged()
    }

    var imageUrlList: List<ImageURL>? by Delegates.observable(emptyList()) { _, _, _ ->
        notifyDataSetChanged()
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        // A null list gives zero pages.
        return if (imageUrlList != null) imageUrlList!!.size else 0
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = ItemGalleryPagerScreenBinding.inflate(
                LayoutInflater.from(container.context),
                container,
                false
        )

        var imageURL: ImageURL? = null
        var ThumbnailImageURL: TitleAssetDetailForImage? = null

        // Out-of-range positions leave imageURL null rather than throwing.
        if (imageUrlList != null && imageUrlList!!.isNotEmpty() && imageUrlList!!.size > position) {
            imageURL = imageUrlList!![position]
        }

        ThumbnailImageURL = galleryList?.firstOrNull { it.assetId == imageURL?.imageId }

        // Only bind the page when the gallery entry and the image URL refer to the same asset
        if (ThumbnailImageURL?.assetId == imageURL?.imageId) {
            glide.load(if (imageURL != null) imageURL.previewUrl else null)
                    .apply(RequestOptions().placeholder(R.drawable.ic_fyc_laurel).transform(AutoCropTransformation()))
                    .into(binding.galleryImage)

            ThumbnailImageURL?.assetComment?.let {
                // Double line breaks collapse to one space, so "a<br><br>b" renders as "a b";
                // other markup is left to Html.fromHtml.
                binding.galleryTitle.text =
                        Html.fromHtml(it.replace("<br /><br />", " ")
                                .replace("<br><br>", " "))
            }
        }

        // The root is both added to the container and returned as the page key, which
        // isViewFromObject and destroyItem rely on.
        container.addView(binding.root, 0)
        return binding.root
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }
}
