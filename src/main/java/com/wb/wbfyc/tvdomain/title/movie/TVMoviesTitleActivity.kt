/*
 * Hosts the TV movie title screen, which is started either with a title id plus an optional HTML
 * description and display name, or with an EventTitle parcelable. setInitialFragment builds a
 * TVMoviesTitleFragment from whichever extras are present. The fragment and extra views call back
 * here for synopsis, play, gallery, music and extra actions, and several handlers reread the
 * launch intent to choose between the EventTitle and the plain titleId. Play first checks
 * connectivity, then opens either a resume dialog or a stream-unavailable dialog.
 */
package com.wb.wbfyc.tvdomain.title.movie

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import androidx.core.content.ContextCompat
import com.wb.brainiac.model.EventTitle
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.extensions.isConnected
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragmentActivity
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.domain.player.DialogProvider
import com.wb.wbfyc.domain.title.movie.StreamNotAvaliableDialog
import com.wb.wbfyc.domain.title.movie.title_synopsis.NorvaFenActivity
import com.wb.wbfyc.extensions.ifNotNull
import com.wb.wbfyc.tvdomain.title.tv.extra.TVExtraFragment
import com.wb.wbfyc.tvdomain.title.tv.gallery.TVShowGalleryItemActivity

class TVMoviesTitleActivity:AbstractFragmentActivity(),TVMoviesTitleFragment.CallBack,TVExtraFragment.Callback{

    /**
     * Set once in setInitialFragment; onKeyDown reaches it through a null-safe call.
     */
    private var tvMoviesTitleFragment: TVMoviesTitleFragment? = null

    companion object{
        private const val argEventTitle = "eventTitle"

        private const val TitleId="titleId"

        private const val argDisplayName = "displayName"
        private const val argDescriptionHtml = "descriptionhtml"

        private var titleId: Long = -1

        /**
         * Launch path for a plain title: the id goes under the titleId key, and the HTML
         * description and display name may be null.
         */
        fun launchActivity(activity: Activity, titleId: Long, htmlValue:String?, displayName:String?) {
            val intent = Intent(activity, TVMoviesTitleActivity::class.java)
            intent.putExtra(TitleId, titleId)
            intent.putExtra(argDescriptionHtml,htmlValue)
            intent.putExtra(argDisplayName,displayName)
            ContextCompat.startActivity(activity, intent, null)
        }

        /**
         * Launch path that writes only the EventTitle parcelable and no titleId extra, so later
         * reads of that key fall back to 0L.
         */
        fun  launchActivity(activity: Activity, eventTitle: EventTitle){
            val intent = Intent(activity, TVMoviesTitleActivity::class.java)
            intent.putExtra(argEventTitle, eventTitle)
            ContextCompat.startActivity(activity, intent, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FYCApplication.instance.brainiacAnalytics.setScreenName("Movie Title")
    }

    override fun setInitialFragment() {
        // An EventTitle extra takes precedence; without it, the fragment gets the titleId extra
        // (0L when absent) plus the two optional strings.
        tvMoviesTitleFragment = when (val eventTitle = intent.getParcelableExtra<Parcelable>(argEventTitle) as? EventTitle) {
            null -> {
                TVMoviesTitleFragment.newInstance(intent.getLongExtra(TitleId,0L), intent.getStringExtra(argDescriptionHtml),intent.getStringExtra(argDisplayName))
            }
            else -> TVMoviesTitleFragment.newInstance(eventTitle)
        }
        // Non-null here because both branches of the when assign a fragment.
        setInitialFragment(tvMoviesTitleFragment!!)
    }

    /**
     * A null title means there is nothing to open, so the click is ignored.
     */
    override fun onSynopsisReadmoreClicked(title: Title?) {
        title?.let {
            launchSynopsis(it)
        }
    }

    private fun launchSynopsis(title: Title) {
        // Mirrors setInitialFragment: an EventTitle launch hands the whole EventTitle to the
        // synopsis screen, otherwise only the title's id.
        val synopsisIntent = when (val eventTitle = intent.getParcelableExtra<Parcelable>(argEventTitle) as? EventTitle) {
            null -> NorvaFenActivity.newIntent(this, title.id)
            else -> NorvaFenActivity.newIntent(this, eventTitle)
        }
        startActivity(synopsisIntent)
    }

    override fun onPlayClicked(assetReady: Boolean, title: Title?, videoId: Long, currentTime: Int?) {
        // Connectivity is checked first, so an offline click shows the no-connection dialog even
        // when the asset is not ready.
        if (!isConnected()) {
            showNoInternetDialog()
            return
        }
        when (assetReady) {
            // A null currentTime resumes from 0, and a null title sends id 0L.
            true -> DialogProvider.showAndHandleResumeDialog(this, currentTime ?: 0, videoId, title?.id ?: 0L)
            false -> StreamNotAvaliableDialog(this,title?.displayName).show()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The fragment sees every key first, but the result comes from the default handling, so
        // the fragment never consumes a key.
        tvMoviesTitleFragment?.myOnKeyDown(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    private fun showNoInternetDialog() {
        // Informational only: the OK button has no listener, and the dialog can also be cancelled.
        AlertDialog.Builder(this)
                .setTitle(R.string.no_connection_found_title)
                .setMessage(R.string.no_connection_found_message)
                .setPositiveButton(R.string.ok, null)
                .setCancelable(true)
                .show()
    }

    override fun onGalleryItemClickListener(assests: List<TitleAssetDetailForImage>, imageUrls: List<ImageURL>, position: Int) {
        // An EventTitle launch has no titleId extra, so the id comes from the EventTitle then.
        val eventTitle = intent.getParcelableExtra<Parcelable>(argEventTitle) as? EventTitle
        TVShowGalleryItemActivity.launchActivity(this,assests,imageUrls,eventTitle?.titleId ?: intent.getLongExtra(TitleId,0L),position)
    }

    override fun onMusicPlayClickListener(assests:TitleAssetDetail,lastPosition: Int){
        // A null assetId or titleId skips the dialog.
        ifNotNull(assests.assetId,assests.titleId){ assetId, titleId ->
            DialogProvider.showAndHandleResumeDialog(this,lastPosition,assetId,titleId)
        }
    }

    override fun onExtraClicked(asset: TitleAssetDetail, currentTime: Int) {
        // Same rule as the music handler: a missing assetId or titleId shows no dialog.
        ifNotNull(asset.assetId,asset.titleId){ assetId,titleId ->
            DialogProvider.showAndHandleResumeDialog(this,currentTime,assetId,titleId)
        }
    }
}
