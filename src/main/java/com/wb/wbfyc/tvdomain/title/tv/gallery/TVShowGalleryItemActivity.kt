/*
 * Hosts the single-item gallery fragment with the toolbar hidden. launchActivity stores the asset
 * and image URL lists in companion fields and puts only the title id and start position into the
 * Intent. setInitialFragment reads both back to build the fragment, so the lists have to be stored
 * before the activity starts.
 */
package com.wb.wbfyc.tvdomain.title.tv.gallery

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.app.AbstractFragmentActivity

class TVShowGalleryItemActivity : AbstractFragmentActivity(),
    TVShowGalleryItemFragment.Callback {

    /**
     * Close requests from the fragment are handled as ordinary back navigation.
     */
    override fun CloseClickLister() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainHideToolbar()
    }

    override fun setInitialFragment() {
        // If the Intent lacks these extras, the title id falls back to -1 and the position to 0.
        setInitialFragment(
            TVShowGalleryItemFragment.newInstance(
                assestsList = galleryItemLis2t,
                imageUrlsList = imageUrlList,
                titleId = intent.getLongExtra(ArgTitleId, -1L),
                position = intent.getIntExtra(ArgPosition, 0)
            )
        )
    }

    companion object {

        private var galleryItemLis2t: List<TitleAssetDetailForImage> = emptyList<TitleAssetDetailForImage>()
        private var imageUrlList: List<ImageURL> = emptyList<ImageURL>()

        private const val ArgTitleId = "titleId"

        private const val ArgPosition = "position"

        fun launchActivity(
            activity: Activity,
            assests: List<TitleAssetDetailForImage>,
            imageUrls: List<ImageURL>,
            titleId: Long, position: Int
        ) {
            // These lists travel through the companion object, not the Intent, and each launch
            // overwrites them.
            galleryItemLis2t = assests
            imageUrlList = imageUrls

            val intent = Intent(activity, TVShowGalleryItemActivity::class.java).apply {
                putExtra(ArgPosition, position)
                putExtra(ArgTitleId, titleId)
            }

            ContextCompat.startActivity(activity, intent, null)
        }
    }

}
