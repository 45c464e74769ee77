/*
 * Hosts the home screens and turns their fragment callbacks into navigation to title, player,
 * settings, tutorial and login screens. The first fragment depends on whether the session user is
 * a super user: super users get HomeScreenFragment, everyone else gets HomeFragment. Picking a
 * home screen or event replaces the fragment, and list items either stack a nested HomeFragment or
 * open a title activity. Deep links carried in the intent data are handled on a 500 ms delay after
 * creation or a new intent, and only when a session is started. Each resume sends users without a
 * session to login.
 */
package com.wb.wbfyc.domain.home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.wb.brainiac.model.Event
import com.wb.brainiac.model.EventTitle
import com.wb.brainiac.model.HomeScreen
import com.wb.brainiac.model.HomeScreenPublishList
import com.wb.brainiac.model.PublishListItemDisplayName
import com.wb.brainiac.model.common.TitleCategoryEnum
import com.wb.player.cast.dialog.BasicMediaRouteDialogFactory
import com.wb.player.main.PlayerActivity
import com.wb.wbfyc.R
import com.wb.wbfyc.analytics.AnalyticsSyncService
import com.wb.wbfyc.app.AbstractAppCompatActivity
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.domain.applink.AppLinkListener
import com.wb.wbfyc.domain.applink.AppLinkNavigator
import com.wb.wbfyc.domain.login.LoginActivity
import com.wb.wbfyc.domain.settings.SettingsActivity
import com.wb.wbfyc.domain.title.movie.MoviesTitleActivity
import com.wb.wbfyc.domain.tutorial.TutorialActivity
import com.wb.wbfyc.extensions.isConnected

class HomeActivity : AbstractAppCompatActivity(), HomeFragment.Callback, HomeScreenFragment.Callback, AppLinkListener {
  /**
   * Set by enableDownload and passed to SettingsActivity when settings open. It stays true until a
   * callback turns it off.
   */
  var showDownloads = true

  override fun getBaseLayoutResId(): Int = R.layout.activity_single_fragment

  override fun onBackNavigationToolbar() {
    showBackNavigationToolbar()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    showToolbar()
    sendViewEvent()
    // Only posts a delayed task, so the link is acted on after onResume has had a chance to reject
    // a user with no session.
    resolveDeepLinking()
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    super.onCreateOptionsMenu(menu)
    menuInflater.inflate(R.menu.menu_main, menu)

    BasicMediaRouteDialogFactory.init(applicationContext, menu)

    return true
  }

  @SuppressLint("MissingSuperCall")
  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)

    // resolveDeepLinking reads intent?.data, and getIntent() still returns the original intent.
    // Copying the data over lets a link that reaches the running instance be resolved. An incoming
    // intent with no data also clears the old link, so it is not handled twice.
    getIntent()?.data = intent.data

    resolveDeepLinking()
  }

  override fun onItemClick(
    purposeType: HomeScreenPublishList.PurposeTypeEnum,
    item: PublishListItemDisplayName,
    titleCategory: TitleCategoryEnum
  ) {
    when (purposeType) {
      HomeScreenPublishList.PurposeTypeEnum.HOME_SELECTION, HomeScreenPublishList.PurposeTypeEnum.CATEGORY_SELECTION -> {
        // Items with no target URL or publish list id are ignored. The id is converted to Long for
        // the nested HomeFragment.
        item.targetUrl?.publishListId?.let { value -> addAndHideFragment(HomeFragment.newInstance(value.toLong(), true)) }
      }
      HomeScreenPublishList.PurposeTypeEnum.TITLE_SELECTION_PORTRAIT, HomeScreenPublishList.PurposeTypeEnum.TITLE_SELECTION_LANDSCAPE -> {
        val assetId = item.assetId
        // Series categories open the TV TitleActivity, passing an empty string when there is no
        // image URL. All other categories open MoviesTitleActivity. Items with no assetId open
        // nothing.
        if (assetId != null && TitleCategoryEnum.isSeries(titleCategory)) {
          com.wb.wbfyc.domain.title.tv.TitleActivity.launchActivity(this, assetId.toLong(), item.descriptionHtml, item.displayName, item.imageUrl?.url ?: "")
        } else if (assetId != null) {
          MoviesTitleActivity.launchActivity(this, assetId.toLong(), item.descriptionHtml, item.displayName)
        }
      }
      else -> {
      }
    }
  }

  override fun onItemSelected(item: Any) {
    if (item is HomeScreen) {
      // A HomeScreen with a null id is ignored. Any object that is neither HomeScreen nor Event is
      // also ignored.
      item.id?.let { value -> replaceFragment(HomeFragment.newInstance(value.toLong())) }
    } else if (item is Event) {
      replaceFragment(HomeFragment.newInstance(item))
    }
  }

  override fun onItemClick(eventTitle: EventTitle) {
    MoviesTitleActivity.launchActivity(this, eventTitle)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean =
    if (item.itemId == R.id.actionSettings) {
      launchSettingsActivity()
      true
    } else {
      super.onOptionsItemSelected(item)
    }

  override fun onPlayer(titleId: Long, assetId: Long) {
    // Called before every player launch.
    FYCApplication.getInstance().setupPlayerData()
    PlayerActivity.launchActivity(this, null, assetId, titleId, true, false)
  }

  override fun onRemoveBackNavigation() {
    removeNavigationToolbar()
  }

  override fun onResume() {
    super.onResume()

    // Checked on every resume, not only at creation.
    rejectUserIfNeeded()

    // The analytics sync service is started only while connected.
    if (isConnected()) {
      AnalyticsSyncService.launchService(this)
    }
  }

  override fun onTitle(titleId: Long?) {
    // The title id is not used; the callback only shows a short toast.
    Toast.makeText(this, R.string.O2, Toast.LENGTH_SHORT).show()
  }

  /**
   * Intentionally a no-op for this screen.
   */
  override fun onValidToken(deviceName: String?, expireAt: Double?, secureToken: String?) {}

  override fun setInitialFragment() {
    if (FYCApplication.getInstance().sessionHandler.isSuperUser()) {
      setInitialFragment(HomeScreenFragment.newInstance())
    } else {
      setInitialFragment(HomeFragment.newInstance())
    }
  }

  override fun viewTutorial() {
    launchTutorialActivity()
  }

  override fun enableDownload(enable: Boolean) {
    showDownloads = enable
  }

  override fun close() {
    popBackStack()
  }

  private fun launchSettingsActivity() {
    SettingsActivity.launchActivity(this, showDownloads)
  }

  private fun launchTutorialActivity() {
    TutorialActivity.launchActivity(this)
    // Pairs a slide-in from the top for the tutorial with a fade-out of this screen.
    overridePendingTransition(com.wb.player.R.anim.slide_in_from_top, R.anim.fade_out)
  }

  private fun rejectUserIfNeeded() {
    if (!FYCApplication.getInstance().sessionHandler.isSessionStarted()) {
      // Passes the current intent's data on to login with the FIRST_LAUNCH reason. finishAffinity
      // then closes this activity and the ones below it in the task.
      LoginActivity.launchNewActivity(this, LoginActivity.Companion.Reason.FIRST_LAUNCH, intent?.data)
      finishAffinity()
    }
  }

  private fun resolveDeepLinking() {
    val handler = Handler(Looper.getMainLooper())
    // Posted to the main looper with a 500 ms delay. For example, on a cold start without a
    // session, onCreate posts this task and onResume then launches login and finishes. When the
    // task runs 500 ms later, isFinishing() is true, so nothing happens.
    handler.postDelayed(
      {
        if (!isFinishing()) {
          val sessionStarted: Boolean = FYCApplication.getInstance().sessionHandler.isSessionStarted()

          val deepLinkUri = intent?.data
          if (deepLinkUri != null && sessionStarted) {
            AppLinkNavigator().resolveAction(deepLinkUri, this)
          }
        }
      },
      500
    )
  }

  private fun sendViewEvent() {
    // The screen name is recorded only when a session exists.
    if (FYCApplication.getInstance().sessionHandler.isSessionStarted()) {
      FYCApplication.getInstance().brainiacAnalytics.setScreenName("Home")
    }
  }

  companion object {
    fun launchActivity(activity: Activity) {
      val intent = Intent(activity, HomeActivity::class.java)
      ContextCompat.startActivity(activity, intent, null)
    }

    fun launchTokenizeActivity(context: Context, tokenizeData: Uri?) {
      val intent = Intent(context, HomeActivity::class.java).apply {
        // The Uri becomes the intent data, which resolveDeepLinking later reads once a session is
        // started.
        data = tokenizeData
      }

      ContextCompat.startActivity(context, intent, null)
    }
  }
}
