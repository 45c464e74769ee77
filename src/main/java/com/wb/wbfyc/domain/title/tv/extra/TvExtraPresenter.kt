/*
 * Loads a TV title's top-level extra videos from the network and feeds them to the view in stages.
 * showExtrasOnline fetches video assets, hands them to the view, starts a separate watch-progress
 * fetch for their ids, then loads thumbnails. fetchData subscribes to that chain.
 * updateViewProgressOnline repeats the asset lookup without thumbnails. Each subscription made
 * here is added to the inherited disposables.
 */
package com.wb.wbfyc.domain.title.tv.extra

import com.wb.brainiac.api.TitleApi
import com.wb.brainiac.api.UserWatchListApi
import com.wb.brainiac.api.VideoApi
import com.wb.brainiac.model.OrderItem
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.extensions.addTo
import com.wb.wbfyc.mvp.BasePresenter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

class TvExtraPresenter : BasePresenter<TvExtraView>() {

    /**
     * Only the asset lookup's own failure is logged by the first doOnError. Assets with a non-null
     * parentStackAssetId are dropped. The chain switches to the main thread before the view
     * callbacks. The progress fetch has its own subscription, so its failure never fails the
     * thumbnail step.
     */
    private fun showExtrasOnline(titleId: Long): Single<List<VideoThumbnailURL>> {
        return titleServiceOnline()
                .getAssetsByTitleV2(
                        titleId,
                        OrderItem.AssetTypeEnum.VIDEO.serializedValue,
                        TVExtraTabFragment.contentTypeList)
                .doOnError { Timber.w("Failed to fetch Extras from NETWORK") }
                .map { it.filter { it.parentStackAssetId == null } }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { mvpView?.onShowExtraList(it) }
                .map { titleAssetList -> titleAssetList.mapNotNull { it.assetId } }
                .doOnSuccess { videoIds ->
                    showViewProgressOnline(videoIds)
                }
                .flatMap { videoServiceOnline().getVideoThumbnailUrls(it) }
                .doOnSuccess {
                    mvpView?.onThumbnailList(it)
                    mvpView?.onPrefetchImageList(it)
                }
    }

    /**
     * Each id is queried independently. A failed query becomes an empty WatchListDetail, so one
     * entry still arrives per id. flatMapSingle collects results in completion order, not
     * necessarily in videoIds order. An empty id list yields an empty list.
     */
    private fun showViewProgressOnline(videoIds: List<Long>) {
        Observable.fromIterable(videoIds)
                .flatMapSingle { videoId ->
                    userWatchListServiceOnline().getWatchListByVideoId(videoId)
                            .onErrorResumeNext { _: Throwable -> Single.just(WatchListDetail()) }
                }
                .onErrorReturn { WatchListDetail() }
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showProgress ->
                    mvpView?.onShowProgress(showProgress)
                }, {
                    Timber.d(it, "Failed to fetch WatchLists from NETWORK")
                })
                .addTo(disposables)
    }

    /**
     * Each call creates a new service instance from the authorized online client.
     */
    private fun titleServiceOnline(): TitleApi =
            FYCApplication.instance.brainiacAuthorizedOnline.createService(TitleApi::class.java)

    private fun userWatchListServiceOnline(): UserWatchListApi =
            FYCApplication.instance.brainiacAuthorizedOnline.createService(UserWatchListApi::class.java)

    private fun videoServiceOnline(): VideoApi =
            FYCApplication.instance.brainiacAuthorizedOnline.createService(VideoApi::class.java)

    fun fetchData(titleId: Long) {
        // doFinally runs on success, error or disposal, so the loading state always ends.
        showExtrasOnline(titleId).doFinally {
            mvpView?.onLoadingFinished()
        }.subscribe({
            Timber.d("Successfully fetched ${it.size} Extras")
        }, {
            Timber.w("Failed to fetch Extras")
        }).addTo(disposables)
    }

    /**
     * The progress refresh starts inside doOnSuccess, so it runs only when the caller subscribes
     * and the lookup succeeds. The emitted ids are the top-level asset ids.
     */
    fun updateViewProgressOnline(titleId: Long): Single<List<Long>> =
        titleServiceOnline()
            .getAssetsByTitleV2(
                    titleId,
                    OrderItem.AssetTypeEnum.VIDEO.serializedValue,
                    TVExtraTabFragment.contentTypeList)
            .doOnError { Timber.w("Failed to fetch Extras from NETWORK") }
            .map { it.filter { it.parentStackAssetId == null } }
            .map { titleAssetList -> titleAssetList.mapNotNull { it.assetId } }
            .doOnSuccess { videoIds ->
                showViewProgressOnline(videoIds)
            }
}
