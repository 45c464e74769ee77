/*
 * Shows one ViewPager page per entry in imageUrlList, each with an image loaded through Glide and
 * a title taken from the gallery asset whose assetId matches the URL's imageId. Both lists are
 * observable properties, so assigning either one refreshes the pager. instantiateItem inflates a
 * page, adds its root view to the container and returns that view as the page key.
 * isViewFromObject compares views to that key by equality, and destroyItem removes the key view
 * from the container.
 */
package com.wb.wbfyc.tvdomain.title.tv.gallery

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
import com.wb.wbfyc.databinding.ItemTvGalleryPagerScreenBinding
import com.wb.wbfyc.view.AutoCropTransformation

import kotlin.properties.Delegates

class TVShowGalleryItemPagerAdapter(private var glide: RequestManager) : PagerAdapter() {
    /**
     * Any assignment, including null, calls notifyDataSetChanged, so the pager recounts its pages
     * and rebinds them without a separate refresh call.
     */
    var galleryList: List<TitleAssetDetailForImage>? by Delegates.observable(emptyList()) { _, _, _ -> notifyDataSetChanged() }
    var imageUrlList: List<ImageURL>? by Delegates.observable(emptyList()) { _, _, _ -> notifyDataSetChanged() }

    /**
     * The page count follows imageUrlList only, so a page whose imageId no asset in galleryList
     * carries gets no item and no title.
     */
    override fun getCount(): Int {
        return if (null != imageUrlList) {
            return imageUrlList!!.size
        } else {
            0
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = ItemTvGalleryPagerScreenBinding.inflate(LayoutInflater.from(container.context), container, false)

        // A position past the end of the list, or an empty or null list, gives a null imageUrl
        // instead of an index exception.
        val imageUrl = if (null != imageUrlList && imageUrlList!!.isNotEmpty() && imageUrlList!!.size > position) {
            imageUrlList!![position]
        } else {
            null
        }
        // If more than one asset carries the same id, only the first one in galleryList is used.
        val imageItem = galleryList?.firstOrNull { it.assetId == imageUrl?.imageId }

        if (imageItem?.assetId == imageUrl?.imageId) {
            // Use the largest available image, falling back down to the thumbnail
            val manifestUrl = when {
                !imageUrl?.largePreviewUrl.isNullOrEmpty() -> {
                    imageUrl?.largePreviewUrl
                }
                !imageUrl?.previewUrl.isNullOrEmpty() -> {
                    imageUrl?.previewUrl
                }
                !imageUrl?.fullResolutionUrl.isNullOrEmpty() -> {
                    imageUrl?.fullResolutionUrl
                }
                !imageUrl?.largeThumbnailUrl.isNullOrEmpty() -> {
                    imageUrl?.largeThumbnailUrl
                }
                else -> {
                    imageUrl?.thumbnailUrl
                }
            }
            // The laurel drawable shows until the load completes, and AutoCropTransformation is
            // applied to the loaded image.
            glide.load(manifestUrl).apply(RequestOptions().placeholder(R.drawable.ic_fyc_laurel)
                    .transform(AutoCropTransformation()))
                .into(binding.galleryImage)
            imageItem?.name?.let {
                // Both spellings of a double break become one space before HTML parsing, so "A<br
                // /><br />B" is shown as "A B".
                binding.galleryTitle.text = Html.fromHtml(it.replace("<br /><br />", " ").replace("<br><br>", " "))
            }
        }

        // The root view is both added and returned, so the object that destroyItem later removes
        // is this same view.
        container.addView(binding.root, 0)
        return binding.root
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return (view == `object`)
    }
}
