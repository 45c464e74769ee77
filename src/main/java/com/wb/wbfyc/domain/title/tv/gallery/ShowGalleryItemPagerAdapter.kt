/*
 * Pager adapter that builds one page per image URL. Glide loads the URL's preview into each page,
 * and the caption is the name of the asset whose assetId equals the URL's imageId. Both lists are
 * observable, and every assignment calls notifyDataSetChanged, so callers may set them in either
 * order. Each page is inflated on demand and removed again in destroyItem.
 */
package com.wb.wbfyc.domain.title.tv.gallery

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

class ShowGalleryItemPagerAdapter(private val glide: RequestManager) : PagerAdapter() {

    /**
     * Any reassignment, including null, triggers a full refresh. A null list gives no caption
     * match, and a null URL list gives zero pages.
     */
    var galleryList: List<TitleAssetDetailForImage>? by Delegates.observable(emptyList()) { _, _, _ ->
        notifyDataSetChanged()
    }

    var imageUrlList: List<ImageURL>? by Delegates.observable(emptyList()) { _, _, _ ->
        notifyDataSetChanged()
    }

    /**
     * Each page's key is its root view, the same object that instantiateItem returns.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean =
        view == `object`

    /**
     * The page count follows the URL list only. galleryList is searched by id for each page.
     */
    override fun getCount(): Int = imageUrlList?.size ?: 0

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val binding = ItemGalleryPagerScreenBinding.inflate(
            LayoutInflater.from(container.context), container, false
        )

        val url = imageUrlList?.get(position)
        // For a URL with imageId 7, this picks the first asset whose assetId is 7. With no match,
        // image is null.
        val image = galleryList?.firstOrNull { it.assetId == url?.imageId }
        // Only fill the page when the asset and its image URL belong together
        if (image?.assetId == url?.imageId) {
            with(binding) {
                glide.load(url?.previewUrl)
                    .apply(
                        RequestOptions().placeholder(R.drawable.ic_fyc_laurel)
                            .transform(AutoCropTransformation())
                    )
                    .into(galleryImage)
                // Both forms of a double line break become a space before the HTML is rendered. A
                // null name gives empty text.
                galleryTitle.text =
                    Html.fromHtml(image?.name?.replace("<br /><br />", " ")?.replace("<br><br>", " ") ?: "")
            }
        }


        // The view is added even when it was not filled, so every position has a view to return
        // and later remove.
        container.addView(binding.root, 0)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

}
