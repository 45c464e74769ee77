/*
 * Loads a title's video assets, then their thumbnails and per-video watch-list entries, and passes
 * each result to the attached view. fetchData subscribes to the showAssetsOnline chain, which
 * hands the asset list to the view, extracts asset ids, starts a separate watch-list fetch and
 * requests thumbnail URLs. Both subscriptions go into disposables, and every view call uses
 * mvpView?, so a detached view drops results.
 */
package com.wb.wbfyc.domain.title.movie.music

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import com.wb.brainiac.api.TitleApi
import com.wb.brainiac.api.UserWatchListApi
import com.wb.brainiac.api.VideoApi
import com.wb.brainiac.model.OrderItem
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.extensions.addTo
import com.wb.wbfyc.mvp.BasePresenter

import timber.log.Timber

class MovieMusicPresenter : BasePresenter<MovieMusicView>() {


    /**
     * Each read of these three properties asks the application's authorized client for a new
     * service instance; nothing is cached here.
     */
    private val titleServiceOnline: TitleApi
        get() = FYCApplication.instance.brainiacAuthorizedOnline.createService(TitleApi::class.java)

    private val userWatchListServiceOnline: UserWatchListApi
        get() = FYCApplication.instance
            .brainiacAuthorizedOnline.createService(UserWatchListApi::class.java)

    private val videoServiceOnline: VideoApi
        get() = FYCApplication.instance.brainiacAuthorizedOnline.createService(VideoApi::class.java)

    /**
     * The view gets the asset list first, then the thumbnails; the Single emits the thumbnail
     * list. If the asset call fails, neither view callback runs and the error reaches fetchData.
     */
    private fun showAssetsOnline(titleId: Long): Single<List<VideoThumbnailURL>> {
        return titleServiceOnline.getAssetsByTitleV2(
            titleId,
            OrderItem.AssetTypeEnum.VIDEO.serializedValue,
            MovieMusicTabFragment.ContentTypeList
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { audio ->
                mvpView?.onShowAssetList(audio)
            }
            .observeOn(Schedulers.io())
            // Collect the non-null asset ids of the returned assets
            .map { assets ->
                mutableListOf<Long>().also { idList ->
                    assets.forEach { asset ->
                        asset.assetId?.let { idList.add(it) }
                    }
                }
            }
            .doOnSuccess { videoIds ->
                showViewProgressOnline(videoIds)
            }

            .flatMap { videoIds ->
                videoServiceOnline.getVideoThumbnailUrls(videoIds)
            }

            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { thumbnailUrlList ->
                mvpView?.onShowThumbnailList(thumbnailUrlList)
            }
    }

    /**
     * Runs apart from the thumbnail request, so its failure never fails fetchData; flatMapSingle
     * does not keep results in videoIds order.
     */
    private fun showViewProgressOnline(videoIds: List<Long>) {
        Observable.fromIterable(videoIds)
            .flatMapSingle { videoId ->
                userWatchListServiceOnline.getWatchListByVideoId(videoId)
            }
            .onErrorReturn {
                // On any lookup failure this empty detail is emitted and the stream completes, so
                // the list holds only earlier entries plus this one.
                WatchListDetail()
            }
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ videoWatchLists ->
                mvpView?.onWatchList(videoWatchLists.filterNotNull())
            }, { throwable ->
                Timber.d(throwable, "Failed to fetch WatchLists")
            }).addTo(disposables)
    }

    /**
     * doFinally calls onAfterTerminate after success, error or disposal of the chain.
     */
    fun fetchData(titleId: Long) {
        showAssetsOnline(titleId)
            .doFinally { mvpView?.onAfterTerminate() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({ audio ->
                Timber.d("Audio: Successfully fetch Audio: ${audio.size}")
            }, { throwable ->
                Timber.w(throwable, "Audio: Failed to fetch Title from TiteleId")
            }).addTo(disposables)
    }

}
