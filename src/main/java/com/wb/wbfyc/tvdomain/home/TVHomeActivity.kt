/*
 * Hosts the TV home screen in a single-fragment layout with the toolbar hidden, starting with an
 * admin fragment for super users and the regular home fragment otherwise. It handles callbacks
 * from both fragments: selections swap in a new TVHomeFragment, admin list clicks add a new home
 * fragment and hide the current one, and title clicks open a movie or series title screen. Key
 * presses are passed to the visible fragment before default handling, and each resume starts the
 * analytics sync service when the device is connected.
 */
package com.wb.wbfyc.tvdomain.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.wb.brainiac.model.Event
import com.wb.brainiac.model.EventTitle
import com.wb.brainiac.model.HomeScreen
import com.wb.brainiac.model.HomeScreenPublishList
import com.wb.brainiac.model.PublishListItemDisplayName
import com.wb.brainiac.model.common.TitleCategoryEnum
import com.wb.wbfyc.R
import com.wb.wbfyc.analytics.AnalyticsSyncService
import com.wb.wbfyc.app.AbstractFragmentActivity
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.extensions.isConnected
import com.wb.wbfyc.tvdomain.settings.TVSettingsActivity
import com.wb.wbfyc.tvdomain.title.movie.TVMoviesTitleActivity
import timber.log.Timber

class TVHomeActivity : AbstractFragmentActivity(), TVHomeFragment.Callback, TVHomeAdminFragment.Callback {

    /**
     * Set only when the admin fragment is the initial fragment; stays null for regular users.
     */
    private var tvHomeAdminFragment: TVHomeAdminFragment? = null

    override fun close() {
        popBackStack()
    }

    override fun getBaseLayoutResId() = R.layout.activity_single_fragment

    override fun launchSettingsActivity() {
        TVSettingsActivity.launchActivity(this)
    }

    override fun onBackPressed() {
        if (currentFragment is TVHomeFragment) {
            // Every TVHomeFragment held by the manager, not only the visible one, asks for focus
            // again before the default back handling runs.
            supportFragmentManager.fragments.filterIsInstance<TVHomeFragment>().forEach { it.requestFocusProperly() }
        }
        super.onBackPressed()
    }

    @Suppress("SpellCheckingInspection")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.mainToolbar.visibility = View.GONE
    }

    override fun onItemClick(eventTitle: EventTitle) {
        TVMoviesTitleActivity.launchActivity(this, eventTitle)
    }

    override fun onItemSelected(item: Any) {
        if (item is HomeScreen) {
            // Only HomeScreen and Event items change the screen, each by replacing the current
            // fragment; a HomeScreen with a null id, or any other item type, is ignored.
            item.id?.toLong()?.let { publishListId ->
                replaceFragment(TVHomeFragment.newInstance(publishListId))
            }
        } else if (item is Event) {
            replaceFragment(TVHomeFragment.newInstance(item))
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The fragment sees the key first, but its result is not used; the event always goes on to
        // the default activity handling.
        currentFragment.let {
            if (it is TVHomeFragment) {
                it.onKeyDown(keyCode)
            } else if (it is TVHomeAdminFragment) {
                it.onKeyDown(keyCode)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // only launch SyncService if we have connectivity
        if (isConnected()) {
            AnalyticsSyncService.launchService(this)
        }
    }

    override fun setInitialFragment() {
        val superUser = FYCApplication.instance.sessionHandler.isSuperUser()
        try {
            if (superUser) {
                tvHomeAdminFragment = TVHomeAdminFragment.newInstance()
                setInitialFragment(tvHomeAdminFragment!!)
            } else {
                setInitialFragment(TVHomeFragment.newInstance())
            }
        } catch (e: Exception) {
            // A failure while creating or setting the initial fragment is logged and swallowed,
            // leaving the activity without a starting fragment.
            Timber.e(e, "Exception in setInitialFragment() from TVHomeActivity")
        }
    }

    /**
     * Does nothing here, as does onBackNavigationToolbar below.
     */
    override fun viewTutorial() {}

    override fun onItemClick(purposeType: HomeScreenPublishList.PurposeTypeEnum, item: PublishListItemDisplayName, titleCategory: TitleCategoryEnum) {
        when (purposeType) {
            // Category and home selections behave the same: the target publish list opens in a new
            // home fragment added over the current one, which is hidden rather than removed.
            // Nothing happens when the target URL or its publishListId is null.
            HomeScreenPublishList.PurposeTypeEnum.CATEGORY_SELECTION -> {
                item.targetUrl?.publishListId?.toLong()?.let { publishListId ->
                    addAndHideFragment(TVHomeFragment.newInstance(publishListId, true))
                }
            }
            HomeScreenPublishList.PurposeTypeEnum.HOME_SELECTION -> {
                item.targetUrl?.publishListId?.toLong()?.let { publishListId ->
                    addAndHideFragment(TVHomeFragment.newInstance(publishListId, true))
                }
            }
            // Both title layouts need an asset id; series categories open the TV title screen with
            // the image URL, or an empty string when there is none, and all other categories open
            // the movie title screen.
            HomeScreenPublishList.PurposeTypeEnum.TITLE_SELECTION_PORTRAIT, HomeScreenPublishList.PurposeTypeEnum.TITLE_SELECTION_LANDSCAPE -> {
                item.assetId?.toLong()?.let { assetId ->
                    if (TitleCategoryEnum.isSeries(titleCategory)) {
                        com.wb.wbfyc.tvdomain.title.tv.TVTitleActivity.launchActivity(this, assetId, item.descriptionHtml, item.displayName, item.imageUrl?.url ?: "")
                    } else {
                        TVMoviesTitleActivity.launchActivity(this, assetId, item.descriptionHtml, item.displayName)
                    }
                }
            }
            else -> {}
        }
    }

    override fun onBackNavigationToolbar() {}

    companion object {
        /**
         * Starts this activity from the given activity with no extras and no launch options.
         */
        fun launchActivity(activity: Activity) = ContextCompat.startActivity(activity, Intent(activity, TVHomeActivity::class.java), null)
    }
}
