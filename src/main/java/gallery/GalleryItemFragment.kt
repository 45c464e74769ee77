/*
 * Shows a title's gallery images in a ViewPager that opens at a given page, and a close button
 * notifies the host through CloseListener. initViews reads titleId and position from the
 * arguments, creates the GalleryPagerAdapter, then loads the title's image assets and after that
 * their URLs. Each result goes into the pager adapter on the main thread. Only when both loads
 * succeed is the adapter attached and moved to position.
 */
package gallery

import android.os.Bundle
import android.view.View
import app.base.CallbackFragment
import app.ext.addTo
import com.bumptech.glide.Glide
import com.wb.brainiac.api.ImageApi
import com.wb.brainiac.api.TitleApi
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.OrderItem
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.R
import com.wb.wbfyc.app.FYCApplication
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.fragment_show_gallery_item.*
import logging.Logger

class GalleryItemFragment:CallbackFragment<GalleryItemFragment.CloseListener>() {
    interface CloseListener {
        fun onClose()
    }

    companion object {
        private var assets: List<TitleAssetDetailForImage> = emptyList()
        private var imageUrls: List<ImageURL> = emptyList()

        /**
         * The lists go into companion fields that outlive the instance, while titleId and position
         * travel in the arguments Bundle.
         */
        fun newInstance(assests: List<TitleAssetDetailForImage>,
                        imageUrls: List<ImageURL>,
                        titleId: Long,
                        position: Int): GalleryItemFragment {
            GalleryItemFragment.assets = assests
            GalleryItemFragment.imageUrls = imageUrls

            return GalleryItemFragment().apply {
                arguments = Bundle().apply {
                    putLong("titleId", titleId)
                    putInt("position", position)
                }
            }
        }
    }

    var pagerAdapter: GalleryPagerAdapter? = null
        private set
    private var titleId: Long = 0
    private var position: Int = 0
    private val compositeDisposable = CompositeDisposable()

    /**
     * Both apply methods do nothing while pagerAdapter is null, so initViews creates the adapter
     * before it subscribes.
     */
    private fun applyAssets(assets: List<TitleAssetDetailForImage>) {
        pagerAdapter?.galleryList = assets
    }

    private fun applyImageUrls(imageUrls: List<ImageURL>) {
        pagerAdapter?.imageUrlList = imageUrls
    }

    private fun createImageApi(): ImageApi {
        return FYCApplication.instance.onlineClient.createService(ImageApi::class.java)
    }

    private fun createTitleApi(): TitleApi {
        return FYCApplication.instance.onlineClient.createService(TitleApi::class.java)
    }

    private fun fetchImageUrls(ids: List<Long>): Single<List<ImageURL>> {
        val api = createImageApi()
        return api.getImageURLsByImageId(ids)
    }

    /**
     * Runs only after imageUrlList has set the page count, so position is applied against the
     * final number of pages.
     */
    private fun showGallery(imageUrlList: List<ImageURL>) {
        val pager = viewPager
        pager.adapter = pagerAdapter
        pager.currentItem = position

        Logger.info("Successfully fetch Title from TiteleId")
    }

    private fun onFetchError(error: Throwable) {
        Logger.error(error, "Failed to fetch Title from TiteleId")
    }

    private fun onCloseClick(v:View){
        callback?.onClose()
    }

    /**
     * Drops assets whose assetId is null and keeps the order: ids 5, null, 7 give 5, 7.
     */
    private fun extractAssetIds(asset: List<TitleAssetDetailForImage>):List<Long>{
        val assetIds = mutableListOf<Long>()
        for (a in asset) {
            a.assetId?.let {
                assetIds.add(it)
            }
        }
        return assetIds
    }

    /**
     * Assets are applied before their URLs are requested, so galleryList is already in place when
     * imageUrlList arrives. A failed request skips all later steps and goes to onFetchError.
     */
    private fun fetchGalleryFromOnline4(titleId: Long): Single<List<ImageURL>>{
        val api = createTitleApi()
        return api.getAssetsByTitleForImage(titleId, OrderItem.AssetTypeEnum.IMAGE.serializedValue,
            GalleryFragment.locale()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { applyAssets(it) }
            .map{extractAssetIds(it)}
            .flatMap{ fetchImageUrls(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess{ applyImageUrls(it)}
    }

    override fun initViews(view: View) {
        // The !! throws when the fragment has no arguments Bundle; a missing titleId key reads as
        // 0.
        titleId = arguments?.getLong("titleId")!!
        position = arguments?.getInt("position",0)!!

        pagerAdapter = GalleryPagerAdapter(Glide.with(this))
        val disposable = fetchGalleryFromOnline4(titleId)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { showGallery(it)},
                { onFetchError(it)})
        disposable.addTo(compositeDisposable)

    }

    override fun initData() {
        imgClose.setOnClickListener {onCloseClick(it)  }
    }

    override val layoutResId: Int
        get() = R.layout.fragment_show_gallery_item


    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing disposes the pending chain, so a late response cannot reach viewPager after the
        // view is gone. It also leaves compositeDisposable usable when a new view subscribes
        // again.
        compositeDisposable.clear()
    }


}
