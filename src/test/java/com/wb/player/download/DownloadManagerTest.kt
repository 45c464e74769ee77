/*
 * Runs a download through the app's FYCApplication under Robolectric. The network is reported as
 * connected Wi-Fi, a session is opened with a TestBackend login, and the user id is set before
 * UiHelper.resolveAction acts on asset 2001 of title 1001 through a DownloadButton. The test waits
 * for DownloadManager's shared item list to hold a downloading item, then checks its manifest URL
 * and the service intent that carries its requests. Finally it opens DownloadActivity and waits
 * until its window shows the title.
 */
package com.wb.player.download

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.wb.brainiac.TestBackend
import com.wb.file_download.DownloadState
import com.wb.player.main.provider.PlayerActivityProvider
import com.wb.wbfyc.R
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.domain.download.DownloadActivity
import com.wb.wbfyc.domain.player.UiHelper
import com.wb.wbfyc.view.DownloadButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/** A download asked for from a download button, queued with the SDK's offline manager and listed. */
@RunWith(RobolectricTestRunner::class)
class DownloadManagerTest {

    /**
     * Collects text depth-first in child order: a TextView gives its own text, a group gives its
     * children's, and any other view gives nothing; a layout with TextView "A" and then a group
     * holding "B" gives [A, B].
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun downloadButtonQueuesTheAssetAndTheListShowsIt() {
        val app = RuntimeEnvironment.getApplication() as FYCApplication
        // The shadow connectivity manager reports a connected Wi-Fi network, which the app's
        // network checks then see.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        app.sessionHandler.initSession(TestBackend.login("DEMO-1234"), "DEMO-1234")
        PlayerActivityProvider.userId = 101
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).create().get().apply { setTheme(R.style.AppTheme) }

        UiHelper(host).resolveAction(host, 2001, 1001, TestBackend.server.baseUrl() + "media/poster-1001.png", DownloadButton(host))
        TestBackend.awaitMain { DownloadManager.downloadItemList.any { it.state == DownloadState.DOWNLOADING } }

        // the offline manager's options were taken and its requests handed to the download service
        val item = DownloadManager.downloadItemList.single()
        assertEquals(TestBackend.server.baseUrl() + "media/video2001/manifest.mpd", item.url)
        // Takes the next service start that Robolectric recorded for the application.
        val started = shadowOf(app).nextStartedService
        assertTrue(started.hasExtra("download_requests"))
        // the manifest declares the service that the intent starts
        assertNotNull(app.packageManager.resolveService(started, 0))

        DownloadActivity.launchActivity(host)
        // Robolectric records the intent that launchActivity started from the host instead of
        // starting it; building DownloadActivity from that intent with setup runs it through
        // create, start and resume.
        val list = Robolectric.buildActivity(DownloadActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // the downloads screen lists the queued item with its title from the stand-in
        TestBackend.awaitMain { texts(list.window.decorView).contains("The Quiet Harbor") }
    }
}
