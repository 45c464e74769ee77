package com.wb.brainiac

import android.app.Application
import android.os.Looper
import com.wb.analytics.client.AnalyticsClient
import com.wb.analytics.model.EventType
import com.wb.analytics.model.PlayerEvent
import com.wb.analytics.offline.SyncStatus
import com.wb.analytics.offline.database.AnalyticsRepo
import com.wb.analytics.preferences.AnalyticsPreferences
import com.wb.wbfyc.analytics.AnalyticsSyncService
import com.wb.wbfyc.preferences.AuthPreferences
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A player event stored offline, sent by the sync service, then purged on the next run. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsSyncTest {
    @Test
    fun storedEventIsSyncedThenPurged() {
        val app = RuntimeEnvironment.getApplication()
        val token = TestBackend.login("DEMO-1234")
        AuthPreferences.from(app)!!.authorization = token
        AnalyticsClient.init(app)
        val repo = AnalyticsRepo(app)
        repo.insertPlayerEvent(PlayerEvent("en-US", "2024.11.0", videoId = 2001, titleId = 1001, type = EventType.PLAYBACK_START))
        assertEquals(SyncStatus.PENDING, repo.getPendingList().single().syncStatus)

        Robolectric.buildService(AnalyticsSyncService::class.java).create().startCommand(0, 1)
        TestBackend.awaitMain { repo.getSuccessList().isNotEmpty() }
        val sent = TestBackend.server.analyticsEvents.single()
        assertEquals("analytics/video/playback", sent["route"].asString)
        assertEquals(2001, sent["videoId"].asInt)
        assertEquals(101, sent["userId"].asInt)

        Robolectric.buildService(AnalyticsSyncService::class.java).create().startCommand(0, 2)
        TestBackend.awaitMain { repo.getSuccessList().isEmpty() }
        assertEquals(emptyList<Any>(), repo.getPendingList() + repo.getFailList())
    }

    @Test
    fun reLoginLeavesAQueuedSendItsAnalyticsToken() {
        val app = RuntimeEnvironment.getApplication()
        AnalyticsClient.init(app)
        AnalyticsClient.updateBrainiacToken(TestBackend.login("DEMO-1234"))
        val expire = { AnalyticsPreferences.from(app)!!.saveTokenInfo("{\"partnerId\":\"p\",\"exp\":0,\"userId\":101}") }
        val io = TestScheduler()
        RxJavaPlugins.setIoSchedulerHandler { io }
        val codes = mutableListOf<Int>()
        try {
            // the first send logs in, then is queued with the analytics token
            expire()
            AnalyticsClient.sendPlayerEvent(PlayerEvent("en-US", "2024.11.0", videoId = 2001)) { codes += it.code() }
            io.triggerActions()
            shadowOf(Looper.getMainLooper()).idle()
            // the token expires while it waits, so a second send logs in again
            expire()
            AnalyticsClient.sendPlayerEvent(PlayerEvent("en-US", "2024.11.0", videoId = 2001)) { codes += it.code() }
            io.triggerActions()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf(200), codes)
        } finally {
            RxJavaPlugins.reset()
            TestBackend.server.analyticsEvents.clear()
        }
    }
}
