/*
 * Opens the TV movie and series title activities the way a TV home tile click does. Each test
 * fetches a publish-list item through the backend API and hands it to the home's onItemClick, and
 * TitleScreens.next returns the title activity that was started. The tests then focus tabs, call
 * settle, and compare what TitleScreens.texts returns from the pages with lists of strings. Each
 * test signs in and builds a new home activity in @Before, so the home is never shared across
 * tests.
 */
package com.wb.wbfyc.tvdomain.title

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.wb.brainiac.api.PublishListApi
import com.wb.brainiac.api.UserWatchListApi
import com.wb.brainiac.model.EventTitle
import com.wb.brainiac.model.HomeScreenPublishList.PurposeTypeEnum
import com.wb.brainiac.model.WatchListDetail
import com.wb.brainiac.model.common.TitleCategoryEnum
import com.wb.view.MessageDialog
import com.wb.wbfyc.R
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.domain.title.TitleScreens
import com.wb.wbfyc.domain.title.TitleScreens.loaded
import com.wb.wbfyc.domain.title.TitleScreens.next
import com.wb.wbfyc.domain.title.TitleScreens.settle
import com.wb.wbfyc.domain.title.TitleScreens.texts
import com.wb.wbfyc.tvdomain.home.TVHomeActivity
import com.wb.wbfyc.tvdomain.title.movie.TVMoviesTitleActivity
import com.wb.wbfyc.tvdomain.title.tv.TVTitleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The TV title screens, opened from the TV home's tiles on the backend stand-in's titles. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class TvTitleScreensTest {
    /**
     * Rebuilt before each test, and only created, never started or resumed.
     */
    private lateinit var home: TVHomeActivity

    @Before
    fun openHome() {
        // Signs in before the home is created.
        TitleScreens.signIn()
        // created only: its tile clicks open the titles, whatever its rows lay out
        home = Robolectric.buildActivity(TVHomeActivity::class.java).create().get()
    }

    /** Opens the title of item [itemId] of publish list [listId] from the TV home, as a tile click does. */
    private fun open(listId: Long, itemId: Long, category: TitleCategoryEnum) = next(home.apply {
        // A blocking call with the flag true lists the items. first throws NoSuchElementException
        // if no item has that id. The item then goes to onItemClick with the portrait
        // title-selection purpose and the given category.
        val item = FYCApplication.instance.brainiacAuthorizedOnline.createService(PublishListApi::class.java)
            .getPublishListItemsForCurrentUserByPublishListId(listId, true).blockingGet().first { it.id == itemId }
        onItemClick(PurposeTypeEnum.TITLE_SELECTION_PORTRAIT, item, category)
    })

    /** Each visible tab's label with the texts its page shows once the tab has the focus. */
    private fun tabs(title: Activity, vararg ids: Int) = ids.map { title.findViewById<TextView>(it) }.filter { it.isShown }.associate {
        // Tabs that are not shown are skipped, so a title without a tab has no key for it. Each
        // tab gets the focus and settle before its page is read. If two tabs had the same label,
        // the later one would replace the earlier.
        it.requestFocus()
        settle()
        it.text.toString() to texts(title.findViewById(R.id.viewPager))
    }

    @Test
    fun tvMovieTitleShowsItsTabs() {
        // Item 31 of list 21 with a theatrical category opens the movie activity; the cast fails
        // on any other activity.
        val title = open(21, 31, TitleCategoryEnum.THEATRICAL_FEATURES) as TVMoviesTitleActivity
        assertEquals(listOf("A lighthouse keeper's last winter."), texts(title.findViewById(R.id.superNorvaFen)))
        assertTrue(loaded(title.findViewById(R.id.defaultTitleImage)))
        // All five tabs must be shown. Map equality ignores order and compares each label's texts.
        assertEquals(mapOf(
            "Watch" to listOf("Feature", "4 sec"),
            "Extras" to listOf("The Quiet Harbor - Trailer", "4 sec"),
            "Info" to listOf("Awards", "Best Picture"),
            "Music" to listOf("The Quiet Harbor - Main Theme"),
            "Gallery" to listOf("Harbor at dawn")),
            tabs(title, R.id.featureTab, R.id.extraTab, R.id.infoTab, R.id.musicTab, R.id.galleryTab))
    }

    @Test
    fun tvMovieGalleryOfAnEventTitleOpensWithItsTitle() {
        // Started directly with only an eventTitle extra, not from a tile.
        home.startActivity(Intent(home, TVMoviesTitleActivity::class.java).putExtra("eventTitle", EventTitle(titleId = 1001L)))
        val title = next(home)
        title.findViewById<TextView>(R.id.galleryTab).requestFocus()
        settle()
        // Clicking the first gallery item opens the gallery activity, whose pager must show the
        // same image caption.
        title.findViewById<RecyclerView>(R.id.galleryRecycler).getChildAt(0).performClick()
        assertEquals(listOf("Harbor at dawn"), texts(next(title).findViewById(R.id.galleryViewPager)))
    }

    @Test
    fun tvMovieTitleDpadDownFromTheWatchTabEntersItsList() {
        val title = open(21, 31, TitleCategoryEnum.THEATRICAL_FEATURES) as TVMoviesTitleActivity
        title.findViewById<TextView>(R.id.featureTab).requestFocus()
        settle()
        // onKeyDown is called on the activity directly, as a remote DPAD press would be.
        title.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
        settle()
        assertTrue(title.findViewById<android.view.View>(R.id.viewPager).hasFocus())
    }

    @Test
    fun tvSeriesTitleListsItsEpisodes() {
        // A series category opens TVTitleActivity.
        val title = open(22, 32, TitleCategoryEnum.SERIES_ONE_HOUR) as TVTitleActivity
        assertEquals(listOf("Night Ferry"), texts(title.findViewById(R.id.normalTitleDisplayName)))
        assertTrue(loaded(title.findViewById(R.id.normalTitleImage)))
        // If the Watch tab were hidden, the lookup would give null and the assert would fail.
        assertEquals(listOf("Departure", "S1 E1", "4 sec", "The crew takes on a passenger with no ticket."),
            tabs(title, R.id.watchTab)["Watch"])
    }

    @Test
    fun tvExtrasTabRefreshesWatchProgressOnResume() {
        val title = open(21, 31, TitleCategoryEnum.THEATRICAL_FEATURES) as TVMoviesTitleActivity
        title.findViewById<TextView>(R.id.extraTab).requestFocus()
        settle()
        // the trailer watched elsewhere, then the tab pauses and resumes
        FYCApplication.instance.brainiacAuthorizedOnline.createService(UserWatchListApi::class.java)
            .updateVideoInUserWatchList(1001, 2003, WatchListDetail(lastPosition = "2")).blockingGet()
        // Searches every top fragment's children for the one tagged "extra"; firstNotNullOf throws
        // if none is found.
        val extras = title.supportFragmentManager.fragments.firstNotNullOf { it.childFragmentManager.findFragmentByTag("extra") }
        // Capping the fragment at STARTED, then raising it to RESUMED, pauses and resumes that
        // fragment alone while the activity stays resumed.
        extras.parentFragmentManager.beginTransaction().setMaxLifecycle(extras, Lifecycle.State.STARTED).commitNow()
        extras.parentFragmentManager.beginTransaction().setMaxLifecycle(extras, Lifecycle.State.RESUMED).commitNow()
        settle()
        // the row now knows the position: a click asks to resume instead of starting over at once
        title.findViewById<RecyclerView>(R.id.extraRecycle).getChildAt(0).performClick()
        settle()
        assertTrue(title.supportFragmentManager.fragments.any { it is MessageDialog })
    }
}
