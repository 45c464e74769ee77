/*
 * Loads a title and its video, image and extra video asset lists for titleId, keeps each result in
 * a property only this class can set, and passes the title and completion events to the attached
 * view. Each of the four loads pairs a cache request, made through the tokenless client, with an
 * online request for the same id. loadAllData runs all four pairs and folds their Boolean results
 * into one check. loadWatchList runs apart from that and reads videoId, so it only asks for a real
 * video after the video asset load has set it. Every subscription is added to disposables.
 */
package app.titledetail

import bf.a_2
import cc.j_2
import cc.p_2
import com.wb.brainiac.api.TitleApi
import com.wb.brainiac.api.UserWatchListApi
import com.wb.brainiac.model.OrderItem
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.app.FYCApplication
import app.browse.MusicFragment
import com.wb.wbfyc.app.ext.addTo
import app.gallery.GalleryFragment
import extras.ExtrasFragment
import com.wb.wbfyc.mvp.BasePresenter

class TitleDetailPresenter : BasePresenter<TitleDetailView>() {

    /**
     * videoId, the first video asset's id once loadAllData has its video assets, is read by
     * loadWatchList; titleId drives loadAllData and must be set before calling it.
     */
    var videoId = 0L
        private set
    var titleId = 0L
    /**
     * Assigned in loadWatchList's first E callback and stays null until that callback runs.
     */
    var watchListDetail: WatchListDetail? = null
        private set
    var isReady = false
        private set

    /**
     * Set by either title fetch, which also hands the same object to view.showTitle.
     */
    var title: Title? = null
        private set
    /**
     * These three lists start empty and are replaced by whatever list the matching fetch passes to
     * its r callback.
     */
    var imageAssets = emptyList<TitleAssetDetailForImage>()
        private set
    var videoAssets = emptyList<TitleAssetDetail>()
        private set
    var extraVideoAssets = emptyList<TitleAssetDetail>()
        private set

    /**
     * Each call creates a new TitleApi from the tokenless client; the cache fetches use it.
     */
    private fun titleCacheService(): TitleApi {
        return FYCApplication.getInstance().getTokenlessClient()
            .createService(TitleApi::class.java)
    }

    /**
     * Same API as titleCacheService but built from the online client, used by every fetch...Online
     * method.
     */
    private fun titleOnlineService(): TitleApi {
        return FYCApplication.getInstance().getOnlineClient().createService(TitleApi::class.java)
    }

    /**
     * The watch list API comes from the online client only, with no cache variant.
     */
    private fun userWatchListService(): UserWatchListApi {
        return FYCApplication.getInstance().getOnlineClient().createService(
            UserWatchListApi::class.java
        )
    }

    fun onTextUpdated(text: String) {
    }

    fun onSubtitleUpdated(text: String) {}

    /**
     * Requests VIDEO assets limited to ExtrasFragment's video content types. The list replaces
     * videoAssets, and its first asset's id becomes videoId. The B block builds
     * fetchVideoAssetsOnline for the same id.
     */
    private fun fetchVideoAssetsFromCache(id: Long): p_2<Boolean> {
        return titleCacheService()
            .getAssetsByTitleV2(
                id,
                OrderItem.AssetTypeEnum.VIDEO.serializedValue,
                ExtrasFragment.videoContentTypes()
            )
            .A(fc.a_2.b())
            .r { list ->
                videoAssets = list
                // An empty list gives null from firstOrNull, so videoId falls back to 0L, the same
                // value it started with.
                videoId = list.firstOrNull()?.assetId ?: 0L
            }
            .z { true }
            .B { fetchVideoAssetsOnline(id) }
    }

    /**
     * Same request through the online service. It ends in a C block that yields false instead of
     * building another fallback.
     */
    private fun fetchVideoAssetsOnline(id: Long): p_2<Boolean> {
        return titleOnlineService()
            .getAssetsByTitleV2(
                id,
                OrderItem.AssetTypeEnum.VIDEO.serializedValue,
                ExtrasFragment.videoContentTypes()
            )
            .A(fc.a_2.b())
            .r { list ->
                videoAssets = list
                videoId = list.firstOrNull()?.assetId ?: 0L
            }
            .z { true }
            .C { false }
    }

    /**
     * Requests IMAGE assets through getAssetsByTitleForImage, filtered by GalleryFragment's image
     * content types. The result only replaces imageAssets.
     */
    private fun fetchImageAssetsFromCache(id: Long): p_2<Boolean> {
        return titleCacheService()
            .getAssetsByTitleForImage(
                id,
                OrderItem.AssetTypeEnum.IMAGE.serializedValue,
                GalleryFragment.imageContentTypes()
            )
            .A(fc.a_2.b())
            .r { list ->
                imageAssets = list
            }
            .z { true }
            .B { fetchImageAssetsOnline(id) }
    }

    /**
     * Online counterpart of fetchImageAssetsFromCache; its C block yields false.
     */
    private fun fetchImageAssetsOnline(id: Long): p_2<Boolean> {
        return titleOnlineService()
            .getAssetsByTitleForImage(
                id,
                OrderItem.AssetTypeEnum.IMAGE.serializedValue,
                GalleryFragment.imageContentTypes()
            )
            .A(fc.a_2.b())
            .r { list ->
                imageAssets = list
            }
            .z { true }
            .C { false }
    }

    /**
     * Uses the VIDEO asset type again but with MusicFragment's content types. The list goes to
     * extraVideoAssets, and videoId is never touched here.
     */
    private fun fetchExtraVideoAssetsFromCache(id: Long): p_2<Boolean> {
        return titleCacheService()
            .getAssetsByTitleV2(
                id,
                OrderItem.AssetTypeEnum.VIDEO.serializedValue,
                MusicFragment.videoContentTypes()
            )
            .A(fc.a_2.b())
            .r { list ->
                extraVideoAssets = list
            }
            .z { true }
            .B { fetchExtraVideoAssetsOnline(id) }
    }

    /**
     * Online counterpart of fetchExtraVideoAssetsFromCache; its C block yields false.
     */
    private fun fetchExtraVideoAssetsOnline(id: Long): p_2<Boolean> {
        return titleOnlineService()
            .getAssetsByTitleV2(
                id,
                OrderItem.AssetTypeEnum.VIDEO.serializedValue,
                MusicFragment.videoContentTypes()
            )
            .A(fc.a_2.b())
            .r { list ->
                extraVideoAssets = list
            }
            .z { true }
            .C { false }
    }

    /**
     * Unlike the asset fetches, this one also pushes the title to the view; the online fetch it
     * falls back to reports errors through showError.
     */
    private fun fetchTitleFromCache(id: Long): p_2<Boolean> {
        // The p block logs with a CACHE label, while fetchTitleOnline uses NETWORK, so the logs
        // show which source failed.
        return titleCacheService()
            .getTitleByTitleId(id)
            .p { error -> a_2.a.c(error, "Failed to fetch Title from CACHE") }
            .A(fc.a_2.b())
            .r {
                title = it
                view?.showTitle(it)
            }
            .z { true }
            .B { fetchTitleOnline(id) }
    }

    /**
     * The only fetch whose C block reports to the view. It passes the throwable to showError and
     * then yields false.
     */
    private fun fetchTitleOnline(id: Long): p_2<Boolean> {
        return titleOnlineService()
            .getTitleByTitleId(id)
            .p { error -> a_2.a.c(error, "Failed to fetch Title from NETWORK") }
            .A(fc.a_2.b())
            .r {
                title = it
                view?.showTitle(it)
            }
            .z { true }
            .C {
                view?.showError(it)
                false
            }
    }

    /**
     * Uses whatever videoId holds at call time. Called before the video assets arrive, it asks for
     * video 0. The n block tells the view the watch list was refreshed, and the E pair either
     * stores the detail or logs the error.
     */
    fun loadWatchList() {
        userWatchListService().getWatchListByVideoId(videoId)
            .A(fc.a_2.b())
            .n { view?.onWatchListRefreshed() }
            .E({ watchListDetail = it }, { error ->
                a_2.a.c(error, "URL: Failed to fetch Progress from NETWORK")
            })
            .addTo(disposables)
    }

    /**
     * Gets each part of the title data from the cache first; the online request is used when
     * the cache request fails. The view is notified once all parts are loaded.
     */
    fun loadAllData() {
        // Each argument builds the cache chain plus, as the argument to g, an online chain for the
        // same titleId. W hands the four Booleans to the lambda, which ANDs them. The k block then
        // calls onDataLoaded, and the M pair logs success or the error message.
        j_2.W(
            fetchTitleFromCache(titleId).g(fetchTitleOnline(titleId)).i().I(),
            fetchVideoAssetsFromCache(titleId).g(fetchVideoAssetsOnline(titleId)).i().I(),
            fetchImageAssetsFromCache(titleId).g(fetchImageAssetsOnline(titleId)).i().I(),
            fetchExtraVideoAssetsFromCache(titleId).g(fetchExtraVideoAssetsOnline(titleId)).i().I()
        ) { titleLoaded, videosLoaded, imagesLoaded, extrasLoaded ->
            titleLoaded and videosLoaded and imagesLoaded and extrasLoaded
        }
            .C { errorFree ->
                if (!errorFree) {
                    // Any single false fails the check. For example, true, true, false, true gives
                    // false, and this throws with "Failed to prepare title".
                    throw RuntimeException("Failed to prepare title")
                }
                a_2.a.a("URL: fetchData mapfree: $errorFree")
                // Unit is returned, so nothing past this check carries the Boolean.
                Unit
            }
            .D(fc.a_2.b())
            .k { view?.onDataLoaded() }
            .M({ a_2.a.a("URL: fetchData main Success: $it")
            }, { error ->
                a_2.a.a("URL: fetchData main error: ${error.message}") })
            .addTo(disposables)
    }
}
