/*
 * Runs the same gallery fetch as GalleryFragment but reports to a GalleryView. The lambdas pass
 * the title's image assets to showTitleAssets, map them to ids, request the URLs for those ids and
 * pass the URLs to showImageUrls, after which onFetchSuccess calls onSuccess. Every view call goes
 * through view?, so results that arrive when no view is attached are dropped.
 */
package app.gallery

import cc.p_2
import cc.r_2
import com.wb.brainiac.api.ImageApi
import com.wb.brainiac.api.TitleApi
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.OrderItem
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.mvp.BasePresenter

class GalleryPresenter : BasePresenter<GalleryView>() {

    /**
     * Each call starts its own request and adds it to disposables.
     */
    fun loadGallery(titleId: Long) {
        va.i_2.a(
            fetchGalleryFromOnline(titleId).G(fc.a_2.b()).E(this::onFetchSuccess, this::onFetchError),
            disposables
        )
    }

    private fun onFetchSuccess(imageList: List<ImageURL>) {
        view?.onSuccess()
        bf.a_2.a.a("Successfully fetch Title from TiteleId")
    }

    /**
     * Failures are only logged, so the view gets neither onSuccess nor any error call.
     */
    private fun onFetchError(error: Throwable?) {
        bf.a_2.a.r(error, "Failed to fetch Title from TiteleId")
    }

    private fun fetchGalleryFromOnline(titleId: Long): p_2<List<ImageURL>> {

        return titleServiceOnline()
            .getAssetsByTitleForImage(
                titleId,
                OrderItem.AssetTypeEnum.IMAGE.serializedValue,
                GalleryFragment.contentTypes
            ).A(fc.a_2.b())
            .r { assets ->
                onTitleAssetsLoaded(assets)
            }
            // extract imageIds from returned assets
            .z { assets ->
                extractAssetIds(assets)
            }
            // fetch imageURLS from extracted ids
            .v {
                fetchImageUrls(it)
            }.A(fc.a_2.b())
            // update UI with new image URLs
            .r { imageUrls ->
                onImageUrlsLoaded(imageUrls)
            }
    }

    private fun onTitleAssetsLoaded(titleAssets: List<TitleAssetDetailForImage>) {
        view?.showTitleAssets(titleAssets)
    }

    private fun onImageUrlsLoaded(imageUrls: List<ImageURL>) {
        view?.showImageUrls(imageUrls)
    }

    private fun fetchImageUrls(imageIds: List<Long>): r_2<List<ImageURL>> {
        return imageApi
            .getImageURLsByImageId(imageIds)
    }

    /**
     * Null asset ids are skipped, so only assets that have an id take part in the URL request.
     */
    private fun extractAssetIds(assets: List<TitleAssetDetailForImage>): List<Long> {
        return assets.mapNotNull { it.assetId }
    }

    private fun titleServiceOnline(): TitleApi {
        val fycApp = FYCApplication.instance()
        val onlineClient = fycApp.onlineClient
        return onlineClient.createService(TitleApi::class.java)
    }
    /**
     * Each read creates a fresh ImageApi service from the online client.
     */
    private val imageApi: ImageApi
        get() {
            val fycApp = FYCApplication.instance()
            val onlineClient = fycApp.onlineClient
            return onlineClient.createService(ImageApi::class.java)
        }
}
