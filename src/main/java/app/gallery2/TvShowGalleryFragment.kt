/*
 * Shows a title's gallery as a ViewPager with left and right arrow buttons. newInstance stores
 * titleId and the start position in the arguments. initViews reads them, builds the pager adapter
 * and asks the presenter to load the gallery, which reports back through showTitleAssets,
 * showImageUrls and onSuccess. The pager gets its adapter only in onSuccess. The presenter is
 * attached in onCreate and detached in onDestroy.
 */
package app.gallery2

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import app.base.CallbackFragment
import app.gallery.GalleryPresenter
import app.gallery.GalleryView
import com.bumptech.glide.Glide
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.R
import res.ViewIds

class TvShowGalleryFragment : CallbackFragment<Any>(), GalleryView {

    /**
     * Keeps the URLs as the bounds for arrow wrap-around, and forwards them to the adapter if
     * initViews has already created it.
     */
    override fun showImageUrls(imageUrlList: List<ImageURL>) {
        imageUrls = imageUrlList
        pagerAdapter?.setImageUrlList(imageUrlList)
    }

    override fun showTitleAssets(galleryList: List<TitleAssetDetailForImage>) {
        assets = galleryList
        pagerAdapter?.setGalleryList(galleryList)
    }

    companion object Factory {

        /**
         * These are companion fields, so they hold the lists from the latest newInstance call,
         * shared by all fragments of this class.
         */
        private var assetsCache: List<TitleAssetDetailForImage>? = null
        private var imageUrlsCache: List<ImageURL>? = null

        fun newInstance(assestsList: List<TitleAssetDetailForImage>, imageUrlsList: List<ImageURL>, titleId: Long, position: Int): TvShowGalleryFragment {

            assetsCache = assestsList
            imageUrlsCache = imageUrlsList

            return TvShowGalleryFragment().apply {
                arguments = Bundle().apply {
                    putLong("titleId", titleId)
                    putInt("position", position)
                }
            }
        }
    }

    private var titleId: Long = 0
    private var position = 0

    var pagerAdapter: GalleryPagerAdapter? = null
        private set

    private var enterAnimation: Animation? = null
    private var exitAnimation: Animation? = null

    private var assets: List<TitleAssetDetailForImage>? = null
    private var imageUrls: List<ImageURL>? = null

    private val presenter = GalleryPresenter()

    override val layoutResId: Int get() = R.layout.fragment_tv_show_gallery_item

    override fun initViews(view: View) {
        // newInstance writes both keys. The non-null assertion throws if the fragment was created
        // without arguments.
        titleId = arguments?.getLong("titleId")!!
        position = arguments?.getInt("position", 0)!!

        pagerAdapter = GalleryPagerAdapter(Glide.with(this))

        presenter.loadGallery(titleId)

    }

    override fun initData() {

        view!!.findViewById<ViewPager>(ViewIds.gallery_view_pager).c(object : ViewPager.OnPageChangeListener {
            override fun c(position: Int) {
                // Records the page the pager moved to, which the arrow click handlers use as their
                // starting point.
                this@TvShowGalleryFragment.position = position
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun b(state: Int) {

            }
        })

        // Gaining focus plays the zoom-in animation and sets the focused background, and losing it
        // plays zoom-out and restores the unfocused one. fillAfter, set in onCreate, keeps the
        // arrow at its final scale.
        view!!.findViewById<ImageView>(ViewIds.left_arrow_iv).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                view!!.findViewById<ImageView>(ViewIds.left_arrow_iv).startAnimation(enterAnimation)
                view!!.findViewById<ImageView>(ViewIds.left_arrow_iv).background = requireContext().resources.getDrawable(R.drawable.bg_focused_arrow_items)


            } else {
                view!!.findViewById<ImageView>(ViewIds.left_arrow_iv).startAnimation(exitAnimation)
                view!!.findViewById<ImageView>(ViewIds.left_arrow_iv).background = requireContext().resources.getDrawable(R.drawable.bg_unfocused_arrow_items)
            }
        }

        view!!.findViewById<ImageView>(ViewIds.right_arrow_iv).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                view!!.findViewById<ImageView>(ViewIds.right_arrow_iv).startAnimation(enterAnimation)
                view!!.findViewById<ImageView>(ViewIds.right_arrow_iv).background = requireContext().resources.getDrawable(R.drawable.bg_focused_arrow_items)
            } else {
                view!!.findViewById<ImageView>(ViewIds.right_arrow_iv).startAnimation(exitAnimation)
                view!!.findViewById<ImageView>(ViewIds.right_arrow_iv).background = requireContext().resources.getDrawable(R.drawable.bg_unfocused_arrow_items)
            }
        }

        // Left arrow wraps around from the first page to the last one
        view!!.findViewById<ImageView>(ViewIds.left_arrow_iv).setOnClickListener {

            // With 5 image URLs, position 0 jumps to page 4. If no URLs have been shown yet, it
            // goes to page 0.
            if (position == 0) {
                view!!.findViewById<ViewPager>(ViewIds.gallery_view_pager).setCurrentItem(imageUrls?.size?.minus(1) ?: 0)
            } else {
                view!!.findViewById<ViewPager>(ViewIds.gallery_view_pager).setCurrentItem(position - 1)
            }
        }

        // Right arrow wraps around from the last page to the first one
        view!!.findViewById<ImageView>(ViewIds.right_arrow_iv).setOnClickListener {

            // With 5 URLs, position 4 returns to page 0. While imageUrls is null the comparison is
            // false, so it moves to position + 1.
            if (position == imageUrls?.size?.minus(1)) {
                view!!.findViewById<ViewPager>(ViewIds.gallery_view_pager).setCurrentItem(0)
            } else {
                view!!.findViewById<ViewPager>(ViewIds.gallery_view_pager).setCurrentItem(position + 1)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView(this)

        enterAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.zoom_in)
        enterAnimation?.fillAfter = true

        exitAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.zoom_out)
        exitAnimation?.fillAfter = true

        // Focus is requested 100 ms later on the current thread's looper, once the view exists.
        // The ?. calls do nothing if the fragment has no view by then.
        Handler().postDelayed(Runnable { view?.findViewById<ImageView>(ViewIds.left_arrow_iv)?.requestFocus() }, 100L)

    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onSuccess() {
        // Runs when the presenter reports success. Setting currentItem applies the position from
        // the arguments, or the last page recorded by the page listener.
        view?.findViewById<ViewPager>(ViewIds.gallery_view_pager)?.apply {
            adapter = pagerAdapter
            currentItem = position
        }
    }
}
