/*
 * Hosts TVTitleFragment for a TV title and carries out the actions that fragment reports through
 * its Callback: synopsis, episode and music playback, and gallery items. launchActivity puts the
 * title's values into the intent. setInitialFragment reads them back into companion fields and
 * passes them to TVTitleFragment.newInstance. Playback goes through DialogProvider's resume
 * dialog. Episode playback first checks connectivity and shows an alert when offline. Every key
 * press is also passed to the fragment's myOnKeyDown before normal handling.
 */
package com.wb.wbfyc.tvdomain.title.tv

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.core.content.ContextCompat
import com.wb.brainiac.model.EventTitle
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.TitleAssetDetailForImage
import download.AssetDto
import com.wb.wbfyc.extensions.isConnected
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragmentActivity
import com.wb.wbfyc.domain.player.DialogProvider
import com.wb.wbfyc.domain.title.movie.title_synopsis.NorvaFenActivity
import com.wb.wbfyc.extensions.ifNotNull
import com.wb.wbfyc.tvdomain.title.tv.gallery.TVShowGalleryItemActivity

class TVTitleActivity : AbstractFragmentActivity(),
    TVTitleFragment.Callback {



    /**
     * Set in setInitialFragment and used by onKeyDown, so key presses reach the fragment only
     * after it has been created.
     */
    private var tvTitleFragment: TVTitleFragment? = null

    override fun onSynopsisReadmoreClicked(title: Title?) {

        // A null title opens nothing.
        title?.let(::launchSynopsis)
    }

    private fun launchSynopsis(title: Title) {
        startActivity(NorvaFenActivity.newIntent(this, title.id))
    }

    override fun episodePlayClickListener(
        assetListDto: ArrayList<AssetDto>?,
        episodeTitleId: Long,
        videoId: Long,
        currentTime: Int
    ) {
        // Offline, the resume dialog is skipped and the no-internet alert is shown instead.
        if (this.isConnected()){
            DialogProvider.showAndHandleResumeDialog(this,currentTime,assetListDto,episodeTitleId,videoId)
        }else{
            showNoInternetDialog()
        }
    }

    override fun episodeSynopsisClickListener(episodeTitleId: Long) {
    }

    override fun onGalleryItemClickListener(
        assests: List<TitleAssetDetailForImage>,
        imageUrls: List<ImageURL>,
        position: Int
    ) {
        // The asset id is read from this screen's intent, or -1 if no "asserId" extra was present;
        // the shared companion value may belong to a later screen.
        TVShowGalleryItemActivity.launchActivity(this, assests,imageUrls,intent.getLongExtra("asserId", -1),position)

    }
    override fun onMusicPlayClickListener(assests: TitleAssetDetail, lastPosition: Int) {

        // A null assetId or titleId skips the dialog.
        ifNotNull(assests.assetId, assests.titleId) { assetID,titleId->
            DialogProvider.showAndHandleResumeDialog(this, lastPosition, assetID, titleId)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainHideToolbar()
    }
    override fun setInitialFragment() {
        // The keys must match those used by the second launchActivity, including the spelling
        // "asserId". A missing id gives -1 and missing strings give null.
        assetId = intent.getLongExtra("asserId", -1)
        descriptionHtml = intent.getStringExtra("descriptionHtml")
        displayName = intent.getStringExtra("displayName")
        imageUrl = intent.getStringExtra("imageUrl")
        tvTitleFragment = TVTitleFragment.newInstance(
            assetId,
            descriptionHtml,
            displayName,
            imageUrl
        )
        // The fragment is also kept in tvTitleFragment so key events can be forwarded to it.
        setInitialFragment(tvTitleFragment!!)


    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        tvTitleFragment?.myOnKeyDown(keyCode)

        // The key is still handled as usual, because the result of the base class is returned.
        return super.onKeyDown(keyCode, event)
    }

    private fun showNoInternetDialog() {
        // The button has no listener, so tapping it only dismisses the alert, as does back, since
        // the alert is cancelable.
        val alertDialog = AlertDialog.Builder(this).setTitle(R.string.J).setMessage(R.string.v2)
            .setPositiveButton(R.string.l, null).setCancelable(true).create()


       alertDialog.show()


    }

    companion object {
        /**
         * Held in the companion, these values are shared by every instance of this activity and
         * are overwritten each time setInitialFragment runs.
         */
        private var descriptionHtml: String? = null
        private var displayName: String? = null
        private var imageUrl: String? = null
        private var assetId: Long = -1

        fun launchActivity(activity: Activity, eventTitle: EventTitle) {
            val intent = Intent(activity, TVTitleActivity::class.java).apply {

                // Only the eventTitle extra is set. The extras read by setInitialFragment are
                // absent, so it passes -1 and nulls to the fragment.
                putExtra("eventTitle",eventTitle)
            }
            ContextCompat.startActivity(activity, intent, null)
        }

        fun launchActivity(
            activity: Activity,
            assetId: Long?,
            descriptionHtml: String?,
            displayName: String?,
            imageUrl: String?
        ) {
            val intent = Intent(activity, TVTitleActivity::class.java).apply {
                // A Long? goes in as a boxed value. If it is null, getLongExtra falls back to its
                // -1 default.
                putExtra("asserId", assetId)
                putExtra("descriptionHtml", descriptionHtml)
                putExtra("displayName", displayName)
                putExtra("imageUrl", imageUrl)
            }
            ContextCompat.startActivity(activity, intent, null)
        }
    }
}
