/*
 * Loads a title's image assets and then the URLs for those images, handing each result to the view
 * on the main thread. fetchData starts the chain and adds its subscription to the presenter's
 * disposables. fetchGalleryFromOnline first asks TitleApi for the assets and passes them to
 * onFetchImageList. It then moves back to the io scheduler to gather asset ids, asks ImageApi for
 * their URLs and passes those to onFetchImageUrlList. A failure at either request is only logged,
 * and if the first request fails the second callback is never called.
 */
package com.wb.wbfyc.domain.title.tv.gallery

import com.wb.brainiac.api.ImageApi
import com.wb.brainiac.api.TitleApi
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.OrderItem
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.extensions.addTo
import com.wb.wbfyc.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class TvGalleryPresenter: BasePresenter<TvGalleryView>() {


    fun fetchData(titleId: Long) {
        val fetch = fetchGalleryFromOnline(titleId).subscribe(
            { Timber.d("Successfully fetch Title from TiteleId") },
            { e -> Timber.w(e, "Failed to fetch Title from TiteleId") }
        )
        fetch.addTo(disposables)
    }

    private fun fetchGalleryFromOnline(titleId: Long): Single<List<ImageURL>> {
        return titleServiceOnline().getAssetsByTitleForImage(
            titleId,
            OrderItem.AssetTypeEnum.IMAGE.serializedValue,
            TVGalleryTabFragment.getContentTypeList()
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                // With no attached view the safe call drops the list, but the chain still goes on
                // to fetch the URLs.
                mvpView?.onFetchImageList(it)
            }
            .observeOn(Schedulers.io())
            .map {
                // Assets with a null assetId are skipped, so three assets with one null id give
                // two ids; an empty asset list still sends an empty id list to ImageApi.
                val imageIdList = ArrayList<Long>()
                for (asset in it) {
                    asset.assetId?.let { id -> imageIdList.add(id) }
                }
                imageIdList
            }
            .flatMap {
                imageServiceOnline().getImageURLsByImageId(
                    it
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                mvpView?.onFetchImageUrlList(it)
            }
    }

    /**
     * Builds a new service from the application's authorized client on every call.
     */
    private fun imageServiceOnline(): ImageApi {
        return FYCApplication.instance.brainiacAuthorizedOnline.createService(ImageApi::class.java)
    }

    private fun titleServiceOnline(): TitleApi {
        return FYCApplication.instance.brainiacAuthorizedOnline.createService(TitleApi::class.java)
    }

}
