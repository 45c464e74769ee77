/*
 * Contract GalleryPresenter drives: assets first, then image URLs, then onSuccess.
 */
package app.gallery

import app.mvp.BaseView
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.TitleAssetDetailForImage

interface GalleryView : BaseView {

    fun onSuccess()

    fun showTitleAssets(titleAssets: List<TitleAssetDetailForImage>)

    fun showImageUrls(imageUrls: List<ImageURL>)
}
