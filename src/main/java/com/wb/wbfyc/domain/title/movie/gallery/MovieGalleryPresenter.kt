/*
 * Loads a title's gallery for a MovieGalleryView in two chained requests: first the title's image
 * assets, then the URLs for those assets' ids. fetchData runs the chain on the io scheduler and
 * adds the subscription to the presenter's disposables. The view receives the asset list, then the
 * URL list, then onSuccess, each on the main thread.
 */
package com.wb.wbfyc.domain.title.movie.gallery

import com.wb.brainiac.api.ImageApi
import com.wb.brainiac.api.TitleApi
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.OrderItem
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.extensions.addTo
import com.wb.wbfyc.mvp.BasePresenter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class MovieGalleryPresenter : BasePresenter<MovieGalleryView>() {

    /**
     * The chain switches threads between steps: view callbacks run on the main thread, while the
     * id mapping and the second request run on io. Assets without an assetId are dropped, so ids
     * [5, null, 9] request URLs for [5, 9] only.
     */
    private fun fetchGalleryFromOnline(titleId: Long): Single<List<ImageURL>> {

        return titleServiceOnline().getAssetsByTitleForImage(
            titleId, OrderItem.AssetTypeEnum.IMAGE.serializedValue, MovieGalleryTabFragment.ContentTypeList
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { assests -> mvpView?.onShowGalleryList(assests) }
            .observeOn(Schedulers.io())
            .map { assests -> assests.mapNotNull { it.assetId } }
            .flatMap { imageIds -> imageServiceOnline().getImageURLsByImageId(imageIds) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { imageUrlList -> mvpView?.onShowImageUrlList(imageUrlList) }

    }

    private fun imageServiceOnline(): ImageApi =
        FYCApplication.instance.brainiacAuthorizedOnline
            .createService(ImageApi::class.java)

    private fun titleServiceOnline(): TitleApi =
        FYCApplication.instance.brainiacAuthorizedOnline
            .createService(TitleApi::class.java)

    fun fetchData(titleId: Long) {
        // Failures are only logged, and the view gets no error callback. While no view is
        // attached, the mvpView calls are skipped.
        val d = fetchGalleryFromOnline(titleId)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { titleAssets ->
                    mvpView?.onSuccess()
                    Timber.d("Successfully fetch Title from TiteleId")
                },
                { e -> Timber.w(e, "Failed to fetch Title from TiteleId") }
            )
        d.addTo(disposables)
    }
}
