/*
 * Grid tab listing a title's gallery images. The presenter is attached in onCreate and detached in
 * onDestroy, and initUI sets up the grid before asking it to fetch. The presenter delivers the
 * asset list and the URL list through two separate calls, each assigned to
 * MovieGalleryListAdapter. A tapped cell passes both lists and its position to the resolved
 * Callback, which matches the arguments ShowGalleryItemFragment.newInstance takes. The companion
 * also exposes the content type filter that ShowGalleryItemFragment sends with its asset request.
 */
package com.wb.wbfyc.domain.title.tv.gallery

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.wb.brainiac.model.Image
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.databinding.FragmentGalleryBinding
import com.wb.wbfyc.domain.title.movie.gallery.MovieGalleryListAdapter
import com.wb.wbfyc.view.VerticalSpaceItemDecoration
import timber.log.Timber

class TVGalleryTabFragment : AbstractFragment<TVGalleryTabFragment.Callback>(), TvGalleryView {

    interface Callback {
        fun galleryItemClick(assests: List<TitleAssetDetailForImage>, imageUrls: List<ImageURL>, position: Int)
    }

    companion object {
        private const val ArgTitleId = "titleId"
        /**
         * The six gallery-related content types requested as a filter. ShowGalleryItemFragment
         * reads them through getContentTypeList.
         */
        private val ContentTypeList = listOf(
            Image.ContentTypeEnum.GALLERY.serializedValue,
            Image.ContentTypeEnum.GALLERY_CAST.serializedValue,
            Image.ContentTypeEnum.GALLERY_MUTIPLE.serializedValue,
            Image.ContentTypeEnum.GALLERY_SINGLE.serializedValue,
            Image.ContentTypeEnum.HEADSHOTS.serializedValue,
            Image.ContentTypeEnum.SET.serializedValue
        )

        fun newInstance(titleId: Long, callback: Callback):TVGalleryTabFragment{
            val fragment = TVGalleryTabFragment()
            // The callback is kept in a plain field, not in the arguments. An instance the system
            // recreates therefore starts with it null, and lookup falls back to the parent
            // fragment or the activity.
            fragment.ownCallback = callback
            val args = Bundle()
            args.putLong(ArgTitleId, titleId)
            fragment.arguments = args
            return fragment
        }
        fun getContentTypeList(): List<Int> = ContentTypeList

    }

    private val binding: FragmentGalleryBinding
        get() = _binding as FragmentGalleryBinding

    private val presenter = TvGalleryPresenter()
    private var adapter: MovieGalleryListAdapter? = null
    private var titleId = 0L
    private var ownCallback: Callback? = null
    /**
     * Resolution order is the explicit callback, then the parent fragment, then the activity. If
     * none implements Callback, the tap is ignored.
     */
    private val adapterCallback: Callback?
        get() = ownCallback ?: parentFragment as? Callback ?: activity as? Callback
    public override fun getMainLayoutBinding() = FragmentGalleryBinding.inflate(
        layoutInflater
    )

    override fun getMainLayoutResId(): Int = R.layout.fragment_gallery

    override fun initUI(view: View) {
        // This expects arguments from newInstance, and the !! throws when the Bundle is absent.
        titleId = arguments?.getLong(ArgTitleId)!!
        val glide = Glide.with(this)
        adapter = MovieGalleryListAdapter(glide) { assests, imageUrls, position ->
            adapterCallback?.galleryItemClick(assests, imageUrls, position)
        }

        with(binding.galleryRecycler) {
            layoutManager =
                GridLayoutManager(activity, resources.getInteger(R.integer.galleryGridItemSpanCount))
            this.adapter = this@TVGalleryTabFragment.adapter
            addItemDecoration(
                VerticalSpaceItemDecoration(
                    context.resources.getDimensionPixelSize(
                        R.dimen.episodesListAdapterDivider
                    )
                )
            )
            // With no item animator, RecyclerView does not animate item changes in this grid.
            itemAnimator = null
        }
        // The fetch starts after the adapter is set, so both presenter results have an adapter to
        // land in.
        presenter.fetchData(titleId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attaching here and detaching in onDestroy ties the presenter to the fragment's whole
        // lifetime, not just its view.
        presenter.attachMvpView(this)
    }

    override fun getMvpContext(): Context = requireContext()

    override fun onDestroy() {
        presenter.detachMvpView()
        super.onDestroy()
    }

    /**
     * Errors are only logged, and the grid keeps whatever it already shows.
     */
    override fun onError(throwable: Throwable?) {
        Timber.w(throwable)
    }

    override fun onFetchImageList(assetList: List<TitleAssetDetailForImage>) {
        adapter?.assests = assetList
    }
    override fun onFetchImageUrlList(imageUrlList: List<ImageURL>) {
        adapter?.imageUrls = imageUrlList
    }

    override fun setListeners() {

    }

}
