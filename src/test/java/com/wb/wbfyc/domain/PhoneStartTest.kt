/*
 * Drives the phone app's screens under Robolectric with the manifest's FYCApplication and the
 * TestBackend server, checking which activity each step starts and which MessageDialog text it
 * shows. The helpers share the application's session handler. logIn opens a session with a good
 * code. next waits on the main looper for a started activity and consumes it, and dialog finds the
 * latest MessageDialog among an activity's fragments and their children. Some tests point
 * BrainiacClient's base URL property elsewhere and restore it in finally.
 */
package com.wb.wbfyc.domain

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import com.wb.brainiac.BrainiacClient
import com.wb.brainiac.TestBackend
import com.wb.brainiac.model.PublishListItemDisplayName
import com.wb.view.MessageDialog
import com.wb.wbfyc.R
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.domain.home.HomeActivity
import com.wb.wbfyc.domain.home.HomeFragment
import com.wb.wbfyc.domain.login.LoginActivity
import com.wb.wbfyc.domain.title.movie.MoviesTitleActivity
import com.wb.wbfyc.domain.terms.TermsActivity
import com.wb.wbfyc.domain.tutorial.TutorialActivity
import com.wb.wbfyc.domain.tutorial.WelcomeActivity
import com.wb.wbfyc.preferences.FYCPreferences
import com.wb.wbfyc.preferences.TermsPreferences
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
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

/**
 * The phone app's start as the manifest joins it (FYCApplication, launcher, login, terms, welcome,
 * tutorial, home) on the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneStartTest {
    /**
     * A getter, so each use reads the application's current session handler.
     */
    private val session get() = FYCApplication.instance.sessionHandler

    /**
     * setup() takes the activity through create, start and resume until it is visible, so click
     * handlers and views are ready.
     */
    private fun <T : Activity> start(type: Class<T>): T = Robolectric.buildActivity(type).setup().get()

    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    /** The activity that [activity] starts, once the app's network work is done. */
    private fun next(activity: Activity): Class<*> {
        // peek leaves the intent queued so the next line can take it with nextStartedActivity,
        // which removes it; a later call to next then sees only later starts.
        TestBackend.awaitMain { shadowOf(activity).peekNextStartedActivity() != null }
        return Class.forName(shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** The dialog that the activity's screen shows. */
    private fun dialog(activity: FragmentActivity): MessageDialog? =
        (activity.supportFragmentManager.fragments + activity.supportFragmentManager.fragments.flatMap {
            // A dialog shown from a fragment sits in that fragment's child manager, so top-level
            // fragments and their children, one level deep, are searched; lastOrNull takes the
            // most recently added.
            it.childFragmentManager.fragments
        }).filterIsInstance<MessageDialog>().lastOrNull()

    private fun logIn() = session.initSession(TestBackend.login("DEMO-1234"), "DEMO-1234")

    @Test
    fun launcherKeepsTheSideloadGateAndRoutesBySession() {
        val launcher = start(LauncherActivity::class.java)
        // Idling runs the posted work that shows the sideload dialog before its title is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("sideloadTitle", dialog(launcher)!!.requireDialog().findViewById<TextView>(R.id.title).text)
        // While the dialog shows, the launcher has started nothing.
        assertNull(shadowOf(launcher).nextStartedActivity)

        // behind the gate: no session, a session without terms, a session with terms accepted
        val route = LauncherActivity::class.java.getDeclaredMethod("launchNextActivity").apply { isAccessible = true }
        // launchNextActivity is private and is reached by reflection, so routing is checked
        // without passing the dialog. Each invoke is followed by next so its started activity is
        // consumed before the next state is set.
        route.invoke(launcher)
        assertEquals(LoginActivity::class.java, next(launcher))
        logIn()
        route.invoke(launcher)
        assertEquals(TermsActivity::class.java, next(launcher))
        // With terms accepted the same route skips TermsActivity and goes to HomeActivity.
        TermsPreferences.from(launcher)!!.eulaAccepted = true
        route.invoke(launcher)
        assertEquals(HomeActivity::class.java, next(launcher))
    }

    @Test
    fun loginRefusalsShowTheirOwnMessageAndAGoodCodeGetsIn() {
        val login = start(LoginActivity::class.java)
        // Each refused code must show its own message: a generic error, an MFA request and a
        // locked-out notice. Before each try, the first button of the previous round's dialog is
        // clicked to close it; on the first round there is no dialog and the safe calls do
        // nothing.
        mapOf("NOPE-0000" to R.string.generic_error_message, "OKTA-3333" to R.string.mfa_required_message,
            "LOCK-0000" to R.string.locked_out_message).forEach { (code, message) ->
            dialog(login)?.requireDialog()?.findViewById<View>(com.wb.brainiac.R.id.firstButton)?.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            login.findViewById<EditText>(R.id.editText).setText(code)
            click(login, R.id.loginButton)
            // The refusal arrives from network work, so the wait is until the dialog fragment has
            // built its Dialog.
            TestBackend.awaitMain { dialog(login)?.dialog != null }
            assertEquals(login.getString(message),
                dialog(login)!!.requireDialog().findViewById<TextView>(R.id.message).text.toString())
        }
        // None of the refused codes opened a session.
        assertFalse(session.isSessionStarted())

        login.findViewById<EditText>(R.id.editText).setText("DEMO-1234")
        click(login, R.id.loginButton)
        // A good code with terms not yet accepted leads to TermsActivity and starts the session.
        assertEquals(TermsActivity::class.java, next(login))
        assertTrue(session.isSessionStarted())
    }

    @Test
    fun loginAsksForTheUpdateWhenTheServerMinimumIsNewerWithAOneDigitMonth() {
        // the server's minimum 2025.1.0 is above the app's 2024.11.0
        val versions = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            // Every path answers with the same versions JSON, so whichever route the login asks
            // for its versions gets that minimum.
            createContext("/") { exchange ->
                val body = """{"appName":"FYC_ANDROID","minVersion":"2025.1.0","maxVersion":"2025.2.0"}""".toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        try {
            // The server was bound to port 0 on loopback, so its real port is read back from its
            // address; pointing BrainiacClient's base URL here makes the login reach it.
            System.setProperty(BrainiacClient.BASE_URL_PROPERTY, "http://${versions.address.hostString}:${versions.address.port}/")
            val login = start(LoginActivity::class.java)
            login.findViewById<EditText>(R.id.editText).setText("DEMO-1234")
            click(login, R.id.loginButton)
            TestBackend.awaitMain { dialog(login)?.dialog != null }
            assertEquals(login.getString(R.string.update_fyc_message),
                dialog(login)!!.requireDialog().findViewById<TextView>(R.id.title).text.toString())
        } finally {
            // The TestBackend URL is restored before the server stops so later tests reach the
            // usual backend; stop(0) closes without waiting for exchanges.
            System.setProperty(BrainiacClient.BASE_URL_PROPERTY, TestBackend.server.baseUrl())
            versions.stop(0)
        }
    }

    @Test
    fun termsAcceptedLeadToWelcomeAndDeclinedLogOut() {
        logIn()
        val accepted = start(TermsActivity::class.java)
        // Accepting stores eulaAccepted and then leads to WelcomeActivity.
        click(accepted, R.id.accept)
        assertTrue(TermsPreferences.from(accepted)!!.eulaAccepted)
        assertEquals(WelcomeActivity::class.java, next(accepted))

        val declined = start(TermsActivity::class.java)
        click(declined, R.id.decline)
        shadowOf(Looper.getMainLooper()).idle()
        // The decline dialog's first button confirms: the session ends and login opens, with
        // eulaAccepted still false.
        dialog(declined)!!.requireDialog().findViewById<View>(com.wb.brainiac.R.id.firstButton).performClick()
        assertEquals(LoginActivity::class.java, next(declined))
        assertFalse(TermsPreferences.from(declined)!!.eulaAccepted)
        assertFalse(session.isSessionStarted())
    }

    @Test
    fun termsDeclineDialogCancelKeepsTheSession() {
        logIn()
        val declined = start(TermsActivity::class.java)
        click(declined, R.id.decline)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = dialog(declined)!!.requireDialog()
        // Either button may read cancel, so the one that is shown with that text is picked; single
        // fails if none or both match.
        listOf(com.wb.brainiac.R.id.firstButton, com.wb.brainiac.R.id.secondButton).map { dialog.findViewById<TextView>(it) }
            .single { it.isShown && it.text == declined.getString(R.string.cancel) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Cancelling keeps the session open and starts no activity.
        assertTrue(session.isSessionStarted())
        assertNull(shadowOf(declined).nextStartedActivity)
    }

    @Test
    fun welcomeLeadsToTheTutorialOrHome() {
        logIn()
        val welcome = start(WelcomeActivity::class.java)
        // Yes opens the tutorial, and no (below) goes straight home.
        click(welcome, R.id.yesButton)
        assertEquals(TutorialActivity::class.java, next(welcome))

        val tutorial = start(TutorialActivity::class.java)
        // The tutorial pager must hold six pages.
        assertEquals(6, tutorial.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewpager).adapter!!.count)
        click(tutorial, R.id.close)
        assertEquals(HomeActivity::class.java, next(tutorial))
        // Closing the tutorial must clear the first-time flag.
        assertFalse(FYCPreferences.from(tutorial)!!.isFirstTime)

        val declined = start(WelcomeActivity::class.java)
        click(declined, R.id.noButton)
        assertEquals(HomeActivity::class.java, next(declined))
    }

    @Test
    fun homeShowsTheUsersTilesAndOpensACategory() {
        logIn()
        val home = start(HomeActivity::class.java)
        val tiles = home.findViewById<LinearLayout>(R.id.tilesLinear)
        // Once loaded, this user's home shows two tiles.
        TestBackend.awaitMain { tiles.childCount == 2 }
        assertEquals("Featured", home.findViewById<TextView>(R.id.tileTitle).text)

        tiles.getChildAt(1).performClick() // "All series", a category of publish list 22
        // The category screen is the last fragment added; a lambda re-reads it on every poll.
        val category: () -> Fragment = { home.supportFragmentManager.fragments.last() }
        // The wait holds until the last fragment is a HomeFragment whose own tile list has its one
        // tile drawn.
        TestBackend.awaitMain {
            category() is HomeFragment && category().view?.findViewById<LinearLayout>(R.id.tilesLinear)?.childCount == 1
        }
        assertEquals("Series", category().requireView().findViewById<TextView>(R.id.tileTitle).text)

        // back home, a title tile opens its title screen
        home.popBackStack()
        // Idling lets the back-stack pop finish before tile 0 of the original home is clicked.
        shadowOf(Looper.getMainLooper()).idle()
        tiles.getChildAt(0).performClick()
        assertEquals(MoviesTitleActivity::class.java, next(home))
    }

    @Test
    fun superUserOpensAnEventWithItsTitles() {
        // This login's home shows its items in recyclerGenericList rather than tiles. The first
        // item opens a screen whose portrait list is checked next.
        session.initSession(TestBackend.login("EVENT$$$07"), "EVENT$$$07")
        val home = start(HomeActivity::class.java)
        val events = home.findViewById<RecyclerView>(R.id.recyclerGenericList)
        // A view holder exists only after the adapter has its data and layout has run, so the wait
        // is on position 0.
        TestBackend.awaitMain { events.findViewHolderForAdapterPosition(0) != null }
        events.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val titles = { home.supportFragmentManager.fragments.last().view?.findViewById<RecyclerView>(R.id.recyclerViewPortrait) }
        TestBackend.awaitMain { titles()?.findViewHolderForAdapterPosition(0) != null }
        assertEquals("Awards Week", home.findViewById<TextView>(R.id.tileTitle).text)
        titles()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(MoviesTitleActivity::class.java, next(home))
    }

    @Test
    @Config(qualifiers = "sw600dp-port")
    fun tabletShowsACategoryListOfOneItem() {
        logIn()
        val home = start(HomeActivity::class.java)
        TestBackend.awaitMain { home.findViewById<LinearLayout>(R.id.tilesLinear).childCount == 2 }
        val fragment = home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // onDrawTiles is called directly with one APP_SECTION item, so on the sw600dp layout the
        // landscape grid must end with exactly one child.
        fragment.onDrawTiles(listOf(PublishListItemDisplayName(id = 41, publishListId = 23, rootTitleId = null,
            targetType = PublishListItemDisplayName.TargetTypeEnum.APP_SECTION, publishListDisplayName = "Sections")))
        val grid = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerViewLandscape)
        TestBackend.awaitMain { grid.childCount == 1 }
    }

    @Test
    @Config(qualifiers = "sw600dp-port")
    fun tabletGridDrawnAgainKeepsOneSpacing() {
        logIn()
        val home = start(HomeActivity::class.java)
        TestBackend.awaitMain { home.findViewById<LinearLayout>(R.id.tilesLinear).childCount == 2 }
        val fragment = home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        val sections = listOf(PublishListItemDisplayName(id = 41, publishListId = 23, rootTitleId = null,
            targetType = PublishListItemDisplayName.TargetTypeEnum.APP_SECTION, publishListDisplayName = "Sections"))
        // the tiles drawn again, as a session revalidated by the keep-alive loads them once more
        fragment.onDrawTiles(sections)
        // Drawing the same list twice must leave one item decoration on the grid, not one per
        // draw.
        fragment.onDrawTiles(sections)
        assertEquals(1, fragment.requireView().findViewById<RecyclerView>(R.id.recyclerViewLandscape).itemDecorationCount)
    }

    @Test
    fun homeScreenWhoseLoadFailsEndsTheLoadingView() {
        // This login's first list item opens a screen whose load then runs against the changed
        // base URL.
        session.initSession(TestBackend.login("ADMIN$$$56"), "ADMIN$$$56")
        val home = start(HomeActivity::class.java)
        val screens = home.findViewById<RecyclerView>(R.id.recyclerGenericList)
        TestBackend.awaitMain { screens.findViewHolderForAdapterPosition(0) != null }
        val backend = System.getProperty(BrainiacClient.BASE_URL_PROPERTY)
        System.setProperty(BrainiacClient.BASE_URL_PROPERTY, backend + "missing/") // every route under it answers 404
        try {
            screens.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val loading = home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().binding.loadingView
            // idleFor advances the main looper's clock by 20 ms on each poll so delayed posts can
            // run; the wait ends once the loading view is hidden.
            TestBackend.awaitMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); !loading.isShowing }
        } finally {
            // Restoring in finally keeps later tests off the 404 path even when the wait fails.
            System.setProperty(BrainiacClient.BASE_URL_PROPERTY, backend)
        }
    }

    @Test
    fun forcedPortraitTilesEndTheLoadingView() {
        logIn()
        val home = start(HomeActivity::class.java)
        val fragment = home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // Waits for the first load to hide the loading view, so the check below starts from a
        // hidden state.
        TestBackend.awaitMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); !fragment.binding.loadingView.isShowing }
        // a portrait list delivered while the loading view shows, as initUI shows it before a load
        fragment.binding.loadingView.show()
        // onForceTiles with one portrait item must itself hide the loading view shown just above.
        fragment.onForceTiles(listOf(PublishListItemDisplayName(id = 31, publishListId = 24, rootTitleId = null, assetId = 1,
            publishListDisplayName = "Portraits")))
        TestBackend.awaitMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); !fragment.binding.loadingView.isShowing }
    }
}
