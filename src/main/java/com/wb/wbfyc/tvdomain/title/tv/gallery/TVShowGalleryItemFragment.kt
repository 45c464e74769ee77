/*
 * Shows one title's gallery images in a ViewPager, with left and right arrow views for TV
 * navigation. initUI reads the title id and start position from the arguments, creates the pager
 * adapter and asks the presenter to fetch data. The presenter's callbacks hand the gallery and
 * image URL lists to that adapter, and onSuccess attaches the adapter to the pager and moves to
 * the current position. currentPosition is shared by the page listener, the arrow click handlers
 * and onSuccess, so the arrows step from the page that is shown.
 */
package com.wb.wbfyc.tvdomain.title.tv.gallery

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.databinding.FragmentTvShowGalleryItemBinding
import com.wb.wbfyc.domain.title.movie.gallery.MovieGalleryPresenter
import com.wb.wbfyc.domain.title.movie.gallery.MovieGalleryView

import timber.log.Timber

class TVShowGalleryItemFragment : AbstractFragment<TVShowGalleryItemFragment.Callback>(),
    MovieGalleryView {

    interface Callback {
        fun CloseClickLister()
    }

    private val presenter = MovieGalleryPresenter()

    var showGalleryItemPagerAdapter: TVShowGalleryItemPagerAdapter? = null

    private var galleryList:List<TitleAssetDetailForImage>? =  null

    private var imageUrlList:List<ImageURL>? =  null

    private var titleId: Long = 0

    private var currentPosition = 0

    private var zoomInAnimation: Animation? = null

    private var zoomOutAnimation: Animation? = null

    override fun getMainLayoutResId(): Int {
        return R.layout.fragment_tv_show_gallery_item
    }

    private val binding: FragmentTvShowGalleryItemBinding
        get() = _binding as FragmentTvShowGalleryItemBinding

    override fun getMainLayoutBinding(): ViewBinding {
        return FragmentTvShowGalleryItemBinding.inflate(layoutInflater)
    }

    override fun getMvpContext(): Context {
        return requireContext()
    }

    override fun initUI(view: View) {
        // This requires the arguments set by newInstance; the non-null assertion throws if the
        // fragment was created without arguments.
        titleId = arguments?.getLong(ArgTitleId)!!
        currentPosition = arguments?.getInt(ArgPosition,0)!!
        // The adapter is created before fetchData so the presenter's list callbacks have an
        // adapter to fill.
        showGalleryItemPagerAdapter = TVShowGalleryItemPagerAdapter(Glide.with(this))

        presenter.fetchData(titleId = titleId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachMvpView(this)
        //Zoom In Animation
        zoomInAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.zoom_in).apply {
            this?.fillAfter = true
        }
        //Zoom out Animation
        zoomOutAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.zoom_out).apply {
            this?.fillAfter = true
        }

        // The fragment's views are not created yet during onCreate, so the initial focus on the
        // left arrow is posted to the main thread to run 100 ms later.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.leftImg.requestFocus()

        }, 100)
    }

    override fun onDestroy() {
        presenter.detachMvpView()
        super.onDestroy()
    }

    override fun setListeners() {

        with(binding) {

            galleryViewPager.addOnPageChangeListener(object :  ViewPager.OnPageChangeListener
            {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }
                // This tracks swipes as well as arrow clicks, since setting currentItem also
                // selects a page.
                override fun onPageSelected(position: Int) {
                    currentPosition = position
                }
                override fun onPageScrollStateChanged(state: Int) {
                }
            })

            //Focus Animation

            leftImg.setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    // Both arrows share the same two Animation instances and swap between the
                    // focused and unfocused backgrounds.
                    leftImg.startAnimation(zoomInAnimation)
                    leftImg.background = requireContext().resources.getDrawable(R.drawable.bg_focused_arrow_items)
                } else {
                    leftImg.startAnimation(zoomOutAnimation)
                    leftImg.background = requireContext().resources.getDrawable(R.drawable.bg_unfocused_arrow_items)
                }
            }

            rightImg.setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    rightImg.startAnimation(zoomInAnimation)
                    rightImg.background = requireContext().resources.getDrawable(R.drawable.bg_focused_arrow_items)
                } else {
                    rightImg.startAnimation(zoomOutAnimation)
                    rightImg.background = requireContext().resources.getDrawable(R.drawable.bg_unfocused_arrow_items)
                }
            }

            leftImg.setOnClickListener {
                // Wraps around: from page 0 with five images, the pager moves to index 4. If the
                // image list has not arrived yet, it stays at 0.
                if (currentPosition == 0) {
                    galleryViewPager.currentItem = imageUrlList?.size?.minus(1) ?: 0
                } else {
                    galleryViewPager.currentItem = currentPosition - 1
                }
            }

            rightImg.setOnClickListener {
                // Wraps from the last page to the first, so with five images index 4 goes to 0.
                // While the image list is null the comparison is false, so the index just
                // increases by one.
                if (currentPosition == imageUrlList?.size?.minus(1)) {
                    galleryViewPager.currentItem = 0
                } else {
                    galleryViewPager.currentItem = currentPosition + 1
                }
            }
        }

    }

    companion object {

        private var assests: List<TitleAssetDetailForImage>? = null

        private var imageUrls: List<ImageURL>? = null

        private const val ArgTitleId = "titleId"

        private const val ArgPosition = "position"

        /**
         * The lists are stored in companion fields, while only the title id and position go into
         * the arguments that initUI reads.
         */
        fun newInstance(assestsList: List<TitleAssetDetailForImage>, imageUrlsList: List<ImageURL>, titleId: Long, position: Int) = TVShowGalleryItemFragment().apply {
            Companion.assests = assestsList
            Companion.imageUrls = imageUrlsList

            arguments = Bundle().apply {
                putLong(ArgTitleId, titleId)
                putInt(ArgPosition, position)
            }
        }
    }

    override fun onSuccess() {
        // The adapter is attached only once the presenter reports success. The pager then moves to
        // the position from the arguments or to the last selected page.
        binding.galleryViewPager.adapter = showGalleryItemPagerAdapter
        binding.galleryViewPager.currentItem = currentPosition
    }

    override fun onError(throwable: Throwable?) {
        // Errors are only logged, and nothing is shown to the user here.
        Timber.e(throwable)
    }

    override fun onShowGalleryList(galleryList: List<TitleAssetDetailForImage>) {
        this.galleryList = galleryList
        showGalleryItemPagerAdapter?.galleryList = galleryList
    }

    override fun onShowImageUrlList(imageUrlList:List<ImageURL>) {
        // The size of this list sets where the arrow clicks wrap around.
        this.imageUrlList = imageUrlList
        showGalleryItemPagerAdapter?.imageUrlList = imageUrlList
    }


}
