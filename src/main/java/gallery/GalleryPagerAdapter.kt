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
        // The page count follows imageUrlList alone. galleryList is read at the same position, so
        // it must be at least as long.
        return  imageUrlList?.size ?: 0
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view =
            LayoutInflater.from(container.context).inflate(R.layout.item_gallery_pager_screen, container, false)
        // Result unused
        imageUrlList?.isEmpty()
        val title = galleryList?.get(position)
        val imageUrl = imageUrlList?.get(position)
        // Pages are paired by index, and content is filled only when assetId equals imageId. A
        // page whose ids differ is still added, just without content.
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
