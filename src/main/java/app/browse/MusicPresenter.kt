/*
 * Loads a title's music assets and feeds them to a MusicView in stages: the asset list first, then
 * thumbnails for the asset ids. Watch-list details are fetched per id on a separate subscription.
 * A new API service is created from the application's online client each time one of the service
 * properties is read. Every subscription is added to disposables, and results reach view through a
 * safe call, so they are dropped when no view is attached. hidePlaceholders runs when the main
 * chain ends, whether it succeeds or fails.
 */
package app.browse

import com.wb.brainiac.api.TitleApi
import com.wb.brainiac.api.UserWatchListApi
import com.wb.brainiac.api.VideoApi
import com.wb.brainiac.model.OrderItem
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.app.ext.addTo
import com.wb.wbfyc.mvp.BasePresenter
import com.wb.wbfyc.util.Logger
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class MusicPresenter : BasePresenter<MusicView>() {
    private val titleApi: TitleApi
        get() = FYCApplication.getInstance().onlineClient.createService(TitleApi::class.java)

    private val userWatchListApi: UserWatchListApi
        get() = FYCApplication.getInstance().onlineClient.createService(UserWatchListApi::class.java)

    private val videoApi: VideoApi
        get() = FYCApplication.getInstance().onlineClient.createService(VideoApi::class.java)

    /**
     * Requests each id's watch-list detail without keeping id order; on the first error the stream
     * appends one empty WatchListDetail and completes, so the view can get a partial list.
     */
    private fun fetchWatchLists(videoIds: List<Long>) {
        Flowable.fromIterable(videoIds)
            .flatMapSingle<WatchListDetail> { id -> userWatchListApi.getWatchListByVideoId(id) }
            .onErrorReturn { err -> WatchListDetail() }
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<List<WatchListDetail>> { watchList -> view?.showWatchLists(watchList.toList()) }, Consumer<Throwable> { error -> Logger.error(error, "Failed to fetch WatchLists from CACHE") }).addTo(disposables)
    }

    /**
     * Returns the chain unsubscribed; watch-list loading starts as a side step once ids are known,
     * and the emitted value is the thumbnail list.
     */
    private fun fetchAssets(titleId: Long): Single<List<VideoThumbnailURL>> {
        // Assets reach the view on the main thread before mapping moves to io. showThumbnails runs
        // on the main thread.
        return titleApi.getAssetsByTitleV2(titleId, OrderItem.AssetTypeEnum.VIDEO.serializedValue, MusicFragment.Companion.musicContentTypes)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(Consumer<List<TitleAssetDetail>> { assets -> view?.showAssets(assets) })
            .observeOn(Schedulers.io())
            .map { assets -> extractAssetIds(assets) }
            .doOnSuccess { videoIds -> fetchWatchLists(videoIds) }
            .flatMap { videoIds -> videoApi.getVideoThumbnailUrls(videoIds) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { thumbnails -> view?.showThumbnails(thumbnails) }
    }

    /**
     * Assets with a null assetId are dropped, so the id list can be shorter than the asset list.
     */
    private fun extractAssetIds(episodes: List<TitleAssetDetail>): List<Long> {
        return episodes.mapNotNull { it.assetId }
    }

    /**
     * doFinally runs on success, error or disposal, so placeholders are hidden in every case;
     * errors go to Logger.report.
     */
    fun showAssets(titleId: Long) {
        fetchAssets(titleId)
            .doFinally { view?.hidePlaceholders() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({ thumbnails -> Logger.info("Audio: Successfully fetch Audio: " + thumbnails.size) }
                , { error -> Logger.report(error, "Audio: Failed to fetch Title from TiteleId") }).addTo(disposables)
    }
}
