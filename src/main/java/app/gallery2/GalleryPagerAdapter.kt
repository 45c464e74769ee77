/*
 * Builds ViewPager pages that each show one image with an optional title. The page count and order
 * come from imageUrlList. For each page, instantiateItem inflates a layout, looks up the
 * galleryList entry whose assetId equals the URL item's imageId, loads the chosen URL with Glide
 * and sets the title. The inflated view itself is the page key, which is why destroyItem removes
 * that object and isViewFromObject compares by equality.
 */
package app.gallery2

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.RequestManager
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.R
import kotlin.properties.Delegates
import l3.h_2
import app.ui.AutoCropTransformation
import s9.ViewIds

class GalleryPagerAdapter(private var glide: RequestManager) : PagerAdapter() {

    /**
     * Every reassignment, including to null, calls notifyDataSetChanged so the pager rebuilds its
     * pages.
     */
    var galleryList: List<TitleAssetDetailForImage>? by Delegates.observable(listOf()) { _, _, _ ->
        notifyDataSetChanged()
    }

    var imageUrlList: List<ImageURL>? by Delegates.observable(listOf()) { _, _, _ ->
        notifyDataSetChanged()
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * Page count follows only imageUrlList; galleryList is searched by id for each page and may
     * yield no item.
     */
    override fun getCount(): Int = imageUrlList?.size ?: 0

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val v = LayoutInflater.from(container.context)
            .inflate(R.layout.item_tv_gallery_pager_screen, container, false)
        var imageUrlItem: ImageURL? = if (!imageUrlList.isNullOrEmpty() && imageUrlList!!.size > position) {
            imageUrlList!![position]
        } else {
            null
        }
        var galleryItem:TitleAssetDetailForImage? = galleryList?.firstOrNull { it.assetId == imageUrlItem?.imageId }
        // Passes when a matching entry was found, or when both ids are null; otherwise the page is
        // added with no image or title.
        if(galleryItem?.assetId==imageUrlItem?.imageId){
            // Prefer the largest available image, falling back to smaller ones
            val imageUrl =  if (!imageUrlItem?.largePreviewUrl.isNullOrEmpty()) {
                imageUrlItem?.largePreviewUrl
            }else if (!imageUrlItem?.previewUrl.isNullOrEmpty()) {
                imageUrlItem?.previewUrl
            }else if (!imageUrlItem?.fullResolutionUrl.isNullOrEmpty()) {
                imageUrlItem?.fullResolutionUrl
            }  else if (!imageUrlItem?.largeThumbnailUrl.isNullOrEmpty()) {
                imageUrlItem?.largeThumbnailUrl
            }  else {
                imageUrlItem?.thumbnailUrl
            }
            glide.load(imageUrl).apply(h_2().a0(
                R.drawable.ic_wb_logo_badge_darkgray_24dp).n0(
                AutoCropTransformation()))
                .into(v.findViewById<ImageView>(ViewIds.ivGalleryItemImage))


            galleryItem?.name?.let{
                // The name is parsed as HTML after double line breaks are collapsed to single
                // spaces.
                t ->
                v.findViewById<TextView>(ViewIds.tvGalleryItemImageTitle).text=
                    Html.fromHtml(t.replace("<br /><br />", " ").replace("<br><br>"," "))
            }
        }



        container.addView(v, 0)
        return v
    }


    override fun isViewFromObject(v: View, obj: Any): Boolean = (v == obj)

}
