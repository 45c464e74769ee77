/*
 * Drives SettingsActivity under Robolectric for a signed-in session. Each test starts from the
 * activity that openSettings builds and settles, moves through it by clicking views found by their
 * shown text, and then checks one of three things: the texts under the window's decor view, the
 * tickets recorded by TestBackend's server, or the preferences the screen wrote. Asynchronous
 * results are awaited with TestBackend.awaitMain, using a condition that first runs settle. find,
 * texts and click all read screen, so after a recreate the field must be reassigned.
 */
package com.wb.wbfyc.domain.settings

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.prefs.AppPreferences
import com.wb.brainiac.TestBackend
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.Video
import com.wb.file_download.DownloadState
import com.wb.player.download.DownloadItem
import com.wb.player.pref.DownloadPreferences
import com.wb.wbfyc.R
import com.wb.wbfyc.domain.login.LoginActivity
import com.wb.wbfyc.domain.title.TitleScreens
import com.wb.wbfyc.preferences.AuthPreferences
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The settings screen of a logged-in user, on the backend stand-in's data. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Kept after setup so a test can recreate the activity; the recreated instance then replaces
     * screen.
     */
    private lateinit var controller: ActivityController<SettingsActivity>
    private lateinit var screen: SettingsActivity

    @Before
    fun openSettings() {
        // Sign-in comes before the build, so the session already exists when setup() takes the
        // activity through create, start and resume.
        TitleScreens.signIn()
        controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        screen = controller.get()
        // Runs the work the activity posted during resume before any test reads its views.
        settle()
    }

    @Test
    fun showsTheSettingsAndSupportEntries() {
        val entries = listOf(R.string.support, R.string.app_settings, R.string.downloads, R.string.privacy, R.string.logout)
        // containsAll checks presence only, so extra rows or a different order do not fail the
        // test.
        assertTrue(texts().containsAll(entries.map(screen::getString)))
        click(screen.getString(R.string.support))
        assertTrue(texts().containsAll(listOf(R.string.faqTitle, R.string.chatwithsupport, R.string.reportProblem).map(screen::getString)))
    }

    @Test
    fun faqListsTheAppsArticlesAndOpensOne() {
        click(screen.getString(R.string.support))
        click(screen.getString(R.string.faqTitle))
        // The FAQ arrives asynchronously; each poll settles the looper and then looks for the
        // article title.
        TestBackend.awaitMain { settle(); "How do I sign in?" in texts() }
        // only sections 12, 13, 14, 21 and articles tagged WBFYC and Android
        assertFalse(texts().any { it.contains("TV") || it.contains("web") || it.contains("video") })
        click("How do I sign in?")
        assertTrue(texts().any { it.contains("Enter the login code from your invitation.") })
    }

    @Test
    fun contactSendsATicketWithTheChosenTopic() {
        click(screen.getString(R.string.support))
        click(screen.getString(R.string.reportProblem))
        val topic = find<AutoCompleteTextView>(R.id.topic)
        // The topics come from the backend; waiting for "Playback" as the first adapter entry
        // makes sure they are loaded before a topic is typed.
        TestBackend.awaitMain { settle(); topic.adapter.getItem(0) == "Playback" }
        // The topic is set by typing its label, not by picking an adapter row.
        topic.setText("Login code")
        find<TextView>(R.id.subject).text = "No picture"
        find<TextView>(R.id.message).text = "The title stays black."
        find<TextView>(R.id.email).text = "viewer@example.com"
        // The count taken before submitting lets the wait detect a new ticket even when tickets
        // are already recorded.
        val sent = TestBackend.server.tickets.size
        find<View>(R.id.submit).performClick()
        TestBackend.awaitMain { settle(); TestBackend.server.tickets.size > sent }
        val ticket = TestBackend.server.tickets.last()
        // Passing the ticket as the assertion message prints the raw body when the check fails.
        assertTrue(ticket, ticket.contains("No picture") && ticket.contains("\"1082\""))
    }

    @Test
    fun aChosenLocaleIsSavedAndApplied() {
        click(screen.getString(R.string.app_settings))
        click(screen.getString(R.string.appLocale))
        val locales = find<RecyclerView>(R.id.recyclerView)
        // Clicks the last child currently laid out in the RecyclerView, which is not necessarily
        // the adapter's last locale.
        locales.getChildAt(locales.childCount - 1).performClick()
        val saved = AppPreferences.create(screen)!!.appLocale
        assertEquals("419", saved.country)
        // The locale must be applied to the activity's configuration as well as stored: the first
        // locale there must equal the saved one.
        assertEquals(saved, screen.resources.configuration.locales[0])
    }

    @Test
    fun appSettingsStillOpenTheLocaleListAfterARotation() {
        click(screen.getString(R.string.app_settings))
        // recreate destroys the activity and builds a new one; without this reassignment, later
        // lookups would hit the destroyed instance.
        screen = controller.recreate().get()
        settle()
        click(screen.getString(R.string.appLocale))
        assertNotNull(screen.findViewById<RecyclerView>(R.id.recyclerView))
    }

    @Test
    fun logoutClosesTheSessionAndOpensLogin() {
        click(screen.getString(R.string.logout))
        // Takes the latest dialog's firstButton as the confirmation; !! fails the test if the
        // dialog has no such view.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.firstButton)!!.performClick()
        // peek leaves the intent queued, so the assertion below can still take it with
        // nextStartedActivity.
        TestBackend.awaitMain { settle(); shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // Logging out must also clear the stored authorization.
        assertNull(AuthPreferences.from(screen)!!.authorization)
    }

    @Test
    fun downloadsListsTheStoredItems() {
        val item = DownloadItem(7).apply {
            title = Title(id = 1, displayName = "Stored screener")
            video = Video(id = 1)
            state = DownloadState.COMPLETE
        }
        // Saved under its assetId, 7, before Downloads is opened, so the list can find it when it
        // starts.
        DownloadPreferences.from(screen)!!.saveItem(item.assetId, item)
        click(screen.getString(R.string.downloads))
        // Downloads opens as a new activity; next builds it from the intent that the settings
        // screen started.
        val downloads = TitleScreens.next(screen)
        // Reads the downloads activity's texts, not the settings screen's.
        TestBackend.awaitMain { settle(); "Stored screener" in texts(downloads) }
    }

    /** Runs the main looper, frames included. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun <T : View> find(id: Int): T = screen.findViewById<T>(id)!!

    private fun texts(activity: Activity = screen) = TitleScreens.texts(activity.window.decorView)

    /** Clicks the row or button that shows [text]. */
    private fun click(text: String) {
        // With FIND_VIEWS_WITH_TEXT, a TextView matches when its text contains the given text,
        // ignoring case; the first match in traversal order is used.
        val found = ArrayList<View>().also { screen.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
        var view = found.first()
        // The listener may sit on the row rather than the label, so the loop climbs to the nearest
        // ancestor that has one.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        // Settling after each click lets the next lookup see the views the click produced.
        settle()
    }
}
