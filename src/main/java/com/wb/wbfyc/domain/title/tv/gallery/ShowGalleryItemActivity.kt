/*
 * Full-screen gallery viewer. launchActivity parks the asset and URL lists in companion fields and
 * puts only the title id and start position in the intent; setInitialFragment later combines both
 * into a ShowGalleryItemFragment. The lists are shared by the whole process, so each launch
 * overwrites the ones stored before it.
 */
package com.wb.wbfyc.domain.title.tv.gallery

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractAppCompatActivity

class ShowGalleryItemActivity : AbstractAppCompatActivity(), ShowGalleryItemFragment.Callback {
    companion object {
        private const val ArgPosition = "position"
        private const val ArgTitleId = "titleId"


        /**
         * Companion fields live only in memory; a process restart leaves them empty while the
         * intent extras survive.
         */
        private var galleryItemLis2t: List<TitleAssetDetailForImage> = emptyList()

        private var imageUrlList: List<ImageURL> = emptyList()

        fun launchActivity(
                activity: Activity,
                assests: List<TitleAssetDetailForImage>,
                imageUrls: List<ImageURL>,
                titleId: Long,
                position: Int
        ) {
            galleryItemLis2t = assests
            imageUrlList = imageUrls

            val intent = Intent(activity, ShowGalleryItemActivity::class.java).apply {
                putExtra(ArgPosition, position)
                putExtra(ArgTitleId, titleId)

            }
            ContextCompat.startActivity(activity, intent,
                    null
            )
        }
    }

    override fun getBaseLayoutResId() = R.layout.activity_single_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mainHideToolbar()
    }

    override fun setInitialFragment() {
        // Missing extras default to title id -1 and position 0.
        val titleId: Long = intent.getLongExtra(ArgTitleId, -1)
        val position: Int = intent.getIntExtra(ArgPosition, 0)

        setInitialFragment(
                ShowGalleryItemFragment.newInstance(galleryItemLis2t, imageUrlList, titleId, position)
        )

    }


    override fun initUI() {

    }

    /**
     * Fragment Callback hook; closes the screen through the default back-press handling.
     */
    override fun CloseClickLister() {
        super.onBackPressed()
    }
}
