package com.wb.brainiac

import android.app.Application
import com.wb.brainiac.api.UserWatchListApi
import com.wb.brainiac.api.VideoApi
import com.wb.brainiac.model.WatchListDetail
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException

/** What the player asks before and while playing: stream URLs, forensic URLs and the watch list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaybackDataTest {
    @Test
    fun streamUrlsLeadToTheManifest() {
        val videos = TestBackend.client(TestBackend.login("DEMO-1234")).createService<VideoApi>()
        val stream = videos.getVideoStreamUrls(listOf(2001), null).blockingGet().single()
        assertFalse(stream.partnerBlocked)
        assertEquals("en", stream.videoWebVttList!!.single().languageCode)

        val manifest = OkHttpClient().newCall(Request.Builder().url(stream.drmMpegDashUrl!!).build()).execute()
        assertTrue(manifest.body!!.string().contains("<MPD"))
        assertTrue(videos.getNextGuardVideoUrlsByVideoId(2002).blockingGet().drmMpegDashUrl!!.contains("forensic="))
    }

    @Test
    fun watchListPositionIsStoredAndReadBack() {
        val watchList = TestBackend.client(TestBackend.login("ADMIN-5678")).createService<UserWatchListApi>()
        val none = runCatching { watchList.getWatchListByVideoId(2003).blockingGet() }.exceptionOrNull() as HttpException
        assertEquals(404, none.code())

        watchList.addVideoInUserWatchList(1001, 2003).blockingGet()
        for (position in listOf("42", "84")) {
            watchList.updateVideoInUserWatchList(1001, 2003, WatchListDetail(lastPosition = position)).blockingGet()
            assertEquals(position, watchList.getWatchListByVideoId(2003).blockingGet().lastPosition)
        }
    }

    @Test
    fun usedUpViewsBlockTheStream() {
        val client = TestBackend.client(TestBackend.login("PUSH-1357"))
        client.createService<UserWatchListApi>().addVideoInUserWatchList(1111, 2002).blockingGet()

        val stream = client.createService<VideoApi>().getVideoStreamUrls(listOf(2002), null).blockingGet().single()
        assertEquals(stream.maxNumberOfView, stream.currentNumberOfView)
        assertNull(stream.drmMpegDashUrl)
    }
}
