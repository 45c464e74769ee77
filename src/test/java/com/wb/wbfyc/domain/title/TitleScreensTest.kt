package com.wb.wbfyc.domain.title

import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.wb.brainiac.TestKeyStore
import com.wb.brainiac.api.PublishListApi
import com.wb.brainiac.model.HomeScreenPublishList.PurposeTypeEnum
import com.wb.brainiac.model.common.TitleCategoryEnum
import com.wb.wbfyc.R
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.domain.home.HomeActivity
import com.wb.wbfyc.domain.title.TitleScreens.loaded
import com.wb.wbfyc.domain.title.TitleScreens.next
import com.wb.wbfyc.domain.title.TitleScreens.settle
import com.wb.wbfyc.domain.title.TitleScreens.tabs
import com.wb.wbfyc.domain.title.TitleScreens.texts
import com.wb.wbfyc.domain.title.movie.MoviesTitleActivity
import com.wb.wbfyc.domain.title.tv.TitleActivity
import com.wb.wbfyc.domain.title.tv.episode_synopsis.EpisodeSynopsisFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The phone's title screens, opened from home's tiles on the backend stand-in's titles. */
@RunWith(RobolectricTestRunner::class)
class TitleScreensTest {
    companion object {
        /** The session's encrypted preferences need the key store before the Application starts. */
        @BeforeClass @JvmStatic fun keyStore() = TestKeyStore.install()
    }

    private lateinit var home: HomeActivity

    @Before
    fun openHome() {
        TitleScreens.signIn()
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        settle()
    }

    /** Opens the title of item [itemId] of publish list [listId] from home, as a tile click does. */
    private fun open(listId: Long, itemId: Long, category: TitleCategoryEnum) = next(home.apply {
        val item = FYCApplication.instance.brainiacAuthorizedOnline.createService(PublishListApi::class.java)
            .getPublishListItemsForCurrentUserByPublishListId(listId, true).blockingGet().first { it.id == itemId }
        onItemClick(PurposeTypeEnum.TITLE_SELECTION_PORTRAIT, item, category)
    })

    @Test
    fun movieTitleShowsItsTabsAndTheGalleryPager() {
        val title = open(21, 31, TitleCategoryEnum.THEATRICAL_FEATURES) as MoviesTitleActivity
        assertEquals(listOf("A lighthouse keeper's last winter.", "112 min"), texts(title.findViewById(R.id.superNorvaFen)) + texts(title.findViewById(R.id.runtime)))
        assertTrue(loaded(title.findViewById(R.id.defaultTitleImage)))
        val pager = title.findViewById<ViewPager>(R.id.viewPager)
        assertEquals(mapOf(
            "Watch" to listOf("Feature", "4 sec"),
            "Extras" to listOf("The Quiet Harbor - Trailer", "4 sec"),
            "Info" to listOf("Awards", "Best Picture"),
            "Music" to listOf("The Quiet Harbor - Main Theme"),
            "Gallery" to listOf("Harbor at dawn")), tabs(pager))

        val galleryImage = (pager.adapter as androidx.fragment.app.FragmentPagerAdapter).getItem(4).requireView().findViewById<ImageView>(R.id.galleryImage)
        assertTrue(loaded(galleryImage))
        galleryImage.performClick()
        val gallery = next(title)
        assertEquals(listOf("Harbor at dawn"), texts(gallery.findViewById(R.id.galleryViewPager)))
        assertTrue(loaded(gallery.findViewById(R.id.galleryImage)))
    }

    @Test
    fun seriesTitleListsSeasonsAndEpisodesAndTheirSynopsis() {
        val title = open(22, 32, TitleCategoryEnum.SERIES_ONE_HOUR) as TitleActivity
        val watch = tabs(title.findViewById(R.id.viewPager))["Watch"]
        assertEquals(listOf("Departure", "S1 E1", "4 sec", "The crew takes on a passenger with no ticket."), watch)

        title.findViewById<android.view.View>(R.id.moreInfo).performClick()
        settle()
        val synopsis = title.supportFragmentManager.fragments.filterIsInstance<EpisodeSynopsisFragment>().single()
        assertEquals(listOf("Departure", "The crew takes on a passenger with no ticket.", "Director", "Ada Brenner"), texts(synopsis.view))
    }
}
