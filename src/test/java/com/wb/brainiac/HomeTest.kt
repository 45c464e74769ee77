package com.wb.brainiac

import android.app.Application
import com.wb.brainiac.api.EventApi
import com.wb.brainiac.api.HomeScreenApi
import com.wb.brainiac.api.PublishListApi
import com.wb.brainiac.model.PublishListItemDisplayName.TargetTypeEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home lists of a user: its home screen's publish lists, their items, admin screens and events. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeTest {
    @Test
    fun homeScreenListsAndTheirItems() {
        val client = TestBackend.client(TestBackend.login("DEMO-1234"))
        val lists = client.createService<HomeScreenApi>().getAllHomeScreenPublishListByUserId().blockingGet()
        assertEquals(listOf("Featured", "Series"), lists.map { it.publishListDisplayName })

        val items = client.createService<PublishListApi>()
            .getPublishListItemsForCurrentUserByPublishListId(lists[0].publishListId, true).blockingGet()
        assertEquals(listOf(TargetTypeEnum.TITLE, TargetTypeEnum.INTERNAL_PAGE), items.map { it.targetType })
        assertEquals(1001L, items[0].assetId)
        assertTrue(items[0].imageUrl!!.url.startsWith(TestBackend.server.baseUrl()))
        assertEquals(22L, items[1].targetUrl!!.publishListId)
    }

    @Test
    fun adminSeesAdminScreensAndSessionEvents() {
        // First, as the client's cache would answer a later user with the admin's list
        val user = TestBackend.client(TestBackend.login("DEMO-1234"))
        assertEquals(0, user.createService<HomeScreenApi>().getAdminHomeScreen().blockingGet().size)

        val admin = TestBackend.client(TestBackend.login("ADMIN-5678"))
        admin.clearCache()
        assertEquals(2, admin.createService<HomeScreenApi>().getAdminHomeScreen().blockingGet().size)
        assertEquals("Awards Week", admin.createService<EventApi>().getEvent(7).blockingGet().name)
        assertEquals(listOf(1001L), admin.createService<EventApi>().getEventTitles(7).blockingGet().map { it.titleId })
    }
}
