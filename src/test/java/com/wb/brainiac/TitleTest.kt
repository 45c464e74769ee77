/*
 * Checks the title endpoints of the app's Retrofit services against TestBackend, under Robolectric
 * with the plain platform Application in place of the manifest's. Each service comes from a client
 * built on a login token, and each single call is blocked on for its result. The tests read a
 * feature title with its video and image assets filtered by content type, a series' seasons, an
 * episode's root title and a title's talent, and the request that the version-two asset summary
 * sends, taken from its HTTP error.
 */
package com.wb.brainiac

import android.app.Application
import com.wb.brainiac.api.TitleApi
import com.wb.brainiac.api.TitleAssetSummaryApi
import com.wb.brainiac.api.TitleTalentApi
import com.wb.brainiac.model.BrowseTitle
import com.wb.brainiac.model.Image
import com.wb.brainiac.model.OrderItem
import com.wb.brainiac.model.TitleTalent
import com.wb.brainiac.model.Video
import com.wb.brainiac.model.common.TitleCategoryEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException

/** A title with its assets, seasons, talent and root title, as the title screens ask for them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TitleTest {
    /**
     * Lazy, so the login runs at first use inside a test; JUnit makes a new instance for each
     * test, so each test that uses it logs in and gets its own token.
     */
    private val titles by lazy { TestBackend.client(TestBackend.login("DEMO-1234")).createService<TitleApi>() }

    @Test
    fun titleWithItsVideoAndImageAssets() {
        val title = titles.getTitleByTitleId(1001).blockingGet()
        assertEquals(TitleCategoryEnum.THEATRICAL_FEATURES, title.category)

        val features = titles.getAssetsByTitleV2(1001, OrderItem.AssetTypeEnum.VIDEO.serializedValue,
            listOf(Video.ContentTypeEnum.FEATURE.queryString)).blockingGet()
        assertEquals(listOf(2001L), features.map { it.assetId })
        assertEquals(Video.ContentTypeEnum.FEATURE, features[0].contentType)

        val gallery = titles.getAssetsByTitleForImage(1001, OrderItem.AssetTypeEnum.IMAGE.serializedValue,
            listOf(Image.ContentTypeEnum.GALLERY.serializedValue)).blockingGet()
        assertEquals(Image.ContentTypeEnum.GALLERY, gallery.single().contentType)
    }

    @Test
    fun seriesSeasonsTalentAndRootTitle() {
        val series = titles.getAllSeasonsAndEpisodesByParentTitleId(1100, true).blockingGet()
        // The double bangs fail the test if the series has no seasons or its first season has no
        // episodes; the episodes are expected in this order.
        assertEquals(listOf(1111L, 1112L), series.seasons!![0].episodes!!.map { it.titleId })

        val root = titles.getRootTitleByTitleId(1111).blockingGet().list[0] as BrowseTitle
        assertEquals(1100L, root.titleHierarchyPermissionList!![0].rootTitleId)

        val talent = TestBackend.client(TestBackend.login("DEMO-1234")).createService<TitleTalentApi>()
            .getTitleTalentsByTitleId(1001).blockingGet()
        assertEquals(TitleTalent.RoleInTitleEnum.DIRECTOR, talent[0].roleInTitle)
    }

    @Test
    fun v2AssetSummaryAsksThePlainPathForVersionTwo() {
        // the stand-in serves no asset summary: the 404 shows what was asked
        val summaries = TestBackend.client(TestBackend.login("DEMO-1234")).createService<TitleAssetSummaryApi>()
        // assertThrows hands back the exception, whose raw OkHttp response holds the request as it
        // was sent, so its path and headers can be checked although no summary came back.
        val request = assertThrows(HttpException::class.java) { summaries.findAssetTitleSummaryV2(1001).blockingGet() }
            .response()!!.raw().request
        assertEquals("/title/1001/asset-summary", request.url.encodedPath)
        assertEquals(listOf("application/vnd.service-v2+json"), request.headers("Accept"))
    }
}
