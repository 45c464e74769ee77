/*
 * Shows a pager of gallery images. newInstance parks the asset and image-URL lists in companion
 * fields and puts the title id and start position in the arguments. initViews reads those
 * arguments, makes a GalleryPagerAdapter on a Glide manager tied to this fragment, and asks
 * GalleryPresenter to load the gallery. Through GalleryView, showImageUrls and showTitleAssets
 * fill the adapter, and onSuccess attaches it to the ViewPager at the start page.
 */
package app.gallery

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import app.base.CallbackFragment
import app.ui.ViewIds
import com.bumptech.glide.Glide
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.R

class GalleryFragment2 : CallbackFragment<GalleryFragment2.Listener>(), GalleryView {

    private val presenter = GalleryPresenter()
    private var position = 0
    private var titleId = 0L
    var adapter: GalleryPagerAdapter? = null
        private set

    interface Listener {
        fun onClose()
    }

    override fun initViews(view: View) {
        // The !! calls throw only when no arguments bundle is set; a bundle lacking the keys gives
        // 0.
        titleId = arguments?.getLong("titleId")!!
        position = arguments?.getInt("position", 0)!!
        adapter = GalleryPagerAdapter(Glide.with(this))
        presenter.loadGallery(titleId)
    }

    override fun initData() {
        requireView().findViewById<ImageView>(ViewIds.IbClose).setOnClickListener(::onCloseClick)
    }

    override fun onSuccess() {
        val vp = requireView().findViewById<ViewPager>(ViewIds.VpmImages)
        vp.adapter = adapter
        // Set after the adapter so the pager has pages to select; position 3 opens the fourth
        // image.
        vp.currentItem = position
    }

    override fun showImageUrls(imageUrlList: List<ImageURL>) {
        // Lists arriving before initViews creates the adapter are dropped.
        adapter?.imageUrlList = imageUrlList
    }

    override fun showTitleAssets(galleryList: List<TitleAssetDetailForImage>) {
        adapter?.galleryList = galleryList
    }

    override val layoutResId: Int
        get() = R.layout.fragment_show_gallery_item

    private fun onCloseClick(view: View) {
        callback?.onClose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private var titleAssets: List<TitleAssetDetailForImage>? = null
        private var imageUrls: List<ImageURL>? = null

        fun newInstance(
            assestsList: List<TitleAssetDetailForImage>,
            imageUrlsList: List<ImageURL>,
            titleId: Long,
            position: Int,
        ): GalleryFragment2 {
            titleAssets = assestsList
            imageUrls = imageUrlsList
            return GalleryFragment2().apply {
                arguments = Bundle().apply {
                    putLong("titleId", titleId)
                    putInt("position", position)
                }
            }
        }
    }

}
