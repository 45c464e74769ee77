package com.wb.player.main

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.wb.brainiac.TestBackend
import com.wb.brainiac.api.UserWatchListApi
import com.wb.player.download.DownloadManager
import com.wb.player.main.provider.PlayerActivityProvider
import com.wb.player.view.LoadingView
import com.wb.wbfyc.app.FYCApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import stubs.license.LicenseServer

/**
 * The player screen opened with the launch intent the app builds, on the backend stand-in's data.
 * The player SDK's licence check stays in force: the test gives the app an unlicensed key (its own
 * call) and the licence stand-in refuses it.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {
    private lateinit var licenseServer: LicenseServer
    private lateinit var token: String

    @Before
    fun setUp() {
        licenseServer = LicenseServer.start()
        System.setProperty(LicenseServer.URL_PROPERTY, licenseServer.url())
        val app = RuntimeEnvironment.getApplication() as FYCApplication
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData
            .putString("BITMOVIN_PLAYER_LICENSE_KEY", "unlicensed-test-key")
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    @After
    fun tearDown() {
        licenseServer.stop()
        System.clearProperty(LicenseServer.URL_PROPERTY)
    }

    /** Signs in as the login does, then hands the client on as the app's start does. */
    private fun signIn(code: String, userId: Int) {
        val app = RuntimeEnvironment.getApplication() as FYCApplication
        token = TestBackend.login(code)
        app.sessionHandler.initSession(token, code)
        DownloadManager.init(app, app.onlineClient)
        app.configurePlayerProvider()
        PlayerActivityProvider.userId = userId
    }

    private fun open(assetId: Long, titleId: Long): PlayerActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        PlayerActivity.launchActivity(host, null, assetId, titleId, false)
        return Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    private fun texts(view: View, shownOnly: Boolean): List<String> = when {
        shownOnly && !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), shownOnly) }
        else -> emptyList()
    }

    private fun PlayerActivity.loadingTexts(shownOnly: Boolean) =
        texts(findViewById<LoadingView>(com.wb.player.R.id.playerLoadingView), shownOnly)

    @Test
    fun playActionHandsTheStreamToTheSdkWhichRefusesTheLicence() {
        signIn("ADMIN-5678", 102)
        val activity = open(2001, 1001)
        TestBackend.awaitMain { activity.muxHandler != null && activity.wbPlayerView.parent == null }

        // the chain's video, stream and title reached the screen, and playLocal handed the source on
        assertEquals("The Quiet Harbor - Feature", activity.wbPlayerView.binding.assetNameView.text.toString())
        // the SDK asked the licence stand-in with the app's key and was refused; the app took the
        // player view out and wrote the error
        assertEquals(1, licenseServer.requestCount())
        assertTrue(licenseServer.lastRequestBody().contains("unlicensed-test-key"))
        assertTrue(activity.loadingTexts(false).any { it.contains("LicenseAuthenticationFailed") })
        // the watch-list step registered the view on the stand-in
        val detail = TestBackend.client(token).createService(UserWatchListApi::class.java).getWatchListByVideoId(2001).blockingGet()
        assertEquals(1001L, detail.titleId)
    }

    @Test
    fun usedUpViewsShowThePartnersMessageAndNothingPlays() {
        signIn("DEMO-1234", 101)
        TestBackend.client(token).createService(UserWatchListApi::class.java).addVideoInUserWatchList(1111, 2002).blockingGet()
        val activity = open(2002, 1111)
        val message = "You have used all views of this episode."
        TestBackend.awaitMain { activity.loadingTexts(true).contains(message) }

        assertNull(activity.muxHandler)
    }
}
