package com.wb.player.main

import android.app.UiModeManager
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.tv.CastReceiverContext
import com.google.android.gms.cast.tv.SenderInfo
import com.google.android.gms.cast.tv.media.MediaManager
import com.google.gson.Gson
import com.wb.brainiac.TestBackend
import com.wb.brainiac.api.UserWatchListApi
import com.wb.player.cast.atvreceiver.CastLauncherActivity
import com.wb.player.main.provider.PlayerActivityProvider
import com.wb.player.view.LoadingView
import com.wb.wbfyc.R
import com.wb.wbfyc.app.FYCApplication
import download.UserDto
import org.json.JSONObject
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
import org.robolectric.annotation.Config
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

    /** Signs in as the login does; the phone's home screen then sets up the player's data. */
    private fun signIn(code: String, userId: Int) {
        val app = RuntimeEnvironment.getApplication() as FYCApplication
        token = TestBackend.login(code)
        app.sessionHandler.initSession(token, code)
        if (userId > 0) {
            app.setupPlayerData()
            PlayerActivityProvider.userId = userId
        }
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
    fun blockedPartnerAndUsedUpViewsShowTheirMessageAndNothingPlays() {
        signIn("DEMO-1234", 101)
        TestBackend.client(token).createService(UserWatchListApi::class.java).addVideoInUserWatchList(1111, 2002).blockingGet()
        val usedUp = open(2002, 1111)
        TestBackend.awaitMain { usedUp.loadingTexts(true).contains(usedUp.getString(com.wb.player.R.string.error_max_views)) }
        assertNull(usedUp.muxHandler)

        val partner = open(2003, 1001)
        TestBackend.awaitMain { partner.loadingTexts(true).contains("The trailer is not offered to your partner.") }
        assertNull(partner.muxHandler)
    }

    @Test
    fun germanSubtitleTrackIsLabelledGerman() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("German", playerlabels.TrackLabels.getSubtitleLabel(app, "ger"))
        assertEquals("French", playerlabels.TrackLabels.getSubtitleLabel(app, "fra"))
    }

    @Test
    @Config(qualifiers = "television")
    fun castLoadOnTheTvStartsThePlayer() {
        val app = RuntimeEnvironment.getApplication() as FYCApplication
        // Robolectric's qualifier leaves the ui mode service as it was: the app starts again on a TV
        shadowOf(app.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        app.onCreate()
        // the receiver context holds the options that the provider named in the manifest built
        val options = CastReceiverContext.getInstance().castReceiverOptions
        assertEquals(listOf("urn:x-cast:com.wms.cast.custom"), options.customNamespaces)
        assertEquals(app.getString(R.string.app_name), options.statusText)
        signIn("DEMO-1234", -1)
        // a sender connects: the app sets up the player's data and shows its cast launcher
        CastReceiverContext.getInstance().onSenderConnected(SenderInfo("sender-1"))
        assertEquals(CastLauncherActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // a sender's load request: its custom data names the asset, the title and the user
        val data = JSONObject().put("assetId", "2001").put("titleId", "1001").put("session", token)
            .put("userInfo", Gson().toJson(UserDto(101, "Dana", "Reyes", "dana@screeners.test", null)))
        val media = MediaInfo.Builder(TestBackend.server.baseUrl() + "media/video2001/manifest.mpd").setCustomData(data).build()
        val load = Intent(MediaManager.ACTION_LOAD).setPackage(app.packageName).putExtra(
            MediaManager.EXTRA_LOAD_REQUEST_DATA, MediaLoadRequestData.Builder().setMediaInfo(media).build().toJson().toString())
        val receiver = app.packageManager.resolveActivity(load, 0)!!.activityInfo.name
        val activity = Robolectric.buildActivity(PlayerActivity::class.java, load.setClassName(app, receiver)).setup().get()
        TestBackend.awaitMain { activity.muxHandler != null }

        assertEquals(101, PlayerActivityProvider.userId)
        assertEquals("The Quiet Harbor - Feature", activity.wbPlayerView.binding.assetNameView.text.toString())
    }
}
