/*
 * Drives PlayerPresenter's fetchData chain against the TestBackend HTTP server under Robolectric,
 * then checks what the chain leaves on the presenter and what it reports to a recording view.
 * presenterFor logs in with a code and points every SourceProviderApi service at a client built on
 * the returned token. It also sets PlayerActivityProvider's user and attaches a fresh view. These
 * static fields are shared by every presenter, so each test calls presenterFor before fetchData.
 * The tests then set asset and title ids, start the chain and wait on the main looper for the
 * outcome the view records.
 */
package com.wb.player.mvp

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.wb.brainiac.TestBackend
import com.wb.brainiac.api.AssetApi
import com.wb.brainiac.api.TitleApi
import com.wb.brainiac.api.TitleUserSubscriptionApi
import com.wb.brainiac.api.UserApi
import com.wb.brainiac.api.UserWatchListApi
import com.wb.brainiac.api.VideoApi
import com.wb.brainiac.model.Genre
import com.wb.player.main.provider.PlayerActivityProvider
import com.wb.player.source.SourceProviderApi
import com.wb.view.MfaDialog
import com.wb.wbfyc.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The player presenter's set-up chain against the backend stand-in, as PlayerActivity runs it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerPresenterTest {

    /**
     * A PlayerView that only records: onPlay, onErrorLoading and onTitle keep state, so a test can
     * wait for either a started stream (played) or a failed load (failed). The other callbacks do
     * nothing, and getCurrentProgress reports 0.0 as if playback sat at its start.
     */
    private class View(private val context: Context) : PlayerView {
        var played = false
        var failed: Throwable? = null
        var title: String? = null
        override fun getMvpContext() = context
        override fun onError(throwable: Throwable) {}
        override fun showLoading() {}
        override fun onPlay() { played = true }
        override fun onErrorLoading(throwable: Throwable) { failed = throwable }
        override fun onTitle(titleText: String) { title = titleText }
        override fun onFavorite() {}
        override fun onFavoriteError(isFavorite: Boolean) {}
        override fun onMfaSuccess() {}
        override fun onMfaFailure() {}
        override fun onCheckAutoPlay() {}
        override fun getCurrentProgress(): Double? = 0.0
        override fun onGenreListReady(genreList: List<Genre>) {}
    }

    /**
     * The six APIs are static fields of SourceProviderApi, so a later call replaces the clients of
     * any earlier presenter. userInfo is cleared so that only userId names the user. The view is
     * attached before returning because fetchData reports through it.
     */
    private fun presenterFor(code: String, userId: Int, context: Context): Pair<PlayerPresenter, View> {
        val client = TestBackend.client(TestBackend.login(code))
        SourceProviderApi.videoApi = client.createService(VideoApi::class.java)
        SourceProviderApi.userApi = client.createService(UserApi::class.java)
        SourceProviderApi.assetApi = client.createService(AssetApi::class.java)
        SourceProviderApi.titleApi = client.createService(TitleApi::class.java)
        SourceProviderApi.userWatchListApi = client.createService(UserWatchListApi::class.java)
        SourceProviderApi.titleUserSubscriptionApi = client.createService(TitleUserSubscriptionApi::class.java)
        PlayerActivityProvider.userId = userId
        PlayerActivityProvider.userInfo = null
        val view = View(context)
        return PlayerPresenter().apply { attachView(view) } to view
    }

    @Test
    fun setUpReachesAPlayableStream() {
        val (presenter, view) = presenterFor("DEMO-1234", 101, Robolectric.buildActivity(AppCompatActivity::class.java).get())
        presenter.assetId = 2001
        presenter.titleId = 1001
        presenter.fetchData()
        // Either outcome ends the wait, so a failing chain does not hang the test; the assertions
        // below then show which outcome happened.
        TestBackend.awaitMain { view.played || view.failed != null }

        // The stream is expected under the backend's own base URL rather than a fixed host, so the
        // check holds for whatever address the server uses.
        assertEquals(TestBackend.server.baseUrl() + "media/video2001/manifest.mpd", presenter.dashUrl)
        assertEquals("mk-2001", presenter.mediaKey)
        assertEquals("The Quiet Harbor", presenter.title?.displayName)
        assertFalse(presenter.videoInfoRules.isPartnerBlocked)
        assertFalse(presenter.videoInfoRules.isDRMprotected)
        // Exactly one subtitle track is expected. single() throws on an empty list or on more than
        // one entry, and a null list reaches assertEquals as null.
        assertEquals("en", presenter.subtitles?.single()?.languageCode)
    }

    @Test
    fun videoThatRequiresMfaAsksForItFirst() {
        // create() alone is enough here. AppTheme is set before the presenter runs so the
        // MfaDialog it shows can inflate against the app's theme.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        activity.setTheme(R.style.AppTheme)
        val (presenter, view) = presenterFor("MFA-2468", 103, activity)
        presenter.assetId = 2002
        presenter.titleId = 1111
        presenter.fetchData()
        // For this user and video the chain stops at the MFA step, so the wait is for the dialog
        // fragment rather than for onPlay or onErrorLoading.
        TestBackend.awaitMain { activity.supportFragmentManager.fragments.any { it is MfaDialog } }

        assertNotNull(activity.supportFragmentManager.fragments.single { it is MfaDialog })
        assertFalse(view.played)
        // No stream URL was fetched, since the chain did not pass the MFA step.
        assertEquals(null, presenter.dashUrl)
    }
}
