/*
 * Loads a title's feature videos and watch progress from the network and passes them to a
 * FeatureView. fetchData queries the title's video assets, stores them in assetList and fetches
 * each asset's video to copy its streaming-only flag onto the asset. It then requests thumbnails
 * for all asset ids and hands the thumbnails and the assets to the view on the main thread.
 * updateViewProgress repeats the asset query and starts a separate watch-list fetch for each
 * video. Every subscription is added to disposables.
 */
package com.wb.wbfyc.domain.title.movie.watch

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import com.wb.brainiac.api.TitleApi
import com.wb.brainiac.api.UserWatchListApi
import com.wb.brainiac.api.VideoApi
import com.wb.brainiac.model.OrderItem
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.Video
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.extensions.addTo
import com.wb.wbfyc.mvp.BasePresenter

import timber.log.Timber

class FeaturePresenter : BasePresenter<FeatureView>() {

    /**
     * Shared by the fetch steps: each asset query replaces it, then its streamOnly values are set
     * in place before it is passed to onShowFeature.
     */
    var assetList = listOf<TitleAssetDetail>()

    /**
     * Query values for full episodes, full programs and features, sent as the same filter by both
     * asset queries.
     */
    val contentTypeList = listOf(
            Video.ContentTypeEnum.FULL_EPISODE.queryString,
            Video.ContentTypeEnum.FULL_PROGRAM.queryString,
            Video.ContentTypeEnum.FEATURE.queryString)

    private fun showFeatureOnline(titleId: Long): Flowable<List<VideoThumbnailURL>> {
        return titleServiceOnline()
                .getAssetsByTitleV2(titleId, OrderItem.AssetTypeEnum.VIDEO.serializedValue, contentTypeList)
                .doOnError { e -> Timber.d(e, "Failed to fetch Feature assets from BRAINIAC") }
                .map { it ->
                    assetList = it
                    it
                }
                .flattenAsFlowable { assetList -> assetList.filter { it.assetId != null } }
                .flatMapSingle {
                    // get the video for each asset.
                    videoServiceOnline().getVideoByVideoId(it.assetId!!, null)
                }
                // Compare the assetId from the video and match with asset list to determine streamOnly(Assets), streamingOnly(Video)
                .map { theVideo ->
                    val feature = assetList.firstOrNull { it.assetId == theVideo.id }
                    feature?.streamOnly = theVideo.streamingOnly
                    // Each video emits the same full id list. takeLast(1) below keeps only the
                    // last one, so thumbnails are requested once, after all streamOnly flags are
                    // set. If no asset has an id, nothing reaches this step and the view gets no
                    // callbacks.
                    assetList.mapNotNull { detail -> detail.assetId }
                }
                .takeLast(1)
                // get thumbnails
                .flatMapSingle { videoIds ->
                    videoServiceOnline().getVideoThumbnailUrls(videoIds)
                }
                .distinct()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnNext {
                    mvpView?.onShowThumbnailListOnline(it)
                    mvpView?.onShowFeature(assetList)
                }
    }

    private fun showViewProgressOnline(videoIds: List<Long>) {
        val p = Observable.fromIterable(videoIds)
                .flatMapSingle { id ->
                    userWatchListServiceOnline().getWatchListByVideoId(id)
                            .onErrorResumeNext {
                                // A failed lookup for one video becomes an empty WatchListDetail,
                                // so it doesn't drop the others; results arrive in completion
                                // order, not in videoIds order.
                                Single.just(WatchListDetail())
                            }
                }
                .onErrorReturn { WatchListDetail() }
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ watchListItem ->
                    mvpView?.onShowWatchlist(watchListItem.toList())
                }, { e ->
                    Timber.d(e, "Failed to fetch WatchLists from NETWORK")
                })

        p.addTo(disposables)
    }

    private fun titleServiceOnline(): TitleApi {
        return FYCApplication.instance.brainiacAuthorizedOnline.createService(TitleApi::class.java)
    }

    private fun updateViewProgressOnline(titleId: Long): Single<List<Long>> {
        return titleServiceOnline().getAssetsByTitleV2(titleId = titleId,
                assetType = OrderItem.AssetTypeEnum.VIDEO.serializedValue, contentType =
                contentTypeList)
                .doOnError { e -> Timber.d(e, "Failed to fetch Feature assets") }
                .map { it.mapNotNull { detail -> detail.assetId } }
                .doOnSuccess { videoIds -> showViewProgressOnline(videoIds) }
    }

    private fun userWatchListServiceOnline(): UserWatchListApi {
        return FYCApplication.instance.brainiacAuthorizedOnline
                .createService(UserWatchListApi::class.java)
    }

    private fun videoServiceOnline(): VideoApi {
        return FYCApplication.instance.brainiacAuthorizedOnline.createService(VideoApi::class.java)
    }

    fun fetchData(titleId: Long) {
        mvpView?.onLoadStart()
        val b = showFeatureOnline(titleId)
                .doFinally { mvpView?.onLoadFinish() }
                .subscribe({ Episodes -> Timber.d("Successfully fetched ${Episodes.size} Features") },
                        { e -> Timber.d(e, "Failed to fetch Feature") })

        b.addTo(disposables)
    }

    fun updateViewProgress(titleId: Long) {
        val b = updateViewProgressOnline(titleId)
                .subscribe(
                        { Timber.d("Updated view progress for Episodes") },
                        { e -> Timber.d(e, "Failed to update view progress for Episodes") })

        b.addTo(disposables)
    }
}
