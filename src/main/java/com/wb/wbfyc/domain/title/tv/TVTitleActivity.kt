package com.wb.wbfyc.domain.title.tv


import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem

import androidx.core.content.ContextCompat

import com.wb.brainiac.model.EventTitle
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.player.cast.dialog.BasicMediaRouteDialogFactory
import download.AssetDto
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractAppCompatActivity
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.domain.player.DialogProvider
import com.wb.wbfyc.domain.settings.SettingsActivity
import com.wb.wbfyc.domain.title.movie.title_synopsis.NorvaFenActivity
import com.wb.wbfyc.domain.title.tv.episode_synopsis.EpisodeSynopsisFragment
import com.wb.wbfyc.domain.title.tv.gallery.ShowGalleryItemActivity
import com.wb.wbfyc.extensions.ifNotNull

import java.util.ArrayList

/**
 * Screen hosting the [TVTitleFragment] of a TV title.
 *
 * @see TVTitleFragment
 */
class TVTitleActivity : AbstractAppCompatActivity(), TVTitleFragment.CallBack,
    EpisodeSynopsisFragment.Callback {

    override val baseLayoutResId: Int
        get() = R.layout.activity_single_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainHideToolbar()
        showBackNavigationToolbar()
        // Set on every creation, including recreation after a configuration change.
        FYCApplication.getInstance().brainiacAnalytics.screenName = "TV Title"
    }

    /**
     * Inflates appropriate menu layout for cast-support, so the Cast API will be able to add the
     * related button.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(com.wb.player.R.menu.expanded_controller, menu)
        BasicMediaRouteDialogFactory.init(applicationContext, menu)
        // Returning true keeps the menu, with its cast button, shown.
        return true
    }

    override fun initUI() {
        // need nothing here
    }

    override fun setInitialFragment() {
        // The key must match the one written by launchActivity; without a long stored under it,
        // the id is -1.
        assetId = intent.getLongExtra("asserId", -1)
        // A missing description falls back to the default string resource.
        descriptionHtml = intent.getStringExtra("descriptionHtml") ?: getString(R.string.description)
        displayName = intent.getStringExtra("displayName")
        imageUrl = intent.getStringExtra("imageUrl")
        // An EventTitle extra takes precedence; the asset extras are still read into the companion
        // fields but are not passed to the fragment.
        val fragment = when (val eventTitle = intent.getParcelableExtra<Parcelable>("eventTitle") as? EventTitle) {
            null -> TVTitleFragment.newInstance(assetId, descriptionHtml, displayName, imageUrl)
            else -> TVTitleFragment.newInstance(eventTitle)
        }
        setInitialFragment(fragment)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.actionSettings -> {
                launchSettingsActivity()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun launchSettingsActivity() {
        SettingsActivity.launchActivity(this, true)
    }


    private fun launchSynopsis(title: Title) {
        // The synopsis follows the same source as the title fragment: the event title when one was
        // passed, otherwise the title id.
        val eventTitle = intent.getParcelableExtra<Parcelable>("eventTitle") as? EventTitle
        val synopsisIntent = when (eventTitle) {
            null -> NorvaFenActivity.newIntent(this, title.id)
            else -> NorvaFenActivity.newIntent(this, eventTitle)
        }
        startActivity(synopsisIntent)
    }

    override fun onSynopsisReadmoreClicked(title: Title?) {
        // Throws NullPointerException when no title is supplied.
        launchSynopsis(title!!)
    }

    override fun episodePlayClickListener(
        assetListDto: ArrayList<AssetDto>?,
        episodeTitleId: Long,
        videoId: Long,
        currentTime: Int
    ) {
        DialogProvider.showAndHandleResumeDialog(
            this,
            currentTime,
            assetListDto,
            episodeTitleId,
            videoId,
        )
    }

    override fun episodeSynopsisClickListener(episodeTitleId: Long) {
        addAndHideFragment(EpisodeSynopsisFragment.newInstance(episodeTitleId))
    }

    override fun closeEpisodeSysnopsis() {
        // Uses the inherited back handling, as if Back were pressed.
        super.onBackPressed()
    }

    override fun onGalleryItemClickListener(assests: List<TitleAssetDetailForImage>, imageUrls: List<ImageURL>, position: Int) {
        ShowGalleryItemActivity.launchActivity(
            this,
            assests,
            imageUrls,
            intent.getLongExtra("asserId", -1),
            position,
        )
    }

    override fun onMusicPlayClickListener(assests: TitleAssetDetail, lastPosition: Int) {
        val assetId = assests.assetId
        // A null titleId throws here, while a null assetId makes ifNotNull skip the resume dialog.
        val titleId = assests.titleId!!
        ifNotNull(assetId, titleId) { id, checkedTitleId ->  //only works if we have something to play
            DialogProvider.showAndHandleResumeDialog(
                this,
                lastPosition,
                id,
                checkedTitleId
            )
        }
    }

    companion object {
        /**
         * Held in the companion, so these values are shared by every instance; each
         * setInitialFragment call overwrites them, so the gallery launch reads the asset id from the intent.
         */
        private var assetId: Long = -1
        private var descriptionHtml: String? = null
        private var displayName: String? = null
        private var imageUrl: String? = null

        /**
         * @param activity Activity used to start the screen.
         * @param assetId Asset Id of the TV Title. This parameter can be null.
         * @param descriptionHtml HTML for the description. This parameter can be null.
         * @param displayName used by title
         * @param imageUrl Thumbnail URL
         */
        fun launchActivity(
            activity: Activity,
            assetId: Long?,
            descriptionHtml: String?,
            displayName: String?,
            imageUrl: String?
        ) {
            Intent(activity, TVTitleActivity::class.java).apply {
                // A null assetId stores no long value, so setInitialFragment reads it back as -1.
                putExtra("asserId", assetId)
                putExtra("descriptionHtml", descriptionHtml)
                putExtra("displayName", displayName)
                putExtra("imageUrl", imageUrl)
                ContextCompat.startActivity(activity, this, null)
            }
        }

        /**
         * @param activity [Activity] used to start the screen.
         * @param eventTitle Event title to show.
         */
        fun launchActivity(activity: Activity, eventTitle: EventTitle) {
            Intent(activity, TVTitleActivity::class.java).apply {
                putExtra("eventTitle", eventTitle)
                ContextCompat.startActivity(activity, this, null)
            }
        }
    }
}
