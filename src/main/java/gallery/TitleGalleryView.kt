package gallery

import app.base.BaseView
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.TitleAssetDetailForImage

/**
 * View contract for showing a title's gallery images and assets.
 */
interface TitleGalleryView : BaseView {

    fun showImages(images: List<ImageURL>)

    /**
     * Images and assets are delivered through separate calls.
     */
    fun showAssets(assets: List<TitleAssetDetailForImage>)

}
