/*
 * Loads a title's video extras and hands them to the ExtrasView in stages: first the asset list,
 * then thumbnail URLs, with watch-list progress fetched alongside. fetchData subscribes to
 * showAssetsOnline, which moves between the main thread for view callbacks and the io scheduler
 * for mapping and requests. It also starts showViewProgressOnline as a separate subscription, so
 * that part failing does not fail the main chain. Both subscriptions join disposables, and
 * onAfterTerminate runs when the main chain succeeds, fails or is disposed.
 */
package com.wb.wbfyc.domain.title.movie.extras

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import com.wb.brainiac.api.TitleApi
import com.wb.brainiac.api.UserWatchListApi
import com.wb.brainiac.api.VideoApi
import com.wb.brainiac.model.OrderItem
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.extensions.addTo
import com.wb.wbfyc.mvp.BasePresenter


import timber.log.Timber

class ExtrasPresenter : BasePresenter<ExtrasView>() {

    /**
     * Each read builds a new service from the application's authorized client.
     */
    private val titleServiceOnline: TitleApi
        get() = FYCApplication
                .instance
                .brainiacAuthorizedOnline
                .createService(TitleApi::class.java)

    private val userWatchListServiceOnline
        get() = FYCApplication
                .instance
                .brainiacAuthorizedOnline
                .createService(UserWatchListApi::class.java)

    private val videoServiceOnline
        get() = FYCApplication
                .instance
                .brainiacAuthorizedOnline
                .createService(VideoApi::class.java)

    fun fetchData(titleId: Long) {
        showAssetsOnline(titleId)
                .doFinally {
                    mvpView?.onAfterTerminate()
                }
                .subscribe({
                    Timber.d("Successfully fetched Asset Details")
                }, {
                    Timber.d(it, "Failed to fetch Asset Details")
                }).addTo(disposables)
    }

    /**
     * Assets without an assetId are dropped, so progress and thumbnail lists can be shorter than
     * the item list.
     */
    private fun showAssetsOnline(titleId: Long) =
            titleServiceOnline
                    .getAssetsByTitleV2(titleId, OrderItem.AssetTypeEnum.VIDEO.serializedValue, MovieExtraTabFragment.ContentTypeList)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { mvpView?.onShowItemList(it) }
                    .observeOn(Schedulers.io())
                    .map { it.mapNotNull { it.assetId } }
                    .doOnSuccess { showViewProgressOnline(it) }
                    .flatMap { videoServiceOnline.getVideoThumbnailUrls(it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { mvpView?.onVideoThumbnailListOnline(it) }

    private fun showViewProgressOnline(videoIds: List<Long>) {
        Observable.fromIterable(videoIds)
                .flatMapSingle {
                    userWatchListServiceOnline.getWatchListByVideoId(it)
                }
                .onErrorReturn {
                    WatchListDetail()
                }
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mvpView?.onWatchList(it.toList())
                }, {
                    Timber.d(it, "Failed to fetch WatchLists from NETWORK")
                })
                .addTo(disposables)
    }
}
