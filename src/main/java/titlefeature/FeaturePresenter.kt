/*
 * Loads a title's video assets of three content types, marks each asset as stream-only or not from
 * its video record, then fetches thumbnails for every asset id and hands thumbnails and assets to
 * the view. A second flow turns the same asset list into per-video watch-list requests and shows
 * the collected results. Each flow builds one chain on tokenlessClient services (the "cache" path)
 * and a second on onlineClient services, and passes the online chain as the argument to a call on
 * the cache chain. The `assets` field is shared state: whichever feature chain receives an asset
 * list overwrites it, the stream-flag steps mutate its items, and the show steps read it. Every
 * subscription is added to `disposables` from BasePresenter.
 */
package titlefeature

import bd.IoSchedulers
import bf.Logger
import cc.g_2
import cc.j_2
import cc.p_2
import cc.r_2
import com.wb.brainiac.api.TitleApi
import com.wb.brainiac.api.UserWatchListApi
import com.wb.brainiac.api.VideoApi
import com.wb.brainiac.model.OrderItem
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.Video
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.mvp.BasePresenter
import fc.MainScheduler
import gd.ListUtils
import app.ext.addTo

class FeaturePresenter : BasePresenter<FeatureView>() {

    /**
     * Replaced wholesale by storeCachedAssets/storeOnlineAssets, so the view is shown whichever
     * list was stored last.
     */
    private var assets = ListUtils.h<TitleAssetDetail>()

    /**
     * Query strings for full episodes, full programs and features; every getAssetsByTitleV2 call
     * passes this same filter, so both sources and both flows ask for the same assets.
     */
    private val contentTypes = ListUtils.k(
        Video.ContentTypeEnum.FULL_EPISODE.queryString,
        Video.ContentTypeEnum.FULL_PROGRAM.queryString,
        Video.ContentTypeEnum.FEATURE.queryString
    )

    /**
     * showLoading runs at once; hideLoading is only a callback passed to the combined chain.
     */
    fun loadFeature(titleId: Long) {
        view?.showLoading()
        // The online chain is built now, as an argument, even though it comes second.
        val disposable = loadFeatureFromCache(titleId)
            .e(loadFeatureFromOnline(titleId))
            .d { view?.hideLoading() }
            .p({ thumbnails -> logFeatureFetchSuccess(thumbnails) }, { error -> logFeatureError(error) })

        // Keeps the subscription in the presenter's disposables.
        disposable.addTo(disposables)
    }

    private fun logFeatureFetchSuccess(thumbnails: List<VideoThumbnailURL>): Unit {
        Logger.a("Successfully fetched " + thumbnails.size + " Features")
    }

    private fun logFeatureError(error: Throwable): Unit {
        Logger.c(error, "Failed to fetch Feature")
    }

    /**
     * Trace for stored assets with ids [1, 2]: videos 1 and 2 are fetched, each video sets
     * streamOnly on its matching asset, each flag step returns [1, 2], and those ids drive
     * getVideoThumbnailUrls.
     */
    private fun loadFeatureFromCache(titleId: Long): g_2<List<VideoThumbnailURL>> {
        return createCacheTitleApi()
            .getAssetsByTitleV2(titleId, OrderItem.AssetTypeEnum.VIDEO.serializedValue, contentTypes)
            .p { e -> logFeatureAssetsCacheError(e) }
            .z { assets -> storeCachedAssets(assets) }
            .x { assets -> toIterableCacheAssets(assets) }
            .t { asset -> fetchCacheVideoByAssetId(asset.assetId!!) }
            .C { video -> applyCacheStreamFlag(video) }
            .t { noLiveTVVideoIds -> fetchCacheThumbnails(noLiveTVVideoIds) }
            .r()
            .i(MainScheduler.b())
            .n(IoSchedulers.c())
            .f { thumbnails -> showCacheThumbnails(thumbnails) }
            .j { emptyListOnError() }
    }

    private fun logFeatureAssetsCacheError(e: Throwable): Unit {
        Logger.c(e, "Failed to fetch Feature assets from CACHE")
    }

    /**
     * Passes the list on unchanged so the next steps iterate the same instance that later steps
     * search and show.
     */
    private fun storeCachedAssets(assets: List<TitleAssetDetail>): List<TitleAssetDetail> {
        this.assets = assets
        return assets
    }

    private fun toIterableCacheAssets(assets: List<TitleAssetDetail>): Iterable<TitleAssetDetail> {
        return assets
    }

    /**
     * The asset id is used as the video id; the second argument is always null.
     */
    private fun fetchCacheVideoByAssetId(assetId: Long): r_2<Video> {
        return createCacheVideoApi().getVideoByVideoId(assetId, null)
    }

    /**
     * No asset with a matching id means no flag is set. Ids are mapped then nulls dropped: assets
     * with ids [5, null, 7] give [5, 7].
     */
    private fun applyCacheStreamFlag(video: Video): List<Long> {
        val asset = assets.find { it.assetId == video.id }
        asset?.streamOnly = video.streamingOnly

        return assets
            .map { it.assetId }
            .filterNotNull()
    }

    private fun fetchCacheThumbnails(videoIds: List<Long>): r_2<List<VideoThumbnailURL>> {
        return createCacheVideoApi().getVideoThumbnailUrls(videoIds)
    }

    /**
     * Thumbnails go first, then the shared assets, whose streamOnly values were set by the flag
     * step.
     */
    private fun showCacheThumbnails(thumbnails: List<VideoThumbnailURL>): Unit {
        view?.showThumbnails(thumbnails)
        view?.showAssets(assets)
    }

    private fun emptyListOnError(): List<VideoThumbnailURL> {
        return ListUtils.h()
    }

    /**
     * Same steps as loadFeatureFromCache but on onlineClient services, and with no closing step
     * after showOnlineThumbnails.
     */
    private fun loadFeatureFromOnline(titleId: Long): g_2<List<VideoThumbnailURL>> {
        return createOnlineTitleApi()
            .getAssetsByTitleV2(titleId, OrderItem.AssetTypeEnum.VIDEO.serializedValue, contentTypes)
            .p { e -> logFeatureAssetsOnlineError(e) }
            .z { assets -> storeOnlineAssets(assets) }
            .x { assets -> toIterableOnlineAssets(assets) }
            .t { asset -> fetchOnlineVideoByAssetId(asset.assetId!!) }
            .C { video -> applyOnlineStreamFlag(video) }
            .t { videoIds -> fetchOnlineThumbnails(videoIds) }
            .r()
            .i(MainScheduler.b())
            .n(IoSchedulers.c())
            .f { thumbnails -> showOnlineThumbnails(thumbnails) }
    }

    private fun logFeatureAssetsOnlineError(e: Throwable): Unit {
        Logger.c(e, "Failed to fetch Feature assets from BRAINIAC")
    }

    private fun storeOnlineAssets(assets: List<TitleAssetDetail>): List<TitleAssetDetail> {
        this.assets = assets
        return assets
    }

    private fun toIterableOnlineAssets(assets: List<TitleAssetDetail>): Iterable<TitleAssetDetail> {
        return assets
    }

    private fun fetchOnlineVideoByAssetId(assetId: Long): r_2<Video> {
        return createOnlineVideoApi().getVideoByVideoId(assetId, null)
    }

    private fun applyOnlineStreamFlag(video: Video): List<Long> {
        val asset = assets.find { it.assetId == video.id }
        asset?.streamOnly = video.streamingOnly

        return assets
            .map { it.assetId }
            .filterNotNull()
    }

    private fun fetchOnlineThumbnails(videoIds: List<Long>): r_2<List<VideoThumbnailURL>> {
        return createOnlineVideoApi().getVideoThumbnailUrls(videoIds)
    }

    private fun showOnlineThumbnails(thumbnails: List<VideoThumbnailURL>): Unit {
        view?.showThumbnails(thumbnails)
        view?.showAssets(assets)
    }

    /**
     * The outer result is only logged; the watch lists reach the view through the separate
     * subscriptions started in requestCachedProgress/requestOnlineProgress.
     */
    fun updateViewProgress(titleId: Long) {
        val disposable = updateViewProgressCache2(titleId).g(updateViewProgressOnline(titleId))
            .p({ videoIds -> logProgressUpdateSuccess(videoIds) }, { error -> logProgressUpdateError(error) })

        disposable.addTo(disposables)
    }

    /**
     * Asset ids with nulls removed go to loadNetworkWatchLists.
     */
    private fun updateViewProgressOnline(titleId: Long): p_2<List<Long>> {
        return createOnlineTitleApi()
            .getAssetsByTitleV2(titleId, OrderItem.AssetTypeEnum.VIDEO.serializedValue, contentTypes)
            .p { e -> logProgressAssetsOnlineError(e) }
            .z { assets -> extractOnlineAssetIds(assets) }
            .r { videoIds -> requestOnlineProgress(videoIds) }
    }

    private fun logProgressUpdateSuccess(videoIds: List<Long>): Unit {
        Logger.a("Updated view progress for Episodes")
    }

    private fun logProgressUpdateError(error: Throwable): Unit {
        Logger.c(error, "Failed to update view progress for Episodes")
    }

    /**
     * Same as updateViewProgressOnline but on tokenlessClient services and loadCachedWatchLists.
     */
    private fun updateViewProgressCache2(titleId: Long): p_2<List<Long>> {
        return createCacheTitleApi()
            .getAssetsByTitleV2(titleId, OrderItem.AssetTypeEnum.VIDEO.serializedValue, contentTypes)
            .p { e -> logProgressAssetsCacheError(e) }
            .z { assets -> extractCacheAssetIds(assets) }
            .r { videoIds -> requestCachedProgress(videoIds) }
    }

    private fun logProgressAssetsCacheError(e: Throwable): Unit {
        Logger.c(e, "Failed to fetch Feature assets from CACHE")
    }

    private fun logProgressAssetsOnlineError(e: Throwable): Unit {
        Logger.c(e, "Failed to fetch Feature assets from CACHE")
    }

    /**
     * mapNotNull drops assets whose assetId is null, so ids [3, null] give [3].
     */
    private fun extractCacheAssetIds(assets: List<TitleAssetDetail>): List<Long> {
        return assets.mapNotNull {  it.assetId }
    }

    private fun extractOnlineAssetIds(assets: List<TitleAssetDetail>): List<Long> {
        return assets.mapNotNull {  it.assetId }
    }

    /**
     * Starts its own subscription and returns Unit, so nothing flows back into the outer chain.
     */
    private fun requestCachedProgress(videoIds: List<Long>) {
        loadCachedWatchLists(videoIds)
    }

    private fun requestOnlineProgress(videoIds: List<Long>) {
        loadNetworkWatchLists(videoIds)
    }

    /**
     * One request per id; a Throwable on a single id is turned into a default WatchListDetail,
     * both inside fetchCachedWatchList and here. Ids [3, 4] with 4 failing give a list of detail 3
     * and an empty WatchListDetail.
     */
    private fun loadCachedWatchLists(videoIds: List<Long>) {
        val disposable = j_2.x(videoIds)
            .t { id -> fetchCachedWatchList(id) }
            .F { emptyWatchListOnError(it) }
            .S()
            .A(MainScheduler.b())
            .E({ watchlists -> showCachedWatchLists(watchlists) }, { error -> logCachedWatchListError(error) })

        disposable.addTo(disposables)
    }

    private fun logCachedWatchListError(error: Throwable) {
        Logger.c(error, "Failed to fetch WatchLists from CACHE")
    }

    private fun loadNetworkWatchLists(videoIds: List<Long>) {
        val disposable = j_2.x(videoIds)
            .t { id -> fetchNetworkWatchList(id) }
            .F { emptyNetworkWatchListOnError2(it) }
            .S()
            .A(MainScheduler.b())
            .E({ watchlists -> showNetworkWatchLists(watchlists) }, { error -> logNetworkWatchListError(error) })
        disposable.addTo(disposables)
    }

    private fun showCachedWatchLists(watchlists: List<WatchListDetail>) {
        view?.showWatchLists(ListUtils.C(watchlists))
    }

    /**
     * Handed a Throwable, emptyCachedWatchListOnError yields a default WatchListDetail in place of
     * this id's result.
     */
    private fun fetchCachedWatchList(id: Long): r_2<WatchListDetail> {
        return createCacheWatchListApi().getWatchListByVideoId(id).B { emptyCachedWatchListOnError(it) }
    }

    private fun emptyCachedWatchListOnError(it: Throwable): r_2<WatchListDetail> {
        return p_2.y(WatchListDetail())
    }

    private fun emptyWatchListOnError(it: Throwable): WatchListDetail {
        return WatchListDetail()
    }

    private fun logNetworkWatchListError(error: Throwable) {
        Logger.c(error, "Failed to fetch WatchLists from NETWORK")
    }

    private fun showNetworkWatchLists(watchlists: List<WatchListDetail>) {
        view?.showWatchLists(ListUtils.C(watchlists))
    }

    private fun fetchNetworkWatchList(id: Long): r_2<WatchListDetail> {
        return createOnlineWatchListApi().getWatchListByVideoId(id).B { emptyNetworkWatchListOnError(it) }
    }

    private fun emptyNetworkWatchListOnError(it: Throwable): r_2<WatchListDetail> {
        return p_2.y(WatchListDetail())
    }

    private fun emptyNetworkWatchListOnError2(it: Throwable): WatchListDetail {
        return WatchListDetail()
    }

    /**
     * Each call creates a new service; cache services use tokenlessClient, online ones use
     * onlineClient.
     */
    private fun createCacheTitleApi() = FYCApplication.instance.tokenlessClient.createService(TitleApi::class.java)
    private fun createCacheWatchListApi() = FYCApplication.instance.tokenlessClient.createService(UserWatchListApi::class.java)
    private fun createCacheVideoApi() = FYCApplication.instance.tokenlessClient.createService(VideoApi::class.java)
    private fun createOnlineTitleApi() = FYCApplication.instance.onlineClient.createService(TitleApi::class.java)
    private fun createOnlineWatchListApi() = FYCApplication.instance.onlineClient.createService(UserWatchListApi::class.java)
    private fun createOnlineVideoApi() = FYCApplication.instance.onlineClient.createService(VideoApi::class.java)
}
