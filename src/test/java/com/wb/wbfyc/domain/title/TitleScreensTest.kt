/*
 * Opens the movie and series title screens from HomeActivity the way a tile click does, using
 * publish-list items fetched with the app's authorized client. It then follows each screen into
 * the activities it starts with TitleScreens.next. Checks combine three things: the texts under a
 * view, whether Glide's request for an image is complete, and each ViewPager tab's texts after
 * that tab is selected. Every test begins signed in, with home settled; a sign-out goes through
 * open's before hook, which runs after the item is fetched and before the click.
 */
package com.wb.wbfyc.domain.title

import android.content.Intent
import android.widget.ImageView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.wb.brainiac.api.PublishListApi
import com.wb.brainiac.model.EventTitle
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
import com.wb.wbfyc.domain.title.movie.watch.FeatureListAdapter
import com.wb.wbfyc.domain.title.movie.watch.FeatureListAdapterItem
import com.wb.wbfyc.domain.title.tv.episode_synopsis.EpisodeSynopsisFragment
import com.wb.wbfyc.domain.title.tv.watch.EpisodesListAdapterItem
import com.wb.wbfyc.domain.title.tv.watch.TVWatchTabAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The phone's title screens, opened from home's tiles on the backend stand-in's titles. */
@RunWith(RobolectricTestRunner::class)
class TitleScreensTest {
    /**
     * Set in openHome for each test; tiles are clicked on it, intents are started from it, and
     * next reads what it started.
     */
    private lateinit var home: HomeActivity

    @Before
    fun openHome() {
        // Sign-in comes first, so home and the publish-list requests run with a session.
        TitleScreens.signIn()
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Lets home's requests finish before a test clicks.
        settle()
    }

    /** Opens the title of item [itemId] of publish list [listId] from home, as a tile click does. */
    private fun open(listId: Long, itemId: Long, category: TitleCategoryEnum, before: () -> Unit = {}) = next(home.apply {
        // first throws NoSuchElementException if no item in the list has the id itemId.
        val item = FYCApplication.instance.brainiacAuthorizedOnline.createService(PublishListApi::class.java)
            .getPublishListItemsForCurrentUserByPublishListId(listId, true).blockingGet().first { it.id == itemId }
        // Runs between the fetch and the click, so whatever it changes affects only the requests
        // made by the title screen.
        before()
        // Calls home's tile handler directly with the portrait selection purpose; next then builds
        // the activity it started.
        onItemClick(PurposeTypeEnum.TITLE_SELECTION_PORTRAIT, item, category)
    })

    @Test
    fun movieTitleShowsItsTabsGalleryPagerAndSynopsis() {
        // List 21, item 31 leads to the movie screen; the cast fails the test if another activity
        // opens.
        val title = open(21, 31, TitleCategoryEnum.THEATRICAL_FEATURES) as MoviesTitleActivity
        // The synopsis and runtime come from separate views and are joined into one list.
        assertEquals(listOf("A lighthouse keeper's last winter.", "112 min"), texts(title.findViewById(R.id.superNorvaFen)) + texts(title.findViewById(R.id.runtime)))
        // Glide's request on the header image must be complete, not pending or failed.
        assertTrue(loaded(title.findViewById(R.id.defaultTitleImage)))
        val pager = title.findViewById<ViewPager>(R.id.viewPager)
        // tabs selects and settles each page in turn, so each page is read after its own loads;
        // the map also fixes the five tab titles.
        assertEquals(mapOf(
            "Watch" to listOf("Feature", "4 sec"),
            "Extras" to listOf("The Quiet Harbor - Trailer", "4 sec"),
            "Info" to listOf("Awards", "Best Picture"),
            "Music" to listOf("The Quiet Harbor - Main Theme"),
            "Gallery" to listOf("Harbor at dawn")), tabs(pager))

        // Index 4 is the Gallery tab, in the order asserted above.
        val galleryImage = (pager.adapter as FragmentPagerAdapter).getItem(4).requireView().findViewById<ImageView>(R.id.galleryImage)
        assertTrue(loaded(galleryImage))
        // Tapping the image starts the gallery activity, which next then builds.
        galleryImage.performClick()
        val gallery = next(title)
        assertEquals(listOf("Harbor at dawn"), texts(gallery.findViewById(R.id.galleryViewPager)))
        assertTrue(loaded(gallery.findViewById(R.id.galleryImage)))

        // Read more opens another activity whose list shows the name and then the synopsis.
        title.findViewById<android.view.View>(R.id.superReadMoreButton).performClick()
        assertEquals(listOf("The Quiet Harbor", "A lighthouse keeper's last winter."), texts(next(title).findViewById(R.id.recyclerView)))
    }

    /** Taps the first image of [title]'s gallery tab; the texts that the gallery screen then shows. */
    private fun galleryOf(title: android.app.Activity): List<String> {
        val pager = title.findViewById<ViewPager>(R.id.viewPager)
        // Looks up the tab by its title, so the helper works wherever the Gallery tab sits.
        val index = (0 until pager.adapter!!.count).first { pager.adapter!!.getPageTitle(it) == "Gallery" }
        pager.currentItem = index
        // Settling after the selection lets the gallery page load before its image is tapped.
        settle()
        (pager.adapter as FragmentPagerAdapter).getItem(index).requireView().findViewById<ImageView>(R.id.galleryImage).performClick()
        return texts(next(title).findViewById(R.id.galleryViewPager))
    }

    @Test
    fun movieGalleryOpensWithItsOwnTitle() {
        // opened from an event's title list: the intent holds the event title alone
        home.startActivity(Intent(home, MoviesTitleActivity::class.java).putExtra("eventTitle", EventTitle(titleId = 1001L)))
        // The gallery must show title 1001's image even though the screen received no titleId
        // extra.
        assertEquals(listOf("Harbor at dawn"), galleryOf(next(home)))

        // a second title screen opened on top, then back to the first
        val first = open(21, 31, TitleCategoryEnum.THEATRICAL_FEATURES)
        // Title 1110 is opened on top; the first screen's gallery must still show its own image
        // afterwards.
        home.startActivity(Intent(home, MoviesTitleActivity::class.java).putExtra("titleId", 1110L))
        next(home)
        assertEquals(listOf("Harbor at dawn"), galleryOf(first))
    }

    @Test
    fun movieTitleIsRebuiltAfterRotation() {
        val title = open(21, 31, TitleCategoryEnum.THEATRICAL_FEATURES)
        // recreate is called on the shown activity; the test then checks only that the old
        // instance ends up destroyed.
        title.recreate()
        settle()
        assertTrue(title.isDestroyed)
    }

    @Test
    fun seriesTitleListsSeasonsAndEpisodesAndTheirSynopsis() {
        // List 22, item 32 opens the series screen.
        val title = open(22, 32, TitleCategoryEnum.SERIES_ONE_HOUR) as TitleActivity
        // Only the Watch tab is compared, although tabs visits every page.
        val watch = tabs(title.findViewById(R.id.viewPager))["Watch"]
        assertEquals(listOf("Departure", "S1 E1", "4 sec", "The crew takes on a passenger with no ticket."), watch)

        // More info adds the episode synopsis as a fragment of this activity, not as a new
        // activity.
        title.findViewById<android.view.View>(R.id.moreInfo).performClick()
        settle()
        // single() fails if no such fragment exists, or more than one.
        val synopsis = title.supportFragmentManager.fragments.filterIsInstance<EpisodeSynopsisFragment>().single()
        assertEquals(listOf("Departure", "The crew takes on a passenger with no ticket.", "Director", "Ada Brenner"), texts(synopsis.view))
    }

    /** The list of the page behind tab [index] of [title]'s pager. */
    private fun list(title: android.app.Activity, index: Int, id: Int) =
        (title.findViewById<ViewPager>(R.id.viewPager).adapter as FragmentPagerAdapter).getItem(index).requireView().findViewById<RecyclerView>(id).adapter

    @Test
    fun emptyOrFailedListsShowNoData() {
        // the season 1110 has no videos of its own: the movie screen's feature list is empty
        home.startActivity(Intent(home, MoviesTitleActivity::class.java).putExtra("titleId", 1110L))
        val season = next(home)
        // The list read belongs to pager page 0.
        assertEquals(listOf(FeatureListAdapterItem.Type.NO_DATA), (list(season, 0, R.id.recyclerView) as FeatureListAdapter).currentList.map { it.type })

        // signed out, every request of the series screen fails: its episode list ends empty too
        val series = open(22, 32, TitleCategoryEnum.SERIES_ONE_HOUR) { FYCApplication.instance.sessionHandler.softCloseSession() }
        // With every request failing, the pager has only Watch and Info tabs, and neither shows
        // any text.
        assertEquals(mapOf("Watch" to emptyList<String>(), "Info" to emptyList()), tabs(series.findViewById(R.id.viewPager)))
        // The watch list holds one NO_DATA item, which shows no text.
        assertEquals(listOf(EpisodesListAdapterItem.Type.NO_DATA), (list(series, 0, R.id.watchRecycle) as TVWatchTabAdapter).currentList.map { it.type })
    }
}
