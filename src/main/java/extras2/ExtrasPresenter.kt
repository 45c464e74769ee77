/*
 * Loads a title's extras in two passes: first through the ...Cache helpers (tokenlessClient
 * services), then through the ...Network helpers (onlineClient services). Each pass drops stacked
 * child assets, pushes the list to the view, collects asset ids, starts a separate watch-list load
 * for those ids and then fetches and delivers thumbnail URLs. Cache failures become an empty
 * result so the network pass still runs, while a network failure ends the whole load with an
 * error. Every subscription is added to disposables, and updateProgress repeats only the id and
 * watch-list part over the network.
 */
package extras2

import app.ext.addTo
import com.wb.brainiac.api.TitleApi
import com.wb.brainiac.api.UserWatchListApi
import com.wb.brainiac.api.VideoApi
import com.wb.brainiac.model.OrderItem
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.mvp.BasePresenter
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger

/**
 * Presenter for handling Extras results from cache and network
 */
class ExtrasPresenter : BasePresenter<ExtrasView>(){

    /**
     * Loads the Extras of a title, first from cache, then from network.
     * @param titleId the id of the title whose Extras are requested
     */
    fun loadExtras(titleId: Long) {
        // concatWith subscribes to the network Single only after the cache Single succeeds, so
        // logFetchSuccess runs once per pass, e.g. "3" then "5". hideLoading runs only if both
        // passes succeed; a network error goes to logFetchError instead.
        fetchAndDeliverExtrasCache(titleId)
            .concatWith(fetchAndDeliverExtrasNetwork(titleId))
            .doOnComplete { this.finishLoading()}
            .subscribe(
                { logFetchSuccess(it) },
                { logFetchError(it) }
            ).addTo(disposables)
    }

    private fun finishLoading() {
        view?.hideLoading()
    }

    private fun logFetchSuccess(titleDetails: List<VideoThumbnailURL>) {
        Logger.info ("Successfully fetched ${titleDetails.size} Extras")
    }

    private fun logFetchError(error: Throwable) {
        Logger.error (error, "Failed to fetch Extras")
    }

    /**
     * The onErrorReturn at the end catches an error from any earlier step, including the thumbnail
     * request. If that request fails after deliverExtras has run, the extras stay shown and the
     * pass emits an empty list.
     */
    private fun fetchAndDeliverExtrasCache(seasonId: Long): Single<List<VideoThumbnailURL>> {
        return getTitleApiCache().getAssetsByTitleV2(
            titleId = seasonId,
            assetType = OrderItem.AssetTypeEnum.VIDEO.serializedValue,
            contentType = ExtrasFragment.getExtraTypes()
        )
            .doOnError { logCacheError(it) }
            .map { filterCachedExtras(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { deliverExtras(it) }
            .map { collectAssetIds(it) }
            .doOnSuccess { cacheAssetIds(it) }
            .flatMap { fetchThumbnailUrlsCache(it) }
            .doOnSuccess { deliverThumbnails(it) }
            .onErrorReturn { emptyListOnError(it) }
    }
    private fun fetchThumbnailUrlsCache(videoIds: List<Long>) : Single<List<VideoThumbnailURL>> {
        return getVideoApiCache().getVideoThumbnailUrls(videoIds)
    }

    private fun deliverThumbnails(it: List<VideoThumbnailURL>) {
        view?.showThumbnails(it)
    }

    private fun emptyListOnError(it: Throwable): List<VideoThumbnailURL> {
        return emptyList()
    }

    private fun logCacheError(error: Throwable) {
        Logger.warning(error, "Failed to fetch Extras from CACHE")
    }


    /**
     * Keeps only items whose parentStackAssetId is null, e.g. [A(null), B(7)] gives [A];
     * filterNetworkExtras does the same.
     */
    private fun filterCachedExtras(it: List<TitleAssetDetail>) =
        it.fold(mutableListOf<TitleAssetDetail>()) { acc, item ->
            if (item.parentStackAssetId == null) {
                acc.add(item)
            }
            acc
        }


    private fun deliverExtras(list: List<TitleAssetDetail>) {
        view?.showExtras(list)
    }

    private fun collectAssetIds(extras: List<TitleAssetDetail>): List<Long> {
        // Skips null assetIds, so the id list can be shorter than the extras list.
        return extras.fold(mutableListOf<Long>()){
            acc, item ->
            item.assetId?.let {
                acc.add(it)
            }
            acc
        }
    }

    private fun cacheAssetIds(videoIds: List<Long>) {
        cacheWatchListsDetails(videoIds)
    }

    /**
     * Unlike the cache pass, this has no onErrorReturn: a failure in any step reaches loadExtras's
     * error handler and skips hideLoading.
     */
    private fun fetchAndDeliverExtrasNetwork(seasonId: Long): Single<List<VideoThumbnailURL>> {
        return getTitleApiNetwork().getAssetsByTitleV2(
                titleId = seasonId,
                assetType = OrderItem.AssetTypeEnum.VIDEO.serializedValue,
                contentType = ExtrasFragment.getExtraTypes()
            )
                .doOnError { logNetworkExtrasError(it) }
                .map { filterNetworkExtras(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { deliverNetworkExtras(it) }
                .map { collectNetworkAssetIds(it) }
                .doOnSuccess { onNetworkAssetIds(it ) }
                .flatMap {fetchThumbnailUrlsNetwork(it)}
                .doOnSuccess { deliverThumbnailsNetwork(it) }


    }

    private fun logNetworkExtrasError(it: Throwable) {
        Logger.error(it, "Failed to fetch Extras from NETWORK")
    }

    private fun filterNetworkExtras(it: List<TitleAssetDetail>) =
            it.fold(mutableListOf<TitleAssetDetail>()) { acc, item ->
                if (item.parentStackAssetId == null) {
                    acc.add(item)
                }
                acc
            }

    private fun deliverNetworkExtras(list: List<TitleAssetDetail>) {
        view?.showExtras(list)
    }

    private fun collectNetworkAssetIds(extras: List<TitleAssetDetail>): List<Long> {
        return extras.fold(mutableListOf<Long>()){
            acc, item ->
            item.assetId?.let {
                acc.add(it)
            }
            acc
        }
    }

    private fun onNetworkAssetIds(videoIds: List<Long>) {
        loadWatchListsFromNetwork(videoIds)
    }

    private fun fetchThumbnailUrlsNetwork(videoIds: List<Long>): Single<List<VideoThumbnailURL>> {
        return getVideoApiNetwork().getVideoThumbnailUrls(videoIds)
    }

    /**
     * Only the network pass also hands the URLs to loadThumbnails for image loading.
     */
    private fun deliverThumbnailsNetwork(it: List<VideoThumbnailURL>) {
        view?.showThumbnails(it)
        view?.loadThumbnails(it)
    }


    private fun cacheWatchListsDetails(videoIds: List<Long>) {
        // flatMapSingle runs the per-id requests concurrently, so the list order can differ from
        // videoIds. An empty id list delivers an empty list. Per-id failures already become a
        // default WatchListDetail in fetchWatchListsBatch.
        Flowable.fromIterable(videoIds)
            .flatMapSingle {
                fetchWatchListsBatch(it)
            }
            .onErrorReturn {
                WatchListDetail()
            }
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { watchLists: List<WatchListDetail> ->
                    onWatchListsCacheSuccess (watchLists)
                },
                {
                    onWatchListsCacheError (it)
                }
            ).addTo(disposables)
    }

    private fun fetchWatchListsBatch(videoId: Long): Single<WatchListDetail> {
        return getUserWatchListApiCache()
            .getWatchListByVideoId(videoId)
            .onErrorResumeNext { _: Throwable -> Single.just (WatchListDetail()) }
    }

    /**
     * On Complete of all batches deliver Cache Watchlist Details to UI
     */
    private fun onWatchListsCacheSuccess(watchLists: List<WatchListDetail>) {
        // distinct removes entries that are equal under WatchListDetail.equals before they replace
        // the adapter's watch lists.
        view?.showWatchLists(watchLists.distinct())
    }

    private fun onWatchListsCacheError(error: Throwable) {
        Logger.warning (error, "Failed to fetch WatchLists from CACHE")
    }

    private fun loadWatchListsFromNetwork(videoIds: List<Long>) {
        Flowable.fromIterable(videoIds)
            .flatMapSingle {
                fetchWatchListsBatchNetwork(it)
            }
            .onErrorReturn {
                WatchListDetail()
            }
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { watchLists: List<WatchListDetail> ->
                    onWatchListsNetworkSuccess (watchLists)
                },
                {
                    onWatchListsNetworkError (it)
                }
            ).addTo(disposables)
    }

    private fun fetchWatchListsBatchNetwork(videoId: Long): Single<WatchListDetail> {
        return getUserWatchListApiNetwork()
            .getWatchListByVideoId(videoId)
            .onErrorResumeNext { _: Throwable -> Single.just (WatchListDetail()) }
    }

    /**
     * On Complete of all batches deliver Network Watchlist Details to UI
     */
    private fun onWatchListsNetworkSuccess(watchLists: List<WatchListDetail>) {
        view?.showWatchLists(watchLists.distinct())
    }

    private fun onWatchListsNetworkError(error: Throwable) {
        Logger.warning (error, "Failed to fetch WatchLists from NETWORK")
    }


    /**
     * Each helper below creates a new service instance on every call.
     */
    private fun getVideoApiCache() : VideoApi {
        return FYCApplication.getInstance().tokenlessClient.createService(VideoApi::class.java);
    }

    private fun getVideoApiNetwork() : VideoApi {
        return FYCApplication.getInstance().onlineClient.createService(VideoApi::class.java);
    }

    private fun getTitleApiCache() : TitleApi {
        return FYCApplication.getInstance().tokenlessClient.createService(TitleApi::class.java);
    }

    private fun getTitleApiNetwork() : TitleApi {
        return FYCApplication.getInstance().onlineClient.createService(TitleApi::class.java);
    }

    private fun getUserWatchListApiCache() : UserWatchListApi {
        return FYCApplication.getInstance().tokenlessClient.createService(UserWatchListApi::class.java);
    }

    private fun getUserWatchListApiNetwork() : UserWatchListApi {
        return FYCApplication.getInstance().onlineClient.createService(UserWatchListApi::class.java);
    }

    /**
     * Repeats the network request and filter, then reloads watch lists for the collected ids; it
     * delivers neither the extras nor their thumbnails.
     */
    fun updateProgress(seasonId: Long) =
            fetchExtrasNetwork (seasonId)
                .map { collectNetworkAssetIds(it ) }
                .doOnSuccess { fetchWatchListsNetwork(it ) }

    /**
     * Same request and filtering as the network pass, but with no view delivery; errors are logged
     * and then passed on.
     */
    private fun fetchExtrasNetwork(seasonId: Long): Single<List<TitleAssetDetail>> {
        return getTitleApiNetwork().getAssetsByTitleV2(
            titleId = seasonId,
            assetType = OrderItem.AssetTypeEnum.VIDEO.serializedValue,
            contentType = ExtrasFragment.getExtraTypes()
        )
            .doOnError {
                Logger.error(
                    it,
                    "Failed to fetch Extras from NETWORK"
                )
            }
                .map { filterNetworkExtras(it) }
    }

    private fun fetchWatchListsNetwork(videoIds: List<Long>) {
        loadWatchListsFromNetwork(videoIds)
    }

}
