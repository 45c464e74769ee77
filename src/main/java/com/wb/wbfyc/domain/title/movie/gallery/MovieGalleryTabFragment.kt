/*
 * Shows a title's gallery images in a grid and forwards item taps to a Callback. initUI reads the
 * title id from the arguments, builds the adapter and the RecyclerView, then starts two chained
 * requests. The success steps of those requests fill the adapter's assests and then its imageUrls.
 * The pending subscription is held in disposables and is cleared when the view is destroyed.
 */
package com.wb.wbfyc.domain.title.movie.gallery

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.wb.brainiac.api.ImageApi
import com.wb.brainiac.api.TitleApi
import com.wb.brainiac.model.Image
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.OrderItem
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.databinding.FragmentGalleryBinding
import com.wb.wbfyc.extensions.addTo
import com.wb.wbfyc.view.VerticalSpaceItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class MovieGalleryTabFragment : AbstractFragment<MovieGalleryTabFragment.Callback>() {

    interface Callback {
        fun galleryItemClick(
            assests: List<TitleAssetDetailForImage>,
            imageUrls: List<ImageURL>,
            position: Int
        )
    }

    companion object {
        private const val ArgTitleId: String = "titleId"

        /**
         * Content types requested together with the image asset type; MovieGalleryPresenter passes
         * this same list.
         */
        val ContentTypeList: List<Int> = listOf(
            Image.ContentTypeEnum.GALLERY.serializedValue,
            Image.ContentTypeEnum.GALLERY_CAST.serializedValue,
            Image.ContentTypeEnum.GALLERY_MUTIPLE.serializedValue,
            Image.ContentTypeEnum.GALLERY_SINGLE.serializedValue,
            Image.ContentTypeEnum.HEADSHOTS.serializedValue,
            Image.ContentTypeEnum.SET.serializedValue
        )

        /**
         * The title id goes into the arguments Bundle, which the system restores. The callback is
         * only a field, so after the fragment is recreated it is null and adapterCallback falls
         * back to the other sources.
         */
        fun newInstance(titleId: Long, callback: Callback): MovieGalleryTabFragment =
            MovieGalleryTabFragment().apply {
                ownCallback = callback
                arguments = Bundle().also {
                    it.putLong(ArgTitleId, titleId)
                }
            }
    }

    private var titleId: Long = 0
    private var ownCallback: Callback? = null
    /**
     * Resolved on each tap: first the callback given to newInstance, then a parent fragment that
     * implements Callback, then the hosting activity. If none of these matches, the tap is
     * dropped.
     */
    private val adapterCallback: Callback?
        get() = ownCallback ?: parentFragment as? Callback ?: activity as? Callback

    private var galleryAdapter: MovieGalleryListAdapter? = null

    private val binding: FragmentGalleryBinding
        get() = super._binding as FragmentGalleryBinding


    private val disposables = CompositeDisposable()


    /**
     * This method will fetch gallery list of a particular Title asset from
     * API on Internet.
     */
    @SuppressLint("CheckResult")
    private fun fetchGalleryFromOnline(titleId: Long): Single<List<ImageURL>> {
        // Assets whose assetId is null are skipped before the URL request, so ids [3, null]
        // request URLs for [3] alone. The adapter receives the assets before the URLs.
        return titleServiceOnline().getAssetsByTitleForImage(
            titleId,
            OrderItem.AssetTypeEnum.IMAGE.serializedValue,
            ContentTypeList
        )
            .observeOn(Schedulers.io())
            .doOnSuccess { assests -> galleryAdapter?.assests = assests }
            .observeOn(AndroidSchedulers.mainThread())
            .map { assests -> assests.mapNotNull { it.assetId } }
            .flatMap { imageIds ->
                imageServiceOnline().getImageURLsByImageId(imageIds)
            }
            .doOnSuccess { imageUrlList -> galleryAdapter?.imageUrls = imageUrlList }
    }

    private fun imageServiceOnline(): ImageApi =
        FYCApplication.instance.brainiacAuthorizedOnline
            .createService(ImageApi::class.java)

    private fun titleServiceOnline(): TitleApi =
        FYCApplication.instance.brainiacAuthorizedOnline
            .createService(TitleApi::class.java)

    override fun getMainLayoutResId(): Int {
        return R.layout.fragment_gallery
    }

    override fun getMainLayoutBinding(): ViewBinding {
        return FragmentGalleryBinding.inflate(layoutInflater)
    }

    override fun setListeners() {

    }

    override fun initUI(view: View) {
        // The !! throws if the fragment was created without arguments, so instances must come from
        // newInstance.
        titleId = arguments?.getLong(ArgTitleId)!!
        val requestManager = Glide.with(this)
        galleryAdapter = MovieGalleryListAdapter(requestManager) { assests, imageUrls, position ->
            adapterCallback?.galleryItemClick(assests, imageUrls, position)
        }
        binding.galleryRecycler.apply {
            // The column count comes from a resource, so it can differ per device configuration.
            val spanCount = resources.getInteger(R.integer.galleryGridItemSpanCount)
            layoutManager = GridLayoutManager(activity, spanCount)
            adapter = galleryAdapter

            val galleryItemDivide = context.resources.getDimensionPixelSize(
                R.dimen.episodesListAdapterDivider
            )
            addItemDecoration(
                VerticalSpaceItemDecoration(galleryItemDivide)
            )

            // With no item animator, adapter updates are drawn at once instead of with
            // RecyclerView's default change animations.
            itemAnimator = null
        }

        // The success value is ignored, because the grid is filled by the doOnSuccess steps of
        // fetchGalleryFromOnline. Failures are only logged.
        val d = fetchGalleryFromOnline(titleId)
            .subscribe(
                { titleAssets ->
                    Timber.d("Successfully fetch Title from TiteleId")
                },
                { e -> Timber.w(e, "Failed to fetch Title from TiteleId") }
            )

        d.addTo(disposables)
    }

    override fun onDestroyView() {
        // Clearing before the base teardown cancels a pending request, so it no longer updates the
        // adapter of a destroyed view. Using clear keeps the container usable if the view is
        // created again.
        disposables.clear()
        super.onDestroyView()
    }
}
