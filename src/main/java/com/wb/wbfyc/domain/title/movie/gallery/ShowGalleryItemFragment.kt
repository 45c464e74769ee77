/*
 * Shows one title's image gallery as a full-screen swipeable pager with a close button.
 * newInstance packs the title id and starting page into the arguments, and initUI reads them back,
 * builds the pager adapter and asks the presenter to fetch by title id. The MovieGalleryView
 * callbacks then hand the image URL and asset lists to the adapter. onSuccess attaches the adapter
 * and jumps to the starting page.
 */
package com.wb.wbfyc.domain.title.movie.gallery

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.databinding.FragmentShowGalleryItemBinding
import timber.log.Timber

class ShowGalleryItemFragment : AbstractFragment<ShowGalleryItemFragment.Callback>(), MovieGalleryView {

    companion object {

        private var assests: List<TitleAssetDetailForImage>? = null
        private var imageUrls: List<ImageURL>? = null

        private const val ArgTitleId = "titleId"
        private const val ArgPosition = "position"

        /**
         * The lists go into companion fields shared by every instance, while titleId and position
         * travel in the arguments Bundle and are read back in initUI.
         */
        fun newInstance(
                assestsList: List<TitleAssetDetailForImage>,
                imageUrlsList: List<ImageURL>,
                titleId: Long,
                position: Int
        ): ShowGalleryItemFragment {
            this.assests = assestsList
            this.imageUrls = imageUrlsList
            val fragment = ShowGalleryItemFragment()
            val args = Bundle()
            args.putLong(ArgTitleId, titleId)
            args.putInt(ArgPosition, position)
            fragment.arguments = args
            return fragment
        }
    }

    private val presenter = MovieGalleryPresenter()

    /**
     * Reinterprets the base class's _binding as this screen's binding type; the non-null cast
     * throws if _binding is null or of another type.
     */
    private val binding: FragmentShowGalleryItemBinding
        get() = _binding as FragmentShowGalleryItemBinding
    private var titleId: Long = 0

    var showGalleryItemPagerAdapter: ShowGalleryItemPagerAdapter? = null
    private var currentPosition = 0

    override fun getMainLayoutBinding(): ViewBinding {
        return FragmentShowGalleryItemBinding.inflate(layoutInflater)
    }

    override fun getMainLayoutResId(): Int {
        return R.layout.fragment_show_gallery_item
    }

    override fun getMvpContext(): Context {
        return requireContext()
    }

    override fun initUI(view: View) {

        // A missing arguments Bundle throws on the !!, while a missing key reads as 0.
        titleId = arguments?.getLong(ArgTitleId)!!
        currentPosition = arguments?.getInt(ArgPosition, 0)!!

        // Glide.with(this) ties the adapter's image requests to this fragment's lifecycle.
        showGalleryItemPagerAdapter = ShowGalleryItemPagerAdapter(Glide.with(this))

        // Fetching starts only after the adapter exists, because the list callbacks assign through
        // showGalleryItemPagerAdapter?. and would otherwise be dropped.
        presenter.fetchData(titleId)
    }

    override fun setListeners() {
        binding.close.setOnClickListener {
            // Does nothing when no callback is attached.
            callback?.CloseClickLister()
        }
    }

    override fun onError(throwable: Throwable?) {
        Timber.w(throwable)
    }

    override fun onSuccess() {
        // The adapter is attached before currentItem is set, so the requested position refers to
        // that adapter's pages.
        binding.galleryViewPager.adapter = showGalleryItemPagerAdapter
        binding.galleryViewPager.currentItem = currentPosition
    }

    override fun onShowGalleryList(galleryList: List<TitleAssetDetailForImage>) {
        // Assigning goes through the adapter's observable property, which calls
        // notifyDataSetChanged.
        showGalleryItemPagerAdapter?.galleryList = galleryList
    }

    override fun onShowImageUrlList(imageUrlList: List<ImageURL>) {
        showGalleryItemPagerAdapter?.imageUrlList = imageUrlList
    }

    interface Callback {
        fun CloseClickLister()
    }

}
