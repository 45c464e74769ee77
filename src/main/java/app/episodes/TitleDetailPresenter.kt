/*
 * Loads a title's seasons, episodes, episode titles, video assets, thumbnails and watch lists for
 * a TitleDetailView, from the cached API client and from the online one. loadTitleDetails starts
 * two chains. The season chain fills episodeTitles and then fetches one Title per episode id into
 * titles. The asset chain stores the asset list in assets, flags stream-only assets from their
 * videos, fetches thumbnails, and then fetches one watch list per thumbnail video id. The cache
 * and online passes share these three fields, so the online pass clears episodeTitles and titles
 * before refilling them, and assets holds whichever list was stored last. Every view call goes
 * through view?, so nothing is shown while view is null.
 */
package app.episodes

import app.ext.addTo
import cc.j_2
import cc.m_2
import cc.p_2
import com.wb.brainiac.api.TitleApi
import com.wb.brainiac.api.UserWatchListApi
import com.wb.brainiac.api.VideoApi
import com.wb.brainiac.model.EpisodeTitleSummary
import com.wb.brainiac.model.OrderItem
import com.wb.brainiac.model.SeasonTitleSummary
import com.wb.brainiac.model.SeriesTitleSummary
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.Video
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.mvp.BasePresenter

class TitleDetailPresenter : BasePresenter<TitleDetailView>() {
    /**
     * Both the cache load and the online load append to these lists. The online pass clears them
     * first, so its results replace the cached ones.
     */
    private var titles: MutableList<Title> = arrayListOf()
    /**
     * Episode summaries gathered from every season of the series; loadTitlesFromCache and
     * loadTitlesFromOnline read it to get the title ids to fetch, so it must be filled before
     * those run.
     */
    private var episodeTitles: MutableList<EpisodeTitleSummary> = mutableListOf()
    /**
     * Latest asset list stored by cacheAssets or storeOnlineAssets; the video-to-asset mapping and
     * the showAssets calls read it, so it must be stored before they run.
     */
    private var assets: List<TitleAssetDetail> = emptyList()

    fun loadTitleDetails(titleId: Long) {
        // Starts the season chain and the asset chain separately; in each, the cached variant is
        // placed before the online one, and both register a hideLoading call on the view.
        loadSeasonsAndEpisodesFromCache(titleId).e(loadSeasonsAndEpisodesOnline(titleId))
            .j { view?.hideLoading() }
            .M(::logSeasonsFetched, ::logSeasonsFetchError).addTo(disposables)

        // assets and thumbnails
        loadAssetsFromCache(titleId).g(loadAssetsOnline(titleId))
            .d { view?.hideLoading() }
            .p(::logAssetsFetched, ::logAssetsFetchError).addTo(disposables)
    }

    private fun logAssetsFetchError(it: Throwable?) {
        bf.a_2.a.c(it, "Failed to fetch Asset Details")
    }

    private fun logAssetsFetched(thumnails: List<VideoThumbnailURL>) {
        bf.a_2.a.a("Successfully fetched Asset Details")
    }

    private fun logSeasonsFetchError(it: Throwable?) {
        bf.a_2.a.r(it, "Failed to fetch Season Episodes")
    }

    private fun logSeasonsFetched(episodes: List<EpisodeTitleSummary>) {
        bf.a_2.a.a("Successfully fetched Season Episodes")
    }

    // start for get online for season and episode
    private fun loadSeasonsAndEpisodesOnline(titleId: Long): j_2<List<EpisodeTitleSummary>> {
        // Online season chain: shows the series' seasons (clearing episodeTitles first), appends
        // each season's episodes to episodeTitles, and ends with loadTitlesFromOnlineAfterSeasons,
        // which fetches titles for the gathered episodes.
        return onlineTitleApi.getAllSeasonsAndEpisodesByParentTitleId(titleId, true)
            .p(::logOnlineSeasonFetchError)
            .A(fc.a_2.b()).z(::getSeasonsOfSeriesOnline)
            .r(::notifySeasonsOnline)
            .w(::toFlowableOnline).C(::getEpisodesOnline)
            .m(::addEpisodesOnline).j { loadTitlesFromOnlineAfterSeasons() }
    }

    private fun loadTitlesFromOnlineAfterSeasons() {
        loadTitlesFromOnline()
    }

    private fun getEpisodesOnline(it: SeasonTitleSummary) = it.episodes

    private fun getSeasonsOfSeriesOnline(it: SeriesTitleSummary): List<SeasonTitleSummary>? {
        return it.seasons
    }

    private fun addEpisodesOnline(it: List<EpisodeTitleSummary>?) {
        // Null episode lists are skipped; otherwise episodes are appended, not replaced, so the
        // list keeps any entries that were not cleared before.
        it?.let { episodeTitles.addAll(it) }
    }

    private fun toFlowableOnline(it: List<SeasonTitleSummary>): m_2<SeasonTitleSummary> {
        return j_2.x(it)
    }

    private fun notifySeasonsOnline(it: List<SeasonTitleSummary>?) {
        // Clearing here stops the online episodes from being appended after the cached ones; the
        // seasons list must be non-null, because !! throws a NullPointerException otherwise.
        episodeTitles.clear()
        view?.showSeasons(it!!)
    }

    private fun logOnlineSeasonFetchError(it: Throwable?) {
        bf.a_2.a.c(it, "Failed to fetch Season Episodes from NETWORK")
    }

    private fun loadTitlesFromOnline() {
        // Clears titles, then requests one Title per episode title id from the online API;
        // onTitleFetchedOnline appends each result and notifyTitlesOnline shows the whole list.
        titles.clear()
        j_2.x(episodeTitles)
            .C(::getEpisodeTitleIdOnline)
            .t(::fetchTitleOnline)
            .j { notifyTitlesOnline() }
            .M(::onTitleFetchedOnline, ::logTitleOnlineError)
            .addTo(disposables)
    }

    private fun logTitleOnlineError(it: Throwable?) {
        bf.a_2.a.a("Failde to fetch title form titleId")
    }

    private fun onTitleFetchedOnline(it: Title) {
        titles.add(it)
        bf.a_2.a.a("SuccessFully fetch title form titleId")
    }

    private fun notifyTitlesOnline() {
        view?.showTitles(titles)
    }

    private fun fetchTitleOnline(it: Long): p_2<Title> {
        return onlineTitleApi.getTitleByTitleId(it)
    }

    private fun getEpisodeTitleIdOnline(it: EpisodeTitleSummary): Long? {
        return it.titleId
    }


    private fun loadAssetsOnline(titleId: Long): p_2<List<VideoThumbnailURL>> {
        // Online asset chain: stores the assets, fetches each asset's video using the asset id as
        // the video id, flags stream-only assets, requests thumbnails for the asset ids, shows the
        // results, and maps errors to an empty list through emptyListOnOnlineError.
        return onlineTitleApi.getAssetsByTitleV2(
            titleId, OrderItem.AssetTypeEnum.VIDEO.serializedValue,
            AppConfig.assetQueryParameter()
        )
            .z(::storeOnlineAssets)
            .x(::asIterableOnline)
            .t(::fetchVideoForAssetOnline)
            .C(::mapOnlineVideoToAssetIds)
            .t(::fetchThumbnailUrlsOnline)
            .s()
            .D(emptyList())
            .G(bd.a_2.c())
            .A(fc.a_2.b())
            .r(::handleOnlineThumbnails)
            .p(::logOnlineAssetsError)
            .C(::emptyListOnOnlineError)
    }

    private fun storeOnlineAssets(it: List<TitleAssetDetail>): List<TitleAssetDetail> {
        assets = it
        return it
    }

    private fun asIterableOnline(it: List<TitleAssetDetail>) = it

    /**
     * Like the API getters at the end of the class, each read calls createService again instead of
     * keeping one instance.
     */
    private val onlineVideoApi: VideoApi
        get() = FYCApplication.getInstance().onlineClient.createService(VideoApi::class.java)

    private fun fetchVideoForAssetOnline(it: TitleAssetDetail): p_2<Video> {
        // The asset id is used as the video id and must be non-null, since !! throws otherwise.
        return onlineVideoApi.getVideoByVideoId(it.assetId!!, null)
    }

    // flags the asset of this video as stream-only and returns the ids of all assets
    private fun mapOnlineVideoToAssetIds(theVideo: Video): List<Long> {
        // Example: with asset ids [10, null, 12] and a video with id 12, asset 12 gets
        // isStreamOnly set to the video's streamingOnly, and the result is [10, 12]; the null id
        // is skipped both in the match and in the result.
        val target = assets.firstOrNull {
            val assetId = it.assetId
            val videoId = theVideo.id
            assetId != null && assetId == videoId
        }
        target?.isStreamOnly = theVideo.streamingOnly
        // The same list of every asset id is returned for each video, not only the matched id.
        return assets.mapNotNull { it.assetId }
    }

    private fun fetchThumbnailUrlsOnline(videoIds: List<Long>): p_2<List<VideoThumbnailURL>> {
        // The ids arriving here are asset ids, passed on as the video ids of the thumbnail
        // request.
        return onlineVideoApi.getVideoThumbnailUrls(videoIds)
    }

    private fun handleOnlineThumbnails(thumnails: List<VideoThumbnailURL>) {
        // Watch lists are requested for the video ids of the returned thumbnails before the assets
        // and thumbnails are shown.
        val videoIds = thumnails.map { it.videoId }
        syncWatchListsOnline(videoIds)
        view?.showAssets(assets); view?.showThumbnails(thumnails)
    }

    private fun emptyListOnOnlineError(it: Throwable): List<VideoThumbnailURL> {
        return emptyList()
    }

    private fun logOnlineAssetsError(it: Throwable?) {
        bf.a_2.a.a("show asset online fails")
    }

    // end for online for season and episode


    fun getEpisodeTitles(): MutableList<EpisodeTitleSummary> {
        // Returns the presenter's own list rather than a copy, so callers see the later clear and
        // append steps, and any change they make reaches the title loads.
        return this.episodeTitles
    }

    private fun loadTitlesFromCache() {
        // Requests one Title per episode title id from the cached API and appends each to titles
        // without clearing it first; notifyTitlesFromCache shows the list.
        j_2.x(episodeTitles)
            .C(::getEpisodeTitleId)
            .t(::fetchTitleFromCache)
            .j { notifyTitlesFromCache() }
            .M(::onTitleFetchedFromCache, ::logTitleCacheError).addTo(disposables)
    }

    private fun logTitleCacheError(it: Throwable?) {
        bf.a_2.a.a("Failde to fetch title form titleId")
    }

    private fun onTitleFetchedFromCache(it: Title) {
        titles.add(it)
        bf.a_2.a.a("SuccessFully fetch title form titleId")
    }

    private fun notifyTitlesFromCache() {
        view?.showTitles(titles)
    }

    private fun getEpisodeTitleId(it: EpisodeTitleSummary): Long? {
        return it.titleId
    }

    private fun fetchTitleFromCache(it: Long): p_2<Title> {
        return cachedTitleApi.getTitleByTitleId(it)
    }

    private fun logWatchListCacheError(it: Throwable?) {
        bf.a_2.a.c(it, "Failed to fetch WatchLists from CACHE")
    }

    private fun notifyWatchListsFromCache(it: List<WatchListDetail>) {
        view?.showWatchLists(gd.j_2.C(it))
    }

    private fun cacheWatchListsFromCache(videoIds: List<Long>) {
        // Requests one watch list per video id from the cache, with emptyWatchListDetailFromCache
        // and emptyListOnWatchListCacheError supplying empty values when fetches fail.
        j_2.x(videoIds)
            .t(::fetchWatchListFromCache)
            .F(::emptyWatchListDetailFromCache)
            .S()
            .A(fc.a_2.b())
            .C(::emptyListOnWatchListCacheError)
            .E(::notifyWatchListsFromCache, ::logWatchListCacheError).addTo(disposables)
    }

    private fun emptyListOnWatchListCacheError(it: Throwable): List<WatchListDetail> {
        return emptyList()
    }

    private fun addEpisodesFromCache(it: List<EpisodeTitleSummary>?) {
        it?.let { episodeTitles.addAll(it) }
    }

    private fun getSeasonEpisodes(it: SeasonTitleSummary) = it.episodes

    private fun emptyEpisodesOnError(it: Throwable): List<EpisodeTitleSummary> {
        return emptyList()
    }

    private fun logCachedSeasonFetchError(it: Throwable?) {
        bf.a_2.a.c(it, "Failed to fetch Season Episodes from NETWORK")
    }

    private fun getSeasonsOfSeries(it: SeriesTitleSummary): List<SeasonTitleSummary>? {
        return it.seasons
    }

    private fun notifySeasonsFromCache(it: List<SeasonTitleSummary>?) {
        // Unlike notifySeasonsOnline, this does not clear episodeTitles; the seasons list must
        // still be non-null.
        view?.showSeasons(it!!)
    }

    private fun toFlowableFromCache(it: List<SeasonTitleSummary>): m_2<SeasonTitleSummary> {
        return j_2.x(it)
    }

    private fun loadSeasonsAndEpisodesFromCache(titleId: Long): j_2<List<EpisodeTitleSummary>> {
        // Cache season chain, matching the online one except that episode errors are mapped to an
        // empty list by emptyEpisodesOnError and episodeTitles is not cleared when the seasons
        // arrive.
        return cachedTitleApi.getAllSeasonsAndEpisodesByParentTitleId(titleId, true)
            .p(::logCachedSeasonFetchError)
            .A(fc.a_2.b())
            .z(::getSeasonsOfSeries)
            .r(::notifySeasonsFromCache)
            .w(::toFlowableFromCache)
            .C(::getSeasonEpisodes)
            .F(::emptyEpisodesOnError)
            .m(::addEpisodesFromCache)
            .j { loadTitlesFromCacheAfterSeasons() }
    }

    private fun loadTitlesFromCacheAfterSeasons() {
        loadTitlesFromCache()
    }

    private fun loadAssetsFromCache(titleId: Long): p_2<List<VideoThumbnailURL>> {
        // Cache asset chain, following the same steps as loadAssetsOnline but on the cached
        // clients; it logs no errors, and emptyListOnCacheError maps them to an empty thumbnail
        // list.
        return cachedTitleApi.getAssetsByTitleV2(
            titleId, OrderItem.AssetTypeEnum.VIDEO.serializedValue,
            AppConfig.assetQueryParameter()
        )
            .z(::cacheAssets)
            .x(::asIterableFromCache)
            .t(::fetchVideoForAssetFromCache)
            .C(::mapVideoToAssetIds)
            .t(::fetchThumbnailUrlsFromCache)
            .s()
            .G(bd.a_2.c())
            .A(fc.a_2.b())
            .r(::handleCachedThumbnails)
            .C(::emptyListOnCacheError)
    }

    private fun handleCachedThumbnails(thumbnails: List<VideoThumbnailURL>) {
        // Starts the cached watch-list fetch for the thumbnail video ids, then shows the assets
        // and thumbnails.
        val videoIds = thumbnails.map { it.videoId }
        cacheWatchListsFromCache(videoIds)
        view?.showAssets(assets); view?.showThumbnails(thumbnails)
    }

    private fun emptyListOnCacheError(it: Throwable): List<VideoThumbnailURL> = emptyList()

    private fun fetchThumbnailUrlsFromCache(videoIds: List<Long>): p_2<List<VideoThumbnailURL>> {
        return cachedVideoApi.getVideoThumbnailUrls(videoIds)
    }

    // flags the asset of this video as stream-only and returns the ids of all assets
    private fun mapVideoToAssetIds(theVideo: Video): List<Long> {
        val target = assets.firstOrNull {
            val assetId = it.assetId
            val videoId = theVideo.id
            assetId != null && assetId == videoId
        }
        target?.isStreamOnly = theVideo.streamingOnly
        return assets.mapNotNull { it.assetId }
    }

    private fun fetchVideoForAssetFromCache(it: TitleAssetDetail): p_2<Video> {
        return cachedVideoApi.getVideoByVideoId(it.assetId!!, null)
    }

    private fun asIterableFromCache(it: List<TitleAssetDetail>): Iterable<TitleAssetDetail> {
        return it
    }

    private fun cacheAssets(it: List<TitleAssetDetail>): List<TitleAssetDetail> {
        this.assets = it
        return it
    }

    private fun emptyWatchListDetailFromCache(it: Throwable): WatchListDetail {
        return WatchListDetail()
    }

    private fun fetchWatchListFromCache(it: Long): p_2<WatchListDetail> {
        // A failure for one id is mapped to a new empty WatchListDetail by
        // emptyWatchListOnCacheError.
        return cachedUserWatchListApi.getWatchListByVideoId(it)
            .B(::emptyWatchListOnCacheError)
    }

    private fun emptyWatchListOnCacheError(it: Throwable): p_2<WatchListDetail> {
        return p_2.y(WatchListDetail())
    }

    private fun syncWatchListsOnline(videoIds: List<Long>) {
        // Online counterpart of cacheWatchListsFromCache; errors go only to
        // logWatchListOnlineError, with no empty-list fallback.
        j_2.x(videoIds)
            .t(::fetchWatchListOnline)
            .F(::emptyWatchListDetailOnline)
            .S()
            .A(fc.a_2.b())
            .E(::notifyWatchListsOnline, ::logWatchListOnlineError).addTo(disposables)
    }

    private fun logWatchListOnlineError(it: Throwable?) {
        bf.a_2.a.c(it, "Failed to fetch WatchLists from NETWORK")
    }

    private fun notifyWatchListsOnline(it: List<WatchListDetail>) {
        view?.showWatchLists(gd.j_2.C(it))
    }

    private fun emptyWatchListDetailOnline(it: Throwable): WatchListDetail {
        return WatchListDetail()
    }

    private fun fetchWatchListOnline(it: Long): p_2<WatchListDetail> {
        return onlineUserWatchListApi.getWatchListByVideoId(it)
            .B(::emptyWatchListOnlineOnError)
    }

    private fun emptyWatchListOnlineOnError(it: Throwable): p_2<WatchListDetail> {
        return p_2.y(WatchListDetail())
    }

    /**
     * Each read of these getters calls createService again on the application's cached or online
     * client instead of keeping one instance.
     */
    private val cachedTitleApi: TitleApi
        get() = FYCApplication.getInstance().cachedClient.createService(TitleApi::class.java)

    private val cachedVideoApi: VideoApi
        get() = FYCApplication.getInstance().cachedClient.createService(VideoApi::class.java)

    private val cachedUserWatchListApi: UserWatchListApi
        get() = FYCApplication.getInstance().cachedClient.createService(UserWatchListApi::class.java)

    private val onlineTitleApi: TitleApi
        get() = FYCApplication.getInstance().onlineClient.createService(TitleApi::class.java)

    private val onlineUserWatchListApi: UserWatchListApi
        get() = FYCApplication.getInstance().onlineClient.createService(UserWatchListApi::class.java)
}
