/*
 * Callbacks that MovieGalleryPresenter invokes on the main thread: the asset list, then the image
 * URLs, then onSuccess.
 */
package com.wb.wbfyc.domain.title.movie.gallery

import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.mvp.MvpView

interface MovieGalleryView : MvpView {
    fun onSuccess()
    fun onShowGalleryList(galleryList: List<TitleAssetDetailForImage>)
    fun onShowImageUrlList(imageUrlList: List<ImageURL>)
}
