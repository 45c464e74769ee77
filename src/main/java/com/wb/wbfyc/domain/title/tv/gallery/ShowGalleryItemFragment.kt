/*
 * Shows one title's gallery images full screen, one per page, starting at a given position. initUI
 * reads the title id and start position from the arguments and creates the pager adapter.
 * fetchGalleryFromOnline then loads the title's image assets and their URLs on the io scheduler,
 * handing each list to the adapter as it arrives. Only after both requests succeed is the adapter
 * attached to the ViewPager and the start page chosen on the main thread. The subscription lives
 * in disposables until onDestroyView clears it, and the close button reports to the Callback.
 */
package com.wb.wbfyc.domain.title.tv.gallery

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.wb.brainiac.api.ImageApi
import com.wb.brainiac.api.TitleApi
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.OrderItem
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.databinding.FragmentShowGalleryItemBinding
import com.wb.wbfyc.extensions.addTo
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class ShowGalleryItemFragment : AbstractFragment<ShowGalleryItemFragment.Callback>() {
    interface Callback {
        fun CloseClickLister()
    }

    companion object {
        private const val ArgTitleId = "titleId"
        private const val ArgPosition = "position"
        private var galleryItemLis2t = emptyList<TitleAssetDetailForImage>()
        private var imageUrlList = emptyList<ImageURL>()


        /**
         * The two lists go into companion fields, which every instance shares. Only titleId and
         * position go into the argument Bundle.
         */
        fun newInstance(

            assests: List<TitleAssetDetailForImage>,
            imageUrls: List<ImageURL>,
            titleId: Long,
            position: Int
        ): ShowGalleryItemFragment {
            this.galleryItemLis2t = assests
            this.imageUrlList = imageUrls
            val fragment = ShowGalleryItemFragment()
            val args = Bundle()
            args.putLong(ArgTitleId, titleId)
            args.putInt(ArgPosition, position)
            fragment.arguments = args
            return fragment
        }


    }

    private val binding: FragmentShowGalleryItemBinding
        get() = _binding as FragmentShowGalleryItemBinding
    private val disposables = CompositeDisposable()
    private var titleId = 0L
    private var currentPosition = 0
    var showGalleryItemPagerAdapter: ShowGalleryItemPagerAdapter? = null

    public override fun getMainLayoutBinding() = FragmentShowGalleryItemBinding.inflate(
        layoutInflater
    )

    override fun getMainLayoutResId(): Int = R.layout.fragment_show_gallery_item

    override fun initUI(view: View) {
        // Both reads expect arguments from newInstance, and with no Bundle the !! throws. A
        // missing key still reads as 0.
        titleId = arguments?.getLong(ArgTitleId)!!
        currentPosition = arguments?.getInt(ArgPosition, 0)!!
        val glide = Glide.with(this)


        // The adapter must exist before the fetch starts, because the doOnSuccess steps write into
        // it through the nullable reference.
        showGalleryItemPagerAdapter = ShowGalleryItemPagerAdapter(glide)

        // The pager gets its adapter and start page only after both requests succeed, so
        // currentPosition is applied once the adapter has a count. On any failure the error is
        // only logged and the pager stays without an adapter.
        fetchGalleryFromOnline(titleId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val viewPager: ViewPager = binding.galleryViewPager
                viewPager.adapter = showGalleryItemPagerAdapter
                viewPager.currentItem = currentPosition
                Timber.d("Successfully fetch Title from TiteleId")
            }, {

                Timber.w(it, "Failed to fetch Title from TiteleId")
            })
            .addTo(disposables)

    }

    private fun fetchGalleryFromOnline(titleId: Long): Single<List<ImageURL>> {

        // Assets are filtered by the IMAGE asset type and by the content types shared with
        // TVGalleryTabFragment.
        val assetTypeEnum = OrderItem.AssetTypeEnum.IMAGE.serializedValue

        return titleServiceOnline()
            .getAssetsByTitleForImage(titleId, assetTypeEnum, TVGalleryTabFragment.getContentTypeList())
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                // The assets are stored before the URL lookup so that instantiateItem can match
                // each URL to an asset name by id.
                showGalleryItemPagerAdapter?.galleryList = it
            }
            .map { assets -> assets.mapNotNull { asset -> asset.assetId } }
            .flatMap { imageIds -> imageServiceOnline().getImageURLsByImageId(imageIds) }
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                // This list sets the adapter's page count, so pages appear only after this step.
                showGalleryItemPagerAdapter?.imageUrlList = it
            }

    }


    private fun imageServiceOnline(): ImageApi =
        FYCApplication.instance.brainiacAuthorizedOnline.createService(ImageApi::class.java)

    private fun titleServiceOnline(): TitleApi =
        FYCApplication.instance.brainiacAuthorizedOnline.createService(TitleApi::class.java)

    override fun setListeners() {
        binding.close.setOnClickListener {
            callback?.CloseClickLister()
        }
    }

    /**
     * The subscription is cleared before super so a late result cannot reach the binding of a
     * destroyed view.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
