/*
 * Full-screen host for one gallery item's ShowGalleryItemFragment, with the toolbar hidden.
 * launchActivity stores the asset and URL lists in companion fields and passes only the position
 * and title id through the Intent. setInitialFragment reads both back to build the fragment.
 */
package com.wb.wbfyc.domain.title.movie.gallery

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractAppCompatActivity

class ShowGalleryItemActivity:AbstractAppCompatActivity(),
    ShowGalleryItemFragment.Callback {

    companion object {
        private const val ArgTitleId: String = "titleId"
        private const val ArgPosition: String = "position"

        /**
         * These lists are shared across instances and are not saved with the Intent, so they hold
         * whatever the last launchActivity call stored.
         */
        private var galleryItemLis2t: List<TitleAssetDetailForImage> = listOf()
        private var imageUrlList: List<ImageURL> = listOf()

        fun launchActivity(
            activity: Activity, assests: List<TitleAssetDetailForImage>,
            imageUrls: List<ImageURL>, titleId: Long, position: Int
        ) {
            ShowGalleryItemActivity.galleryItemLis2t = assests
            ShowGalleryItemActivity.imageUrlList = imageUrls
            val intent = Intent(activity, ShowGalleryItemActivity::class.java)
            intent.putExtra(ArgPosition, position)
            intent.putExtra(ArgTitleId, titleId)
            ContextCompat.startActivity(activity, intent, null)
        }
    }


    /**
     * The fragment's close action behaves like the back button.
     */
    override fun CloseClickLister() {
        super.onBackPressed()
    }

    override fun getBaseLayoutResId(): Int = R.layout.activity_single_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainHideToolbar()
    }

    override fun setInitialFragment() {
        // Missing extras fall back to position 0 and title id -1.
        val position = intent.getIntExtra(ArgPosition, 0)
        val titleId = intent.getLongExtra(ArgTitleId, -1)
        setInitialFragment(
            ShowGalleryItemFragment.newInstance(galleryItemLis2t, imageUrlList,titleId, position)
        )
    }

    override fun initUI() {

    }
}
