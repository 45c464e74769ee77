/*
 * Callbacks the gallery presenter makes on the main thread: first the asset list, then the image
 * URLs.
 */
package com.wb.wbfyc.domain.title.tv.gallery

import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.mvp.MvpView

interface TvGalleryView: MvpView {
    fun onFetchImageList(assetList: List<TitleAssetDetailForImage>)

    fun onFetchImageUrlList(imageUrlList: List<ImageURL>)
}
