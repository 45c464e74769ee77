/*
 * Loads a title's image assets and their URLs and pushes both to the attached TitleGalleryView.
 * fetchGallery chains two requests. The title service returns image assets filtered by
 * GalleryFragment.contentTypes, and deliverAssets hands them to the view. extractAssetIds turns
 * the assets into ids, fetchImageUrls asks the image service for their URLs, and deliverImageUrls
 * passes the URLs on. loadGallery starts the chain and passes the result together with disposables
 * to va.i_2.a.
 */
package gallery

import cc.p_2
import com.wb.brainiac.api.ImageApi
import com.wb.brainiac.api.TitleApi
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.OrderItem
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.mvp.BasePresenter

class GalleryPresenter : BasePresenter<TitleGalleryView>() {


    private fun logFetchSuccess(list:List<ImageURL>){
        bf.a_2.a.a("Successfully fetch Title from TiteleId")
    }
    private fun logFetchError(throwable : Throwable){
        bf.a_2.a.r(throwable,"Failed to fetch Title from TiteleId")
    }

    private fun fetchGallery(titleId: Long): p_2<List<ImageURL>> {
        // The assets reach the view before the URL request is made, so the rows can appear before
        // their images.
        return titleService().getAssetsByTitleForImage(titleId, OrderItem.AssetTypeEnum.IMAGE.serializedValue, GalleryFragment.contentTypes)
            .A(fc.a_2.b())
            .r{ deliverAssets(it) }
            .A(bd.a_2.a())
            .z { extractAssetIds(it) }
            .v { fetchImageUrls(it) }
            .A(fc.a_2.b())
            .r { deliverImageUrls(it) }
    }

    private fun fetchImageUrls(imageIds: List<Long>) = imageService().getImageURLsByImageId(imageIds)

    private fun deliverImageUrls(list: List<ImageURL>) {
        view?.showImages(list)
    }

    private fun deliverAssets(list: List<TitleAssetDetailForImage>) {
        view?.showAssets(list)
    }

    /**
     * Assets with a null assetId are skipped: ids [5, null, 9] give [5, 9], and an empty list
     * gives an empty id list.
     */
    private fun extractAssetIds(assets: List<TitleAssetDetailForImage>): List<Long> {
        return mutableListOf<Long>().apply {
            for (asset in assets) {
                val id = asset.assetId
                if (null == id) continue;

                add(id)
            }
        }
    }

    private fun imageService() = FYCApplication.getInstance().onlineClient.createService(ImageApi::class.java)

    private fun titleService() = FYCApplication.getInstance().onlineClient.createService(TitleApi::class.java)


    fun loadGallery(titleId: Long) {
        val disposable = fetchGallery(titleId)
            .E({logFetchSuccess(it)},{logFetchError(it)})
        va.i_2.a(disposable, disposables)
    }
}
