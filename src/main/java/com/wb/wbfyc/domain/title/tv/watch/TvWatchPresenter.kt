/*
 * Loads a TV title's seasons, episodes, video assets, thumbnails and watch progress, and hands
 * each result to the view. fetchData starts two independent chains. The season chain reports the
 * seasons, gathers every episode summary, then fetches each episode's full title. The asset chain
 * fetches video assets, copies each video's streaming flag onto its asset, fetches thumbnails for
 * the asset ids, then requests watch-list progress for each thumbnail's video. Results gather in
 * the presenter's lists, and subscriptions are added to disposables.
 */
package com.wb.wbfyc.domain.title.tv.watch

import com.wb.brainiac.api.TitleApi
import com.wb.brainiac.api.UserWatchListApi
import com.wb.brainiac.api.VideoApi
import com.wb.brainiac.model.EpisodeTitleSummary
import com.wb.brainiac.model.OrderItem
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.extensions.addTo
import com.wb.wbfyc.mvp.BasePresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * The presenter for the [TvWatchView].
 */
class TvWatchPresenter : BasePresenter<TvWatchView>() {

    /**
     * Set before any video is fetched, so the later map step can find an asset by id; its elements
     * receive the streamOnly flags, and this list is what onShowAssets gets.
     */
    private var assetList: List<TitleAssetDetail> = emptyList()
    /**
     * Filled in season order with each season's episodes; fetchEpisodeTitleOnline reads it once
     * the season stream completes.
     */
    var episodeTitleSummary = mutableListOf<EpisodeTitleSummary>()
    /**
     * One title per summary, added in the same order as episodeTitleSummary.
     */
    var episodeTitle = mutableListOf<Title>()


    ////////////////////////
    // Fetching functions //
    ////////////////////////

    fun fetchData(titleId: Long) {
        // The season chain signals the end of loading only on completion, not on error; the asset
        // chain below signals it on any outcome, so the view may get this call twice.
        showSeasonAndEpisodeOnline(titleId)
            .doOnComplete { mvpView?.onLoadingEpisodesFinished() }
            .subscribe({Timber.d("Successfully fetched Season Episodes")},
                {Timber.w(it, "Failed to fetch Season Episodes")})
            .addTo(disposables)

        showAssetsOnline(titleId)
            .doFinally { mvpView?.onLoadingEpisodesFinished() }
            .subscribe({Timber.d("Successfully fetched Asset Details") },
                {Timber.d(it, "Failed to fetch Asset Details")})
            .addTo(disposables)
    }


    private fun fetchEpisodeTitleOnline() {
        // Runs only after every season has been added. concatMap requests titles one at a time, so
        // episodeTitle follows episode order; one failed title ends the stream
        // and onEpisodeTitleList is not called.
        Flowable.fromIterable(episodeTitleSummary).map { it.titleId }
            .concatMap {  titleServiceOnline().getTitleByTitleId(it).toFlowable() }
            .doOnComplete { mvpView?.onEpisodeTitleList(episodeTitle) }
            .subscribe({
                episodeTitle.add(it)
                Timber.d("SuccessFully fetch title form titleId")
            }, { Timber.d("Failde to fetch title form titleId") })
            .addTo(disposables)
    }

    ///////////////////////
    // RX helper methods //
    ///////////////////////

    private fun showAssetsOnline(titleId: Long): Single<List<VideoThumbnailURL>> {
        // The tab fragment's shared content-type list narrows which video assets are requested.
        val contentTypeList = TVWatchTabFragment.contentTypeList
        // If no asset has an id, nothing reaches lastOrError and it fails. onErrorReturnItem then
        // yields an empty list, so the view still gets assetList and an empty thumbnail list.
        return titleServiceOnline()
            .getAssetsByTitleV2(titleId, OrderItem.AssetTypeEnum.VIDEO.serializedValue, contentTypeList)
            .map {
                assetList = it
                return@map it
            }
            .flattenAsFlowable { it.filter { detail -> detail.assetId != null } }
            .flatMapSingle { detail ->
                videoServiceOnline().getVideoByVideoId(detail.assetId!!, null)
            }
            .map { video ->

                assetList.find { assetDetail -> assetDetail.assetId == video.id }?.streamOnly = video.streamingOnly

                // Every video maps to the ids of all assets; only the last list, once every video is
                // matched, is kept below
                return@map assetList.mapNotNull { assetDetail ->
                    assetDetail.assetId
                }

            }
            .lastOrError()
            .flatMap { ids ->
                videoServiceOnline().getVideoThumbnailUrls(ids)
            }
            .onErrorReturnItem(emptyList())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                // Null video ids are kept, one per thumbnail, so each thumbnail gets one
                // watch-list request.
                val videoIds = it.mapTo(mutableListOf<Long?>()) { thumbNail ->
                    thumbNail.videoId
                }
                // Runs as its own subscription and does not delay the asset and thumbnail
                // callbacks below.
                showViewProgressOnline(videoIds)
                mvpView?.onShowAssets(assetList)
                mvpView?.onThumbnailList(it)
            }
            .doOnError { Timber.d("show asset online fails")}
            .onErrorReturn {
                // Earlier failures are already replaced by an empty list, so this catches errors
                // thrown from the view callbacks in doOnSuccess.
                emptyList()
            }
    }

    /**
     * Emits one episode list per season; the stream's completion starts the per-episode title
     * fetch.
     */
    private fun showSeasonAndEpisodeOnline(titleId: Long) : Flowable<List<EpisodeTitleSummary>?>{
        return titleServiceOnline()
            .getAllSeasonsAndEpisodesByParentTitleId(titleId, true)
            .doOnError { Timber.d(it, "Failed to fetch Season Episodes from NETWORK") }
            .observeOn(AndroidSchedulers.mainThread())
            .map { model ->
                val series = model
                // Null seasons become an empty list, so the view gets no seasons and
                // onEpisodeTitleList follows with whatever episodeTitle holds.
                series.seasons.orEmpty() }
            .doOnSuccess { mvpView?.onSeasonList(it) }
            .flatMapPublisher { list -> Flowable.fromIterable(list) }
            .map { list -> list.episodes.orEmpty() }
            .doOnNext { list -> if (list != null) episodeTitleSummary.addAll(list) }
            .doOnComplete { fetchEpisodeTitleOnline() }

    }

    /**
     * flatMapSingle runs the requests concurrently, so the result order follows completion, not
     * videoIds. A failed request becomes an empty WatchListDetail, so one failure does not drop
     * the others.
     */
    private fun showViewProgressOnline(videoIds: MutableList<Long?>) {
        Flowable.fromIterable(videoIds)
            .flatMapSingle {
                userWatchListServiceOnline()
                    .getWatchListByVideoId(it)
                    .onErrorResumeNext { Single.just(WatchListDetail()) }
            }
            .onErrorReturn { WatchListDetail() }
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( {
                mvpView?.onShowViewProgress(it.toList())
            }, {Timber.d(it, "Failed to fetch WatchLists from NETWORK") } )
            .addTo(disposables)

    }

    /**
     * API Requests
     */

    private fun titleServiceOnline(): TitleApi {
        // Each call creates a new service from the application's authorized client; the other two
        // helpers work the same way.
        return FYCApplication.instance.brainiacAuthorizedOnline.createService(TitleApi::class.java)
    }

    private fun userWatchListServiceOnline(): UserWatchListApi {
        return FYCApplication.instance.brainiacAuthorizedOnline.createService(UserWatchListApi::class.java)
    }

    private fun videoServiceOnline(): VideoApi {
        return FYCApplication.instance.brainiacAuthorizedOnline.createService(VideoApi::class.java)
    }
}
