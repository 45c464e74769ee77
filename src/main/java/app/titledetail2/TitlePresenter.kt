/*
 * Loads one title's detail data: the title, one release, and four asset lists (clip, extra, image
 * and trailer). Each of the six parts has a cached fetch on titleServiceCache and an online fetch
 * on titleServiceOnline. Both write the same public property and end as a Boolean flag: true when
 * data arrived, false on error. loadTitleData pairs each cached fetch with its online one and
 * combines the six flags. checkAllLoaded rejects any false, and notifyDataReady then tells the
 * view. Only the title fetches push data and errors to the view; the other parts just store their
 * result.
 */
package app.titledetail2

import app.browse.MusicFragment
import cc.j_2
import cc.p_2
import com.wb.brainiac.api.TitleApi
import com.wb.brainiac.api.TitleReleaseApi
import com.wb.brainiac.model.OrderItem
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.brainiac.model.TitleRelease
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.mvp.BasePresenter
import app.episodes.AppConfig
import ext.addTo
import extras2.ExtrasFragment
import gallery.GalleryFragment

/**
 * The view is used through a nullable reference, so every show or notify call is skipped when no
 * view is attached.
 */
class TitlePresenter : BasePresenter<TitleView>() {

    // fetch title from the network
    private fun fetchTitleOnline(titleId: Long): p_2<Boolean> {
        // The chain is given logTitleOnlineError, applyOnlineTitle, titleOnlineSucceeded and
        // titleOnlineFailed. The last two give true for any title, or show the error and give
        // false.
        return titleServiceOnline.getTitleByTitleId(titleId)
            .p(::logTitleOnlineError)
            .G(bd.a_2.c())
            .A(fc.a_2.b())
            .r(::applyOnlineTitle)
            .z(::titleOnlineSucceeded)
            .C(::titleOnlineFailed)
    }

    /**
     * The online title is stored and shown, just as the cached one is.
     */
    private fun applyOnlineTitle(c: Title) {
        title = c
        view?.showTitle(c)
    }

    // fetch title from the cache
    private fun fetchTitleCached(titleId: Long): p_2<Boolean> {
        // Same chain as fetchTitleOnline, but on titleServiceCache and with the cache log message.
        // Both assign the same title property, so whichever assignment runs last decides what
        // title holds.
        return titleServiceCache.getTitleByTitleId(titleId)
            .p(::logTitleCacheError)
            .G(bd.a_2.c())
            .A(fc.a_2.b())
            .r(::applyCachedTitle)
            .z(::titleCachedSucceeded)
            .C(::titleCachedFailed)
    }

    private fun logTitleCacheError(it: Throwable) = bf.a_2.a.c(it, "Failed to fetch Title from CACHE")

    private fun applyCachedTitle(it: Title) {
        title = it
        view?.showTitle(it)
    }

    private fun titleCachedSucceeded(it: Title) = true

    /**
     * The error is shown on the view before the flag is returned, because the combined load only
     * receives false and not the cause.
     */
    private fun titleCachedFailed(it: Throwable): Boolean {
        view?.showError(it)
        return false
    }

    private fun titleOnlineSucceeded(it: Title) = true

    private fun titleOnlineFailed(it: Throwable): Boolean {
        view?.showError(it)
        return false
    }

    private fun logTitleOnlineError(it: Throwable) = bf.a_2.a.c(it, "Failed to fetch Title from NETWORK")

    // fetch title release from the cache
    private fun fetchReleaseCached(titleId: Long): p_2<Boolean> {
        // One release is chosen by pickCachedRelease and stored in titleRelease. Unlike the title
        // fetch, nothing is logged or shown, and releaseCachedFailed only yields false.
        return releaseServiceCache.getTitlesReleaseByTitleId(titleId)
            .A(fc.a_2.b())
            .z(::pickCachedRelease)
            .r(::applyCachedRelease)
            .z(::releaseCachedSucceeded)
            .C(::releaseCachedFailed)
    }

    /**
     * Sorts by orderInTitle ascending and keeps the first entry. For example, releases with
     * orderInTitle 3, 1 and 2 select the one with 1. An empty list makes first() throw
     * NoSuchElementException.
     */
    private fun pickCachedRelease(it: List<TitleRelease>): TitleRelease = it.sortedWith(Comparator { a, b ->
        compareValues(a.orderInTitle, b.orderInTitle)
    }).first()

    private fun applyCachedRelease(d: TitleRelease) {
        titleRelease = d
    }

    private fun releaseCachedSucceeded(it: TitleRelease) = true

    private fun releaseCachedFailed(it: Throwable) = false

    // fetch title release from the network
    private fun fetchReleaseOnline(titleId: Long): p_2<Boolean> {
        return releaseServiceOnline.getTitlesReleaseByTitleId(titleId)
            .A(fc.a_2.b())
            .z(::pickOnlineRelease)
            .r(::applyOnlineRelease)
            .z(::releaseOnlineSucceeded)
            .C(::releaseOnlineFailed)
    }

    /**
     * Same selection rule as pickCachedRelease, applied to the network list.
     */
    private fun pickOnlineRelease(it: List<TitleRelease>): TitleRelease = it.sortedWith(Comparator { a, b ->
        compareValues(a.orderInTitle, b.orderInTitle)
    }).first()

    private fun applyOnlineRelease(d: TitleRelease) {
        titleRelease = d
    }

    private fun releaseOnlineSucceeded(it: TitleRelease) = true

    private fun releaseOnlineFailed(it: Throwable) = false

    /**
     * Clips are VIDEO assets of AppConfig.clipType. The list replaces clipAssets as a whole, and
     * an error only yields false.
     */
    private fun fetchClipAssetsCached(titleId: Long): p_2<Boolean> {
        return titleServiceCache
            .getAssetsByTitleV2(
                titleId,
                OrderItem.AssetTypeEnum.VIDEO.serializedValue,
                AppConfig.clipType
            )
            .A(fc.a_2.b())
            .r(::storeClipAssetsCached)
            .z(::clipCachedSucceeded)
            .C(::clipCachedFailed)
    }

    private fun storeClipAssetsCached(h: List<TitleAssetDetail>) {
        clipAssets = h
    }

    private fun clipCachedSucceeded(it: List<TitleAssetDetail>) = true

    private fun clipCachedFailed(it: Throwable) = false

    private fun fetchClipAssetsOnline(titleId: Long): p_2<Boolean> {
        return titleServiceOnline
            .getAssetsByTitleV2(
                titleId,
                OrderItem.AssetTypeEnum.VIDEO.serializedValue,
                AppConfig.clipType
            )
            .A(fc.a_2.b())
            .r(::storeClipAssetsOnline)
            .z(::clipOnlineSucceeded)
            .C(::clipOnlineFailed)
    }

    private fun storeClipAssetsOnline(h: List<TitleAssetDetail>) {
        clipAssets = h
    }

    private fun clipOnlineSucceeded(it: List<TitleAssetDetail>) = true

    private fun clipOnlineFailed(it: Throwable) = false

    /**
     * Same request shape as the clip fetch, but with ExtrasFragment.extraType, and the result goes
     * to videoAssets.
     */
    private fun fetchVideoAssetsCached(titleId: Long): p_2<Boolean> {
        return titleServiceCache
            .getAssetsByTitleV2(
                titleId,
                OrderItem.AssetTypeEnum.VIDEO.serializedValue,
                ExtrasFragment.extraType
            )
            .A(fc.a_2.b())
            .r(::storeVideoAssetsCached)
            .z(::videoCachedSucceeded)
            .C(::videoCachedFailed)
    }

    private fun storeVideoAssetsCached(f: List<TitleAssetDetail>) {
        videoAssets = f
    }

    private fun videoCachedSucceeded(it: List<TitleAssetDetail>) = true

    private fun videoCachedFailed(it: Throwable) = false

    private fun fetchVideoAssetsOnline(titleId: Long): p_2<Boolean> {
        return titleServiceOnline
            .getAssetsByTitleV2(
                titleId,
                OrderItem.AssetTypeEnum.VIDEO.serializedValue,
                ExtrasFragment.extraType
            )
            .A(fc.a_2.b())
            .r(::storeVideoAssetsOnline)
            .z(::videoOnlineSucceeded)
            .C(::videoOnlineFailed)
    }

    private fun storeVideoAssetsOnline(f: List<TitleAssetDetail>) {
        videoAssets = f
    }

    private fun videoOnlineSucceeded(it: List<TitleAssetDetail>) = true

    private fun videoOnlineFailed(it: Throwable) = false

    /**
     * Images use getAssetsByTitleForImage with the IMAGE asset type and GalleryFragment.imageType.
     * The result is TitleAssetDetailForImage items for imageAssets.
     */
    private fun fetchImageAssetsCached(titleId: Long): p_2<Boolean> {
        return titleServiceCache
            .getAssetsByTitleForImage(
                titleId,
                OrderItem.AssetTypeEnum.IMAGE.serializedValue,
                GalleryFragment.imageType
            )
            .A(fc.a_2.b())
            .r(::storeImageAssetsCached)
            .z(::imageCachedSucceeded)
            .C(::imageCachedFailed)
    }

    private fun storeImageAssetsCached(e: List<TitleAssetDetailForImage>) {
        imageAssets = e
    }

    private fun imageCachedSucceeded(it: List<TitleAssetDetailForImage>) = true

    private fun imageCachedFailed(it: Throwable) = false

    private fun fetchImageAssetsOnline(titleId: Long): p_2<Boolean> {
        return titleServiceOnline
            .getAssetsByTitleForImage(
                titleId,
                OrderItem.AssetTypeEnum.IMAGE.serializedValue,
                GalleryFragment.imageType
            )
            .A(fc.a_2.b())
            .r(::storeImageAssetsOnline)
            .z(::imageOnlineSucceeded)
            .C(::imageOnlineFailed)
    }

    private fun storeImageAssetsOnline(e: List<TitleAssetDetailForImage>) {
        imageAssets = e
    }

    private fun imageOnlineSucceeded(it: List<TitleAssetDetailForImage>) = true

    private fun imageOnlineFailed(it: Throwable) = false

    /**
     * Trailers are VIDEO assets of MusicFragment.trailerType, stored in trailerAssets.
     */
    private fun fetchTrailerAssetsCached(titleId: Long): p_2<Boolean> {
        return titleServiceCache
            .getAssetsByTitleV2(
                titleId,
                OrderItem.AssetTypeEnum.VIDEO.serializedValue,
                MusicFragment.trailerType
            )
            .A(fc.a_2.b())
            .r(::storeTrailerAssetsCached)
            .z(::trailerCachedSucceeded)
            .C(::trailerCachedFailed)
    }

    private fun storeTrailerAssetsCached(g: List<TitleAssetDetail>) {
        trailerAssets = g
    }

    private fun trailerCachedSucceeded(it: List<TitleAssetDetail>) = true

    private fun trailerCachedFailed(it: Throwable) = false

    private fun fetchTrailerAssetsOnline(titleId: Long): p_2<Boolean> {
        return titleServiceOnline
            .getAssetsByTitleV2(
                titleId,
                OrderItem.AssetTypeEnum.VIDEO.serializedValue,
                MusicFragment.trailerType
            )
            .A(fc.a_2.b())
            .r(::storeTrailerAssetsOnline)
            .z(::trailerOnlineSucceeded)
            .C(::trailerOnlineFailed)
    }

    private fun storeTrailerAssetsOnline(g: List<TitleAssetDetail>) {
        trailerAssets = g
    }

    private fun trailerOnlineSucceeded(it: List<TitleAssetDetail>) = true

    /**
     * Like the other asset failures, and unlike titleOnlineFailed, the error is not shown.
     */
    private fun trailerOnlineFailed(it: Throwable): Boolean {
        return false
    }

    /**
     * Readable from outside but written only by the store steps above. title and titleRelease stay
     * null until a fetch stores one.
     */
    var title: Title? = null
        private set
    var titleRelease: TitleRelease? = null
        private set
    /**
     * The asset lists start empty rather than null, so a read before any successful fetch sees no
     * items.
     */
    var imageAssets: List<TitleAssetDetailForImage> = emptyList<TitleAssetDetailForImage>()
        private set
    var videoAssets: List<TitleAssetDetail> = emptyList<TitleAssetDetail>()
        private set
    var trailerAssets: List<TitleAssetDetail> = emptyList<TitleAssetDetail>()
        private set
    var clipAssets: List<TitleAssetDetail> = emptyList<TitleAssetDetail>()
        private set

    /**
     * True only if all six parts succeeded. For example, five true flags and a false from the
     * image fetch give false.
     */
    private fun allSucceeded(z: Boolean, z1: Boolean, z2: Boolean, z3: Boolean, z4: Boolean, z5: Boolean): Boolean =
        z and z1 and z2 and z3 and z4 and z5

    /**
     * Turns an overall false into a RuntimeException with this message, so a partial load surfaces
     * as an error rather than as ready data.
     */
    private fun checkAllLoaded(errorFree: Boolean) {
        if (!errorFree) {
            throw RuntimeException("Failed to prepare tv title fragment")
        }
    }

    /**
     * Each read calls createService again on the tokenless client. titleServiceOnline does the
     * same on the online client.
     */
    private val titleServiceCache: TitleApi
        get() = FYCApplication.instance.tokenlessClient.createService<TitleApi>(TitleApi::class.java)

    private val titleServiceOnline: TitleApi
        get() = FYCApplication.instance.onlineClient.createService<TitleApi>(TitleApi::class.java)

    /**
     * Passed into the load chain after checkAllLoaded, so it is the step that tells the view
     * loading is done.
     */
    private fun notifyDataReady() {
        view?.onDataReady()
    }

    /**
     * Release services follow the same pattern: the tokenless client for the cached fetch and the
     * online client for the network fetch.
     */
    private val releaseServiceCache: TitleReleaseApi get() =
        FYCApplication.instance.tokenlessClient.createService<TitleReleaseApi>(TitleReleaseApi::class.java)

    private val releaseServiceOnline: TitleReleaseApi get() =
        FYCApplication.instance.onlineClient.createService<TitleReleaseApi>(TitleReleaseApi::class.java)

    /**
     * Call with the id of the title to show. The presenter's properties are filled as the
     * individual fetches complete.
     */
    fun loadTitleData(titleId: Long) {
        // Six pairs are built in the fixed order title, release, clip, video, image, trailer. The
        // lambda's six flags arrive in that order and are all required by allSucceeded. The
        // resulting subscription is added to disposables.
        j_2.V(
                fetchTitleCached(titleId).g(
                        fetchTitleOnline(
                                titleId
                        )
                ).i().I(),
                fetchReleaseCached(titleId).g(
                        fetchReleaseOnline(titleId)
                ).i().I(),
                fetchClipAssetsCached(titleId).g(
                        fetchClipAssetsOnline(titleId)
                ).i().I(),
                fetchVideoAssetsCached(titleId).g(
                        fetchVideoAssetsOnline(titleId)
                ).i().I(),
                fetchImageAssetsCached(titleId).g(
                        fetchImageAssetsOnline(titleId)
                ).i().I(),
                fetchTrailerAssetsCached(titleId).g(
                        fetchTrailerAssetsOnline(titleId)
                ).i().I()
        ) { z, z1, z2, z3, z4, z5 -> allSucceeded(z, z1, z2, z3, z4, z5) }
            .C(::checkAllLoaded)
            .D(fc.a_2.b())
            .k(::notifyDataReady)
            .M(::logSuccess, ::logFailure)
            .addTo(disposables)
    }

    /**
     * Both log calls report the combined load, not the single part that failed.
     */
    private fun logSuccess(it: Unit) = bf.a_2.a.j("Successfully fetched data")

    private fun logFailure(it: Throwable) = bf.a_2.a.r(it, "Failed to fetch data")
}
