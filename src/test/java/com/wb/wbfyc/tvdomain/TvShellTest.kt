/*
 * Drives the TV activities in the television ui mode against TestBackend's server. Each test
 * starts a session through the application's session handler, builds an activity through its whole
 * start-up, and then clicks views or calls item listeners directly in place of the remote. Loads
 * finish off the main thread, so each check waits in await, which steps the main looper's clock in
 * 20 ms slices until a condition holds. The helpers dialog and started build on await to return
 * the newest MessageDialog or the class of the next started activity. Some tests change the
 * BrainiacClient base-URL system property between clicks so that selected requests fail.
 */
package com.wb.wbfyc.tvdomain

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import app.prefs.AppPreferences
import android.view.KeyEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.recyclerview.widget.RecyclerView
import com.wb.brainiac.BrainiacClient
import com.wb.brainiac.TestBackend
import com.wb.brainiac.model.Choice
import com.wb.brainiac.model.HomeScreen
import com.wb.player.view.LoadingView
import com.wb.view.MessageDialog
import com.wb.wbfyc.R
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.domain.LauncherActivity
import com.wb.wbfyc.preferences.TermsPreferences
import com.wb.wbfyc.tvdomain.home.HomeCategoryFragment
import com.wb.wbfyc.tvdomain.home.TVHomeActivity
import com.wb.wbfyc.tvdomain.home.TVHomeAdminFragment
import com.wb.wbfyc.tvdomain.home.TVHomeFragment
import com.wb.wbfyc.tvdomain.locale.TVLocaleFragment
import com.wb.wbfyc.tvdomain.locale.TVLocaleListFragment
import com.wb.wbfyc.tvdomain.login.TVLoginActivity
import com.wb.wbfyc.tvdomain.settings.TVSettingsActivity
import com.wb.wbfyc.tvdomain.settings.contact.TVContactChoiceListFragment
import com.wb.wbfyc.tvdomain.settings.contact.TVContactChoicesFragment
import com.wb.wbfyc.tvdomain.settings.contact.TVContactFragment
import com.wb.wbfyc.tvdomain.settings.faq.TVArticleFragment
import com.wb.wbfyc.tvdomain.settings.faq.TVFaqFragment
import com.wb.wbfyc.tvdomain.settings.privacy.TVPrivacyFragment
import com.wb.wbfyc.tvdomain.settings.support.TVSupportFragment
import com.wb.wbfyc.tvdomain.settings.terms.TVSettingsTermsFragment
import com.wb.wbfyc.tvdomain.terms.TVTermsActivity
import com.wb.wbfyc.tvdomain.title.movie.TVMoviesTitleActivity
import com.wb.wbtvd.screensaver.LogoLoopListener
import com.wb.wbtvd.screensaver.ScreenSaverActivity
import java.time.Duration
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/** The TV screens in the television ui mode, on the backend stand-in's data. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class TvShellTest {

    /**
     * Logs in on TestBackend with the code and starts a session from that result. A later call
     * with another code makes the screens opened after it act as that user, and the admin checks
     * rely on this.
     */
    private fun signIn(code: String) = FYCApplication.instance.sessionHandler.initSession(TestBackend.login(code), code)

    /**
     * setup() takes the activity through create, start, resume and visible, so its first fragment
     * is already in place when this returns. A null intent makes Robolectric use a default launch
     * intent.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /**
     * Returns the fragment in R.id.fragment_container, or null. Tests compare it by identity to
     * confirm that popping the back stack brings back the same instance.
     */
    private fun shown(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_container)

    /** Runs the main looper (its clock too) and the io threads until [done] holds. */
    private fun await(done: () -> Boolean) =
        TestBackend.awaitMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); done() }

    /**
     * Returns the last MessageDialog, not the first. When an earlier dialog is still attached, as
     * after the clear-cache confirmation, the newest one is read.
     */
    private fun dialog(manager: FragmentManager): MessageDialog {
        await { manager.fragments.any { it is MessageDialog } }
        return manager.fragments.filterIsInstance<MessageDialog>().last()
    }

    /**
     * requireDialog throws if the dialog fragment has not created its dialog yet.
     */
    private fun MessageDialog.text(id: Int) = requireDialog().findViewById<android.widget.TextView>(id).text.toString()

    /**
     * nextStartedActivity removes the intent from the shadow's queue, so each call consumes one
     * start. The first non-null intent is kept, and the `!!` fails the test if that intent names
     * no component.
     */
    private fun started(activity: Activity): String {
        var next: Intent? = null
        await { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        return next!!.component!!.className
    }

    @Test
    fun launcherOnTvStopsAtTheInstallSourceGateAndRoutesToTvScreens() {
        val app = FYCApplication.instance
        // installed, but by no store
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, null, null)
        val launcher = open(LauncherActivity::class.java)
        val gate = dialog(launcher.supportFragmentManager)
        assertFalse(gate.isCancelable)
        assertNull(shadowOf(launcher).nextStartedActivity)

        // behind the gate, the TV routing: no session, a session without terms, terms accepted
        val route = LauncherActivity::class.java.getDeclaredMethod("launchNextTVActivity").apply { isAccessible = true }
        route.invoke(launcher)
        assertEquals(TVLoginActivity::class.java.name, started(launcher))
        // A session exists but the EULA has not been accepted, so the same routing now leads to
        // the terms screen.
        signIn("DEMO-1234")
        route.invoke(launcher)
        assertEquals(TVTermsActivity::class.java.name, started(launcher))
        // Setting the flag directly flips the last branch, and the routing then goes to home.
        TermsPreferences.from(launcher)!!.eulaAccepted = true
        route.invoke(launcher)
        assertEquals(TVHomeActivity::class.java.name, started(launcher))
    }

    @Test
    fun loginRefusesAnEmptyCodeThenSignsInAndOpensTerms() {
        val login = open(TVLoginActivity::class.java)
        // Clicking with the code field empty shows a dialog in the login fragment's child manager,
        // and no session starts.
        login.findViewById<View>(R.id.loginButton).performClick()
        assertEquals(login.getString(R.string.D), dialog(shown(login)!!.childFragmentManager).text(R.id.message))
        assertFalse(FYCApplication.instance.sessionHandler.isSessionStarted())

        // The code typed in lower case still signs in.
        login.findViewById<EditText>(R.id.editText).setText("demo-1234")
        login.findViewById<View>(R.id.loginButton).performClick()
        assertEquals(TVTermsActivity::class.java.name, started(login))
        assertTrue(FYCApplication.instance.sessionHandler.isSessionStarted())
    }

    @Test
    fun termsAcceptOpensHomeAndDeclineLogsOut() {
        signIn("DEMO-1234")
        val accepting = open(TVTermsActivity::class.java)
        accepting.findViewById<View>(R.id.accept).performClick()
        assertTrue(TermsPreferences.from(accepting)!!.eulaAccepted)
        assertEquals(TVHomeActivity::class.java.name, started(accepting))

        // A second terms activity on the same session. Declining asks for confirmation, and
        // firstButton confirms it: the EULA flag stays false, the session ends and login opens.
        val declining = open(TVTermsActivity::class.java)
        declining.findViewById<View>(R.id.decline).performClick()
        dialog(shown(declining)!!.childFragmentManager).requireDialog().findViewById<View>(R.id.firstButton).performClick()
        assertEquals(TVLoginActivity::class.java.name, started(declining))
        assertFalse(TermsPreferences.from(declining)!!.eulaAccepted)
        assertFalse(FYCApplication.instance.sessionHandler.isSessionStarted())
    }

    @Test
    fun homeShowsTheUsersPublishListAndAdminsTheirScreens() {
        signIn("DEMO-1234")
        val home = open(TVHomeActivity::class.java)
        val rows = shown(home) as TVHomeFragment
        // The rows load asynchronously, so the test waits until a child fragment sits in
        // dataLayout.
        await { rows.childFragmentManager.findFragmentById(R.id.dataLayout) != null }
        assertEquals("Featured", rows.binding.tileTitle.text.toString())
        val tiles = rows.childFragmentManager.findFragmentById(R.id.dataLayout) as HomeCategoryFragment
        // The "Featured" list has two tiles. Per the comment below, index 1 is a category and
        // index 0 is a title.
        assertEquals(2, tiles.adapter.size())
        // the category tile opens its list; back home, a title tile opens its title screen
        tiles.onItemClicked(null, tiles.adapter.get(1), null, null)
        // The category opens a new TVHomeFragment titled "Series". The safe cast is needed because
        // the shown fragment changes while the test waits.
        await { (shown(home) as? TVHomeFragment)?.binding?.tileTitle?.text?.toString() == "Series" }
        home.popBackStack()
        // Identity, not type: popping must bring back the original rows fragment.
        await { shown(home) === rows }
        tiles.onItemClicked(null, tiles.adapter.get(0), null, null)
        assertEquals(TVMoviesTitleActivity::class.java.name, started(home))

        // With the admin session, home shows TVHomeAdminFragment, which lists the home screens by
        // name in backend order.
        signIn("ADMIN$$$56")
        val admin = shown(open(TVHomeActivity::class.java)) as TVHomeAdminFragment
        val grid = admin.childFragmentManager.findFragmentById(R.id.tvhomescreenadmin) as VerticalGridSupportFragment
        await { grid.adapter.size() > 0 }
        assertEquals(listOf("Awards Season", "Press"), (0 until grid.adapter.size()).map { (grid.adapter.get(it) as HomeScreen).name })
    }

    /** The retry button of the error view over [screen], once that view shows. */
    private fun retryButton(screen: Fragment): View {
        // found is never cleared between tries. The wait stops on the first pass that finds a
        // match, though, so the list holds only that pass's matches, and single() fails if there
        // are two.
        val found = ArrayList<View>()
        await {
            screen.requireView().findViewsWithText(found, screen.getString(com.wb.player.R.string.button_retry), View.FIND_VIEWS_WITH_TEXT)
            found.isNotEmpty()
        }
        return found.single()
    }

    @Test
    fun adminHomeShowsTheErrorViewWhenALoadFailsAndRetryLoadsTheScreens() {
        signIn("ADMIN$$$56")
        val backend = System.getProperty(BrainiacClient.BASE_URL_PROPERTY)
        // The original base URL is kept so it can be put back between clicks.
        val failing = backend + "missing/" // every route under it answers 404
        System.setProperty(BrainiacClient.BASE_URL_PROPERTY, failing)
        val admin = shown(open(TVHomeActivity::class.java)) as TVHomeAdminFragment
        // the session check fails
        val retry = retryButton(admin)
        // When the error view shows, the shimmer placeholder is hidden.
        assertEquals(View.GONE, admin.requireView().findViewById<View>(R.id.shimmer_view_container_home).visibility)

        // the session check passes (its request is made at the click), then the screens' request fails
        System.setProperty(BrainiacClient.BASE_URL_PROPERTY, backend)
        // The working URL is set just for the click that makes the session check's request. It is
        // switched back right after, so the screens' later request fails and the same retry button
        // shows again.
        retry.performClick()
        System.setProperty(BrainiacClient.BASE_URL_PROPERTY, failing)
        assertTrue(retryButton(admin) === retry)

        System.setProperty(BrainiacClient.BASE_URL_PROPERTY, backend)
        retry.performClick()
        val grid = admin.childFragmentManager.findFragmentById(R.id.tvhomescreenadmin) as VerticalGridSupportFragment
        // Done when both screens have loaded and the LoadingView that holds the retry button, two
        // parents up, no longer shows.
        await { grid.adapter.size() == 2 && !(retry.parent.parent as LoadingView).isShowing }
    }

    @Test
    fun settingsEntriesOpenTheirScreens() {
        signIn("DEMO-1234")
        val settings = open(TVSettingsActivity::class.java)
        // mapOf keeps insertion order, so the FAQ entry comes last. Every other entry is popped
        // back to the settings list, but the FAQ stays shown for the article checks that follow.
        mapOf(
            R.id.changeLocale to TVLocaleFragment::class.java, R.id.contactLayout to TVSupportFragment::class.java,
            R.id.termsLayout to TVSettingsTermsFragment::class.java, R.id.policyLayout to TVPrivacyFragment::class.java,
            R.id.faqLayout to TVFaqFragment::class.java
        ).forEach { (entry, screen) ->
            await { settings.findViewById<View>(entry) != null }
            settings.findViewById<View>(entry).performClick()
            await { screen.isInstance(shown(settings)) }
            if (screen != TVFaqFragment::class.java) settings.popBackStack()
        }
        // the FAQ keeps the articles of the listed sections that carry the app's tags
        val articles = shown(settings)!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        await { articles.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.displayName) != null }
        // Only one article passes the section and tag filtering.
        assertEquals(1, articles.adapter!!.itemCount)
        articles.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        await { shown(settings) is TVArticleFragment }

        // Two pops go from the article to the FAQ, then from the FAQ to the settings list.
        settings.popBackStack()
        settings.popBackStack()
        await { settings.findViewById<View>(R.id.clearCache) != null }
        settings.findViewById<View>(R.id.clearCache).performClick()
        // firstButton confirms the clearing. A second dialog then appears, and the loop waits
        // until the newest dialog's message is the cache-cleared text.
        dialog(settings.supportFragmentManager).requireDialog().findViewById<View>(R.id.firstButton).performClick()
        await { dialog(settings.supportFragmentManager).text(R.id.message) == settings.getString(R.string.CACHE_CLEARED_MESSAGE) }

        // a locale picked from the list is stored
        settings.findViewById<View>(R.id.changeLocale).performClick()
        await { (shown(settings) as? TVLocaleFragment)?.childFragmentManager?.findFragmentById(R.id.localeList) != null }
        val locales = shown(settings)!!.childFragmentManager.findFragmentById(R.id.localeList) as TVLocaleListFragment
        // Takes the last locale in the list. Its click is expected to write it to
        // AppPreferences.appLocale.
        val chosen = locales.adapter.get(locales.adapter.size() - 1) as Locale
        locales.onItemClicked(null, chosen, null, null)
        assertEquals(chosen, AppPreferences.create(settings)!!.appLocale)
    }

    @Test
    fun contactSendsATicketWithTheChosenTopic() {
        signIn("DEMO-1234")
        val settings = open(TVSettingsActivity::class.java)
        settings.findViewById<View>(R.id.problemLayout).performClick()
        await { shown(settings) is TVContactFragment }
        val contact = shown(settings) as TVContactFragment
        // The ticket count is taken first, so the later wait passes only on a ticket this submit
        // adds, whatever earlier tests left on the server.
        val sent = TestBackend.server.tickets.size
        contact.submit.performClick()
        // Submitting an empty form sets an error on the subject field instead of sending.
        assertEquals(settings.getString(R.string.m_2_1_56_error_empty_messageSubject), contact.subject.error)

        // The choices are read through their Kotlin getter name by reflection. The test waits for
        // them so that chooseTopic opens a list that has entries.
        await { ReflectionHelpers.callInstanceMethod<List<*>>(contact, "getSupportChoices").isNotEmpty() }
        contact.chooseTopic.performClick()
        await { shown(settings) is TVContactChoicesFragment }
        val topics = shown(settings)!!.childFragmentManager.findFragmentById(R.id.choiceList) as TVContactChoiceListFragment
        topics.onItemClicked(null, topics.adapter.get(0), null, null)
        // The choice returns to the same contact fragment instance, and it must be resumed before
        // its fields are filled.
        await { shown(settings) === contact && contact.isResumed }
        contact.subject.setText("No sound")
        contact.message.setText("The trailer plays without sound.")
        contact.email.setText("dana@screeners.test")
        contact.submit.performClick()
        await { TestBackend.server.tickets.size > sent }
        assertTrue(TestBackend.server.tickets.last().contains("1081"))
    }

    @Test
    fun contactTopicListSurvivesRecreationAndItsChoiceReachesTheForm() {
        signIn("DEMO-1234")
        // The controller is kept because recreate() is called on it; after that, controller.get()
        // returns the new activity.
        val controller = Robolectric.buildActivity(TVSettingsActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.problemLayout).performClick()
        await { shown(controller.get()) is TVContactFragment }
        val contact = shown(controller.get()) as TVContactFragment
        await { ReflectionHelpers.callInstanceMethod<List<*>>(contact, "getSupportChoices").isNotEmpty() }
        contact.chooseTopic.performClick()
        await { shown(controller.get()) is TVContactChoicesFragment }

        // the activity is recreated with the topic list open: the list and its click still work
        val settings = controller.recreate().get()
        // Looked up again on every call, because recreation replaces the fragment instances.
        fun topics() = shown(settings)?.childFragmentManager?.findFragmentById(R.id.choiceList) as? TVContactChoiceListFragment
        await { (topics()?.adapter?.size() ?: 0) > 0 }
        val choice = topics()!!.adapter.get(0) as Choice
        topics()!!.onItemClicked(null, choice, null, null)
        await { (shown(settings) as? TVContactFragment)?.isResumed == true }
        val form = shown(settings) as TVContactFragment
        // The form keeps the chosen id as a string and shows the choice's text on the topic
        // button.
        assertEquals(choice.id.toString(), form.selectedChoiceID)
        assertEquals(choice.text, form.chooseTopic.text.toString())
    }

    @Test
    fun aPickedLocaleRecreatesTheSettingsWithTheLocaleList() {
        signIn("DEMO-1234")
        val controller = Robolectric.buildActivity(TVSettingsActivity::class.java).setup()
        val settings = controller.get()
        // Reads controller.get() on each call, so it follows the activity after it is recreated.
        fun locales() = (shown(controller.get()) as? TVLocaleFragment)?.childFragmentManager?.findFragmentById(R.id.localeList) as? TVLocaleListFragment
        settings.findViewById<View>(R.id.changeLocale).performClick()
        await { locales() != null }
        locales()!!.onItemClicked(null, locales()!!.adapter.get(locales()!!.adapter.size() - 1), null, null)
        // Passes only once the controller holds a new activity instance whose restored locale list
        // has entries.
        await { controller.get() !== settings && (locales()?.adapter?.size() ?: 0) > 0 }
    }

    @Test
    fun contactTopicsThatFailToLoadAreReportedAsALoadError() {
        signIn("DEMO-1234")
        val settings = open(TVSettingsActivity::class.java)
        // offline, with nothing cached
        FYCApplication.instance.brainiacAuthorizedOnline.clearCache()
        shadowOf(settings.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        settings.findViewById<View>(R.id.problemLayout).performClick()
        await { shown(settings) is TVContactFragment }
        assertEquals(settings.getString(R.string.load_error_title), dialog(shown(settings)!!.childFragmentManager).text(R.id.title))
    }

    @Test
    fun logoutClosesTheSessionAndOpensLogin() {
        signIn("DEMO-1234")
        val settings = open(TVSettingsActivity::class.java)
        settings.findViewById<View>(R.id.logoutButton).performClick()
        // firstButton confirms the logout.
        dialog(shown(settings)!!.childFragmentManager).requireDialog().findViewById<View>(R.id.firstButton).performClick()
        assertEquals(TVLoginActivity::class.java.name, started(settings))
        assertFalse(FYCApplication.instance.sessionHandler.isSessionStarted())
    }

    @Test
    fun idleOpensTheScreenSaverWhichLoopsItsLogoAndClosesOnAKey() {
        signIn("DEMO-1234")
        val settings = open(TVSettingsActivity::class.java)
        // five minutes without input
        settings.sleeptimer!!.timerStart = System.currentTimeMillis() - 5 * 60_000
        var next: Intent? = null
        await { shadowOf(settings).nextStartedActivity?.also { next = it } != null }
        val saver = open(ScreenSaverActivity::class.java, next)
        // The static flag shows that the screen saver counts itself as running.
        assertTrue(ScreenSaverActivity.active)

        val logo = saver.findViewById<ImageView>(R.id.image_logo)
        val images = intArrayOf(R.drawable.im_logo_medium, R.drawable.fyc_placeholder_vertical)
        // Read from the asserts: ending the animation at index 0 moves the logo to images[1].
        // ImageView's private mResource holds the id last given to setImageResource.
        LogoLoopListener(images, 0, saver, logo, false).onAnimationEnd(AlphaAnimation(0f, 1f))
        assertEquals(images[1], ReflectionHelpers.getField<Int>(logo, "mResource"))
        // after the last image only a looping sequence starts over
        LogoLoopListener(images, 1, saver, logo, false).onAnimationEnd(AlphaAnimation(0f, 1f))
        // At the last index with the flag false, the logo keeps images[1]; with the flag true, it
        // wraps to images[0].
        assertEquals(images[1], ReflectionHelpers.getField<Int>(logo, "mResource"))
        LogoLoopListener(images, 1, saver, logo, true).onAnimationEnd(AlphaAnimation(0f, 1f))
        assertEquals(images[0], ReflectionHelpers.getField<Int>(logo, "mResource"))

        // A DPAD center press finishes the screen saver.
        saver.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        assertTrue(saver.isFinishing)
    }
}
