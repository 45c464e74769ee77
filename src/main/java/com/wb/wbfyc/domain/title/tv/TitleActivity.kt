/*
 * Hosts the TV title screen. Either launchActivity overload starts it: one puts separate asset
 * fields into the intent, and the other puts a whole EventTitle. setInitialFragment then builds
 * the TVTitleFragment from those extras. Callbacks from the title and episode fragments come back
 * here to open the synopsis sheet, the gallery, an episode synopsis fragment, settings or the
 * resume-playback dialog.
 */
package com.wb.wbfyc.domain.title.tv

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem

import com.wb.brainiac.model.EventTitle
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.player.cast.dialog.BasicMediaRouteDialogFactory
import download.AssetDto
import com.wb.view.SynopsisSheet
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractAppCompatActivity
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.domain.player.DialogProvider
import com.wb.wbfyc.domain.settings.SettingsActivity
import com.wb.wbfyc.domain.title.tv.episode_synopsis.EpisodeSynopsisFragment
import com.wb.wbfyc.domain.title.tv.gallery.ShowGalleryItemActivity
import com.wb.wbfyc.extensions.ifNotNull

import java.util.ArrayList

class TitleActivity : AbstractAppCompatActivity(),
    TVTitleFragment.CallBack, EpisodeSynopsisFragment.Callback {

    companion object {
        /**
         * Keys for the separate-field launch path. The first launchActivity overload writes them,
         * and setInitialFragment reads them back.
         */
        private const val assetIdKey = "asserId"
        private const val descriptionKey = "descriptionHtml"
        private const val displayNameKey = "displayName"
        private const val imageUrlKey = "imageUrl"

        private const val EVENT_TITLE_KEY = "eventTitle"

        /**
         * Shared by every instance and overwritten by each setInitialFragment call, so
         * onGalleryItemClickListener reads the asset id from the intent.
         */
        private var assetId :Long = -1
        private var descriptionHtml :String? = null
        private var displayName :String? = null
        private var imageUrl :String? = null

        /**
         * When assetId is null, getLongExtra in setInitialFragment falls back to -1.
         */
        fun launchActivity(
            activity: Activity,
            assetId: Long?,
            descriptionHtml: String?,
            displayName: String?,
            imageUrl: String?
        ) {
            val intent = Intent(activity, TitleActivity::class.java)
            intent.putExtra(assetIdKey, assetId)
            intent.putExtra(descriptionKey, descriptionHtml)
            intent.putExtra(displayNameKey, displayName)
            intent.putExtra(imageUrlKey, imageUrl)
            activity.startActivity(intent, null)
        }

        /**
         * The event title travels as one parcelable extra. setInitialFragment and launchSynopsis
         * choose the event path whenever this extra is present.
         */
        fun launchActivity(
            activity: Activity,
            eventTitle: EventTitle
        ) {
            val intent = Intent(activity, TitleActivity::class.java)
            intent.putExtra(EVENT_TITLE_KEY, eventTitle)
            activity.startActivity(intent, null)
        }
    }

    override fun getBaseLayoutResId(): Int {
        return R.layout.activity_single_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainHideToolbar()
        showBackNavigationToolbar()

        // Tags analytics with this screen name each time the activity is created.
        FYCApplication.getInstance().brainiacAnalytics.setScreenName("TV Title")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // Inflates the player module's menu and hands it to BasicMediaRouteDialogFactory;
        // returning true lets the menu be shown.
        menuInflater.inflate(com.wb.player.R.menu.expanded_controller, menu)
        BasicMediaRouteDialogFactory.init(applicationContext, menu)
        return true
    }

    private fun launchSettingsActivity() {
        SettingsActivity.launchActivity(this, true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Only the settings item is handled here; every other item falls through to the
            // superclass.
            R.id.actionSettings -> {
                launchSettingsActivity()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Uses the intent's event title over the passed title when both the event title and its inner
     * title exist. With synopsisOverride true, the event style's synopsis is chosen; otherwise the
     * title's own synopsis is used. Each falls back to shortSynopsis, so an override with no event
     * style shows shortSynopsis.
     */
    private fun launchSynopsis(title: Title) {
        val titleData: Title
        val eventTitle = intent.getParcelableExtra<Parcelable>(EVENT_TITLE_KEY) as? EventTitle
        val eventTitleData = eventTitle?.title
        if (eventTitle != null && eventTitleData != null) {
            val synopsis = when {
                eventTitle.synopsisOverride ==  true -> eventTitle.eventStyle?.synopsis ?: eventTitleData.shortSynopsis
                else -> eventTitle.title?.synopsis ?: eventTitleData.shortSynopsis
            }

            // Writes the chosen text onto the event's title object, which the sheet below reads
            // through titleData.
            eventTitleData.synopsis = synopsis
            titleData = eventTitleData
        } else {
            titleData = title
        }
        val synopsis = titleData.synopsis
        // Falls back to the parent title's name when the title has no display name of its own.
        val name = titleData.displayName ?: titleData.parentTitleDisplayName
        SynopsisSheet.newInstance(applicationContext, name, synopsis = synopsis).show(supportFragmentManager)
    }

    /**
     * This does nothing; the initial fragment is set in [setInitialFragment].
     */
    override fun initUI() {}


    /**
     * Reads the launch extras and shows the title fragment, built from the event title when one was passed,
     * otherwise from the asset id and description.
     */
    override fun setInitialFragment() {
        // A missing asset id becomes -1, and a missing description falls back to the
        // R.string.description text.
        assetId = intent.getLongExtra(assetIdKey, -1)
        descriptionHtml = intent.getStringExtra(descriptionKey) ?: this.getString(R.string.description)
        displayName = intent.getStringExtra(displayNameKey)
        imageUrl = intent.getStringExtra(imageUrlKey)

        val eventTitle = intent.getParcelableExtra<Parcelable>(EVENT_TITLE_KEY) as? EventTitle

        // An event title extra wins; the asset-field path is used only when no event title was
        // passed.
        val tvTitleFragment = eventTitle?.let {
            TVTitleFragment.newInstance(eventTitle)
        } ?: TVTitleFragment.newInstance(assetId, descriptionHtml, displayName, imageUrl)

        setInitialFragment(tvTitleFragment)
    }


    override fun onGalleryItemClickListener(
        assests: List<TitleAssetDetailForImage>,
        imageUrls: List<ImageURL>,
        position: Int
    ) {
        ShowGalleryItemActivity.launchActivity(this, assests, imageUrls, intent.getLongExtra(assetIdKey, -1), position)

    }

    override fun onSynopsisReadmoreClicked(title: Title) {
        launchSynopsis(title)
    }

    /**
     * Uses the default back handling to leave the episode synopsis.
     */
    override fun closeEpisodeSysnopsis() {
        super.onBackPressed()
    }

    override fun episodeSynopsisClickListener(episodeTitleId: Long) {
        // Opens a synopsis fragment for the tapped episode id through addAndHideFragment.
        addAndHideFragment(EpisodeSynopsisFragment.newInstance(episodeTitleId))
    }

    override fun episodePlayClickListener(
        assetListDto: ArrayList<AssetDto>?,
        episodeTitleId: Long,
        videoId: Long,
        currentTime: Int
    ) {
        // Passes the saved playback time and the ids to DialogProvider, which shows the resume
        // dialog.
        DialogProvider.showAndHandleResumeDialog(this, currentTime, assetListDto, episodeTitleId, videoId)
    }

    override fun onMusicPlayClickListener(assests: TitleAssetDetail, lastPosition: Int) {
        ifNotNull(assests.assetId, assests.titleId) { assetId, titleId ->
            DialogProvider.showAndHandleResumeDialog(this, lastPosition, assetId, titleId)
        }
    }
}
