/*
 * Hosts one movie title fragment, built either from a parcelable EventTitle or from a title id
 * plus an optional HTML description and display name passed as intent extras. The launch helpers
 * write those extras, and fragment creation, the synopsis launch and the gallery launch read them
 * back, using the EventTitle first when one is present. Play and music callbacks open the resume
 * dialog from DialogProvider, while unavailable streams and downloads get a not-available dialog.
 * The options menu adds the player's cast controls and a settings entry.
 */
package com.wb.wbfyc.domain.title.movie

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.wb.brainiac.model.EventTitle
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.player.R as PlayerR
import com.wb.player.cast.dialog.BasicMediaRouteDialogFactory
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractAppCompatActivity
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.domain.player.DialogProvider
import com.wb.wbfyc.domain.settings.SettingsActivity
import com.wb.wbfyc.domain.title.movie.extras.MovieExtraTabFragment
import com.wb.wbfyc.domain.title.movie.title_synopsis.NorvaFenActivity
import com.wb.wbfyc.domain.title.tv.gallery.ShowGalleryItemActivity

class MoviesTitleActivity : AbstractAppCompatActivity(), MoviesTitleFragment.CallBack, MovieExtraTabFragment.Callback {

    companion object {

        /**
         * Intent extra keys shared by the launch helpers and by every later read of the intent, so
         * a key change must be made here only.
         */
        private const val TitleId = "titleId"
        private const val ArgDescriptionHtml = "descriptionhtml"
        private const val ArgDisplayName = "displayName"
        private const val ArgEventTitle = "eventTitle"

        /**
         * Kept in the companion object, so it is shared by every instance and the most recently
         * created activity overwrites it. Gallery launches read this screen's own intent instead.
         */
        private var titleId: Long = -1

        /**
         * No EventTitle extra is written, so setInitialFragment and launchSynopsis take their
         * id-based branch.
         */
        fun launchActivity(activity: Activity, titleId: Long, htmlValue: String?, displayName: String?) {
            val intent = Intent(activity, MoviesTitleActivity::class.java)
            intent.putExtra(TitleId, titleId)
            intent.putExtra(ArgDescriptionHtml, htmlValue)
            intent.putExtra(ArgDisplayName, displayName)
            ContextCompat.startActivity(activity, intent, null)
        }

        /**
         * Only the EventTitle extra is written; later reads of the TitleId extra get their default
         * of 0.
         */
        fun launchActivity(activity: Activity, eventTitle: EventTitle) {
            val intent = Intent(activity, MoviesTitleActivity::class.java)
            intent.putExtra(ArgEventTitle, eventTitle)
            ContextCompat.startActivity(activity, intent, null)
        }
    }

    override fun getBaseLayoutResId(): Int {
        return R.layout.activity_single_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackNavigationToolbar()
        // After an EventTitle launch the shared id becomes 0, not the initial -1, because no
        // TitleId extra was written.
        titleId = intent.getLongExtra(TitleId, 0)
        val brainiacAnalytics = FYCApplication.getInstance().brainiacAnalytics
        brainiacAnalytics.setScreenName("Movie Title")
        findViewById<LinearLayoutCompat>(R.id.root).setBackgroundColor(ContextCompat.getColor(this, R.color.backimage))
        findViewById<FrameLayout>(R.id.toolbar).visibility = View.GONE
    }

    override fun setInitialFragment() {

        // The safe cast yields null when the extra is missing or of another type, which selects
        // the id-based fallback.
        val eventTitle = intent.getParcelableExtra<Parcelable>(ArgEventTitle) as? EventTitle

        // For example, an intent holding only TitleId 42 and a display name builds the fragment
        // from 42, that name and a null description.
        val fragment = eventTitle?.let { MoviesTitleFragment.newInstance(it) } ?: MoviesTitleFragment.newInstance(
            intent.getLongExtra(TitleId, 0),
            intent.getStringExtra(ArgDescriptionHtml),
            intent.getStringExtra(ArgDisplayName)
        )
        setInitialFragment(fragment)
    }

    override fun playClickListener(videoId: Long, currentTime: Int, assetsName: String, titleId: Long) {
        DialogProvider.showAndHandleResumeDialog(this, currentTime, videoId, titleId)
    }

    override fun onSynopsisReadmoreClicked(title: Title?) {
        // A null title from the fragment throws here instead of opening the synopsis.
        launchSynopsis(title!!)
    }

    override fun onPlayClicked(assetReady: Boolean, title: Title?, videoId: Long, currentTime: Int?) {
        // A ready asset opens the resume dialog, starting at 0 when no position is known and using
        // title id 0 when the title is null.
        when (assetReady) {
            true -> DialogProvider.showAndHandleResumeDialog(
                this,
                currentTime ?: 0,
                videoId,
                title?.id ?: 0L
            )
            false -> StreamNotAvaliableDialog(this, title?.displayName).show()
        }
    }

    /**
     * Matches setInitialFragment: the EventTitle wins; otherwise the callback's title id is used,
     * not the intent extra.
     */
    private fun launchSynopsis(title: Title) {
        val eventTitle = intent.getParcelableExtra<Parcelable>(ArgEventTitle) as? EventTitle

        startActivity(
            eventTitle?.let {
                NorvaFenActivity.newIntent(
                    this,
                    it
                )
            } ?: NorvaFenActivity.newIntent(
                this,
                title.id
            )
        )
    }

    /**
     * The asset's titleId is force-unwrapped, so an asset with an id but no titleId throws instead
     * of opening the dialog.
     */
    override fun onMusicPlayClickListener(assests: TitleAssetDetail, lastPosition: Int) {
        // Nothing is played when the asset has no id
        assests.assetId?.let { assetId ->
            DialogProvider.showAndHandleResumeDialog(this, lastPosition, assetId.toLong(), assests.titleId!!)
        }
    }

    override fun onDownloadClicked(title: Title?) {
        // Downloads are never started here; every click shows the not-available dialog.
        StreamNotAvaliableDialog(this, title?.displayName).show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val wasHandled: Boolean

        // Only the settings item is handled here; every other item goes to the superclass, whose
        // result is returned.
        if (item.itemId == R.id.actionSettings) {
            launchSettingsActivity()

            wasHandled = true
        } else {
            wasHandled = super.onOptionsItemSelected(item)
        }

        return wasHandled
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // The player module's expanded_controller menu is inflated into this menu before the media
        // route factory is set up with it and the application context; returning true shows the
        // menu.
        menuInflater.inflate(PlayerR.menu.expanded_controller, menu)
        BasicMediaRouteDialogFactory.init(applicationContext, menu)
        return true
    }

    private fun launchSettingsActivity() {
        SettingsActivity.launchActivity(this, true)
    }

    override fun onGalleryItemClickListener(assests: List<TitleAssetDetailForImage>, imageUrls: List<ImageURL>, position: Int) {
        // This screen's title: the EventTitle's id when one was passed, otherwise the id extra.
        val eventTitle = intent.getParcelableExtra<Parcelable>(ArgEventTitle) as? EventTitle
        ShowGalleryItemActivity.launchActivity(this, assests, imageUrls, eventTitle?.titleId ?: intent.getLongExtra(TitleId, 0), position)
    }
}
