/*
 * Supplies ViewPager pages for full-size gallery images from two observable lists, each of which
 * calls notifyDataSetChanged whenever it is assigned. instantiateItem takes the URL at a page's
 * position and looks for the asset whose assetId equals that URL's imageId, then loads the preview
 * and comment from them. Each page is an inflated view that also serves as its own key, added to
 * the container on creation and removed on destruction.
 */
package app.gallery

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import app.ui.AutoCropTransformation
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.R
import ids.ViewIds
import kotlin.properties.Delegates

class GalleryPagerAdapter(private var glide: RequestManager) : PagerAdapter() {
    /**
     * Every assignment refreshes the pager, even one with an equal list, so setting both lists one
     * after the other refreshes twice.
     */
    var galleryList: List<TitleAssetDetailForImage>? by Delegates.observable(listOf()) { _, _, _ ->
        notifyDataSetChanged()
    }
    var imageUrlList: List<ImageURL>? by Delegates.observable(listOf()) { _, _, _ ->
        notifyDataSetChanged()
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        // The page count follows imageUrlList alone. A page whose imageId no asset in galleryList
        // carries gets a null image and no comment.
        return imageUrlList?.size ?: 0
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view =
            LayoutInflater.from(container.context).inflate(R.layout.item_gallery_pager_screen, container, false)
        val imageUrls = imageUrlList
        // A null or empty list, or a position past its end, yields a null URL instead of an
        // exception.
        val imageUrl = if (imageUrls.isNullOrEmpty() || imageUrls.size <= position) null else imageUrls[position]
        val image = galleryList?.firstOrNull { it.assetId == imageUrl?.imageId }
        // The image and comment load only when an asset with this page's imageId is found. Two
        // nulls also count as a match.
        if (image?.assetId == imageUrl?.imageId) {
            glide.load(imageUrl?.previewUrl)
                .apply(
                    RequestOptions().a0(R.drawable.ic_wb_logo_badge_darkgray_24dp).n0(
                        AutoCropTransformation()
                    )
                )
                .into(view.findViewById<ImageView>(ViewIds.galleryImage))
            image?.assetComment?.let {
                view.findViewById<TextView>(ViewIds.galleryComment).text =
                    Html.fromHtml(it.replace("<br /><br />", " ").replace("<br><br>", " "))
            }
        }
        // Index 0 puts the new page first in the container's child order. The view itself is
        // returned as the key, which is why isViewFromObject compares with ==.
        container.addView(view, 0)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
