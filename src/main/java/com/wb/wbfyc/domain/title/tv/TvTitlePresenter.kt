/*
 * Loads everything a TV title screen needs for one title id: the title, its first release, and the
 * watch, extra, gallery and music asset lists. fetchData starts six requests together. Each
 * request stores its result in a public field on the main thread and reduces to true or false, so
 * one failure does not cancel the others. The flags are ANDed into one outcome, which is logged,
 * and the view's onDoFinally runs either way. Only the title request talks to the view along the
 * way.
 */
package com.wb.wbfyc.domain.title.tv

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import com.wb.brainiac.api.TitleApi
import com.wb.brainiac.api.TitleReleaseApi
import com.wb.brainiac.model.EventTitle
import com.wb.brainiac.model.OrderItem
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.brainiac.model.TitleRelease
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.domain.title.movie.music.MovieMusicTabFragment
import com.wb.wbfyc.domain.title.tv.extra.TVExtraTabFragment
import com.wb.wbfyc.domain.title.tv.gallery.TVGalleryTabFragment
import com.wb.wbfyc.domain.title.tv.watch.TVWatchTabFragment
import com.wb.wbfyc.extensions.addTo
import com.wb.wbfyc.mvp.BasePresenter

import timber.log.Timber

class TvTitlePresenter : BasePresenter<TvTitleView>() {

    var eventTitle: EventTitle? = null
    var release: TitleRelease? = null
    var title: Title? = null
    /**
     * Asset lists start empty and are replaced only on a successful fetch, so a failed fetch
     * leaves the earlier contents.
     */
    var galleryList:List<TitleAssetDetailForImage> = listOf()
    var extraList: List<TitleAssetDetail> = listOf()
    var musicList: List<TitleAssetDetail> = listOf()
    var watchList: List<TitleAssetDetail> = listOf()

    /**
     * Requests video assets with the extra tab's content types; any error becomes false instead of
     * propagating.
     */
    private fun fetchExtraFromOnline(titleId: Long): Single<Boolean> {
        return titleServiceOnline()
                .getAssetsByTitleV2(
                    titleId,
                    OrderItem.AssetTypeEnum.VIDEO.serializedValue,
                    TVExtraTabFragment.contentTypeList
                )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { list ->
                extraList = list
            }
            .map { true }
            .onErrorReturn { false }
    }

    /**
     * Image assets go through a separate endpoint, filtered by the gallery tab's content types.
     */
    private fun fetchGalleryFromOnline(titleId: Long): Single<Boolean> {
        return titleServiceOnline()
                .getAssetsByTitleForImage(
                    titleId,
                    OrderItem.AssetTypeEnum.IMAGE.serializedValue,
                    TVGalleryTabFragment.getContentTypeList()
                )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { list ->
                galleryList = list
            }
            .map { true }
            .onErrorReturn { false }
    }

    /**
     * Uses the movie music tab's content types, even though this presenter is for TV titles.
     */
    private fun fetchMusicFromOnline(titleId: Long): Single<Boolean> {
        return titleServiceOnline()
                .getAssetsByTitleV2( titleId,
                    OrderItem.AssetTypeEnum.VIDEO.serializedValue,
                    MovieMusicTabFragment.ContentTypeList)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { list ->
                musicList = list
            }
            .map { true }
            .onErrorReturn { false }
    }

    /**
     * Unlike the asset fetches, this one subscribes on the IO scheduler and reports to the view.
     */
    private fun fetchTitleOnline(titleId: Long): Single<Boolean> {
        return titleServiceOnline().getTitleByTitleId(titleId)
            .doOnError {e->Timber.d(e,"Failed to fetch Title from NETWORK")}
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { t ->
                title = t
                // If no view is attached when the result arrives, the callback is skipped.
                mvpView?.onFetchTitle(t)
            }
            .map { true }
            .onErrorReturn { e ->
                mvpView?.onError(e)
                // The cause goes only to the view; fetchData sees just false.
                false
            }
    }

    /**
     * Keeps the release with the smallest orderInTitle, so orders 3, 1, 2 give the release with
     * order 1. An empty list makes first() throw, which becomes false and leaves release
     * unchanged.
     */
    private fun fetchTitleReleaseOnline(titleId: Long): Single<Boolean> {
        return titleReleaseOnline()
            .getTitlesReleaseByTitleId(titleId)
            .observeOn(AndroidSchedulers.mainThread())
            .map{ list ->
                (list.sortedBy { it.orderInTitle })
                    .first()
            }
            .doOnSuccess { r -> release = r }
            .map { true }
            .onErrorReturn { false }
    }

    private fun titleReleaseOnline(): TitleReleaseApi {
        return FYCApplication.instance.brainiacAuthorizedOnline
            .createService(TitleReleaseApi::class.java)
    }

    private fun fetchWatchFromOnline(titleId: Long): Single<Boolean> {
        return titleServiceOnline()
                .getAssetsByTitleV2(
                    titleId, OrderItem.AssetTypeEnum.VIDEO.serializedValue,
                    TVWatchTabFragment.contentTypeList)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { list ->
                watchList = list
            }
            .map { true }
            .onErrorReturn { false }
    }

    /**
     * Each call obtains the API from the application-wide authorized client.
     */
    private fun titleServiceOnline(): TitleApi {
        return FYCApplication.instance.brainiacAuthorizedOnline.createService(
            TitleApi::class.java
        )
    }

    /**
     * combineLatest emits once all six sources have emitted. Each source emits one boolean and
     * never errors, so exactly one value arrives. A single false, for example from the gallery
     * alone, makes the map throw.
     */
    fun fetchData(titleId: Long) {
        Flowable.combineLatest(
            fetchTitleOnline(titleId).toFlowable(),   //true on success
            fetchTitleReleaseOnline(titleId).toFlowable(), //true on success
            fetchWatchFromOnline(titleId).toFlowable(),  //true on success
            fetchExtraFromOnline(titleId).toFlowable(),  //true on success
            fetchGalleryFromOnline(titleId).toFlowable(),  //true on success
            fetchMusicFromOnline(titleId).toFlowable(),  //true on success
        ) { a, b, c, d, e, f -> a && b && c && d && e && f }
            .map { errorFree ->  //errorFree is true when no error has occurred
                if (!errorFree) throw RuntimeException("Failed to prepare tv title fragment")
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // Runs after success, error or disposal, so the view is notified in every case.
                mvpView?.onDoFinally()
            }
            .subscribe(
                {
                    Timber.i("Successfully fetched data")
                },
                {
                    // Only the aggregate failure is logged here; the subscription is held in the
                    // presenter's disposables.
                    Timber.w(it, "Failed to fetch data")
                })
            .addTo(disposables)
    }

}
