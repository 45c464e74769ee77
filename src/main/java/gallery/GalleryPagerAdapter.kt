package gallery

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
import kotlin.properties.Delegates

class GalleryPagerAdapter(private var glide: RequestManager) : PagerAdapter() {

    /**
     * Any assignment to either list calls notifyDataSetChanged, so the pager rebuilds whichever
     * list changes.
     */
    var galleryList: List<TitleAssetDetailForImage>? by Delegates.observable<List<TitleAssetDetailForImage>?>(emptyList()) { _, _, _ ->
        notifyDataSetChanged()
    }
    var imageUrlList: List<ImageURL>? by Delegates.observable<List<ImageURL>?>(emptyList()) { _, _, _ ->
        notifyDataSetChanged()
    }
    /* Shows number of items */
    override fun getCount(): Int {
        // The page count follows imageUrlList alone. galleryList is searched by id for each page.
        return  imageUrlList?.size ?: 0
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view =
            LayoutInflater.from(container.context).inflate(R.layout.item_gallery_pager_screen, container, false)
        // Result unused
        imageUrlList?.isEmpty()
        val imageUrl = imageUrlList?.get(position)
        val title = galleryList?.firstOrNull { it.assetId == imageUrl?.imageId }
        // Each page takes the asset whose assetId equals its imageId, and content is filled only
        // when one is found. A page without a matching asset is still added, just without content.
        if (title?.assetId == imageUrl?.imageId) {
            glide.load(imageUrl?.previewUrl)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.ic_wb_logo_badge_darkgray_24dp)
                        .transform(AutoCropTransformation())
                )
                .into(view.findViewById<ImageView>(R.id.image_gallery_asset))
            // Double line breaks in either spelling become one space before the HTML is rendered.
            view.findViewById<TextView>(R.id.txtTitle).text =
                Html.fromHtml(title?.name?.replace("<br /><br />", " ")?.replace("<br><br>", " ") ?: "")
        }
        container.addView(view, 0)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
