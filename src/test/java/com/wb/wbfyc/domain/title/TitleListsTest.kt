/*
 * Feeds the title screens' list adapters directly, without their activities. The data is title
 * 1001 and its talent, fetched from TestBackend by a client logged in with a demo code. Each test
 * checks either the adapter's current item types or the texts that a detached RecyclerView shows
 * after a forced measure and layout. Changes that the list differ delivers later are checked with
 * assertSettles, which idles the main looper until the expected value appears. The lazy fields
 * fetch only the data a test uses, once per test instance.
 */
package com.wb.wbfyc.domain.title

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wb.brainiac.TestBackend
import com.bumptech.glide.Glide
import com.wb.brainiac.api.ImageApi
import com.wb.brainiac.api.TitleApi
import com.wb.brainiac.model.Image
import com.wb.brainiac.model.OrderItem
import com.wb.brainiac.api.TitleTalentApi
import com.wb.view.SynopsisTalentAdapter
import com.wb.view.SynopsisTalentAdapterItem
import com.wb.wbfyc.R
import com.wb.wbfyc.domain.title.movie.gallery.GalleryListAdapterItem
import com.wb.wbfyc.domain.title.movie.gallery.MovieGalleryListAdapter
import com.wb.wbfyc.domain.title.movie.info.MoviesInfoListAdapter
import com.wb.wbfyc.domain.title.movie.title_synopsis.NorvaFenAdapter
import com.wb.wbfyc.domain.title.movie.title_synopsis.NorvaFenAdapterItem
import com.wb.wbfyc.domain.title.tv.episode_synopsis.EpisodeSynopsisAdapter
import com.wb.wbfyc.domain.title.tv.episode_synopsis.EpisodeSynopsisAdapterItem
import com.wb.wbfyc.domain.title.tv.gallery.ShowGalleryItemPagerAdapter
import com.wb.wbfyc.domain.title.tv.info.TVInfoListAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The title screens' lists (title and episode synopsis, the synopsis sheet's talent, the gallery) fed with the
 * backend stand-in's title "The Quiet Harbor" (1001) and its talent, as their screens feed them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TitleListsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Lazy, so the login happens on first use inside a test, and each test instance gets its own
     * client.
     */
    private val client by lazy { TestBackend.client(TestBackend.login("DEMO-1234")) }
    /**
     * blockingGet waits on the calling thread, so the title is ready before it is handed to an
     * adapter.
     */
    private val title by lazy { client.createService<TitleApi>().getTitleByTitleId(1001).blockingGet() }
    private val talents by lazy { client.createService<TitleTalentApi>().getTitleTalentsByTitleId(1001).blockingGet() }

    /** Waits for the list differ, which hands later lists to the main thread, to give [expected]. */
    private fun <T> assertSettles(expected: T, actual: () -> T) {
        // Up to 300 tries of at least 10 ms each, roughly three seconds, before the final
        // assertEquals reports the difference.
        repeat(300) {
            if (actual() == expected) return
            // Idling delivers any list the differ posted to the main thread, and the sleep gives
            // the differ's thread time to finish.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Reached only when no try matched; calling actual() again makes the failure show the
        // latest value.
        assertEquals(expected, actual())
    }

    /** The texts the list shows once laid out. */
    private fun shown(adapter: RecyclerView.Adapter<*>): List<String> {
        // A fresh RecyclerView on each call lays out the adapter's current list from scratch.
        val list = RecyclerView(app).apply { layoutManager = LinearLayoutManager(app); this.adapter = adapter }
        // A fixed size of 1080 by 4000 pixels is needed because a detached list gets no size from
        // a parent; rows below 4000 pixels would not be laid out and would be missing from the
        // result.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // Depth-first over children in index order, which is top-to-bottom order for a vertical
        // list.
        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Empty TextViews are dropped, so only visible words are compared.
        return texts(list).filter { it.isNotEmpty() }
    }

    @Test
    fun episodeSynopsisShowsTitleAndTalentByRole() {
        val adapter = EpisodeSynopsisAdapter()
        // loadingStarted fills the list at once with a header, a message and three talent
        // placeholders, so this check needs no waiting.
        adapter.loadingStarted()
        assertEquals(listOf(EpisodeSynopsisAdapterItem.Type.HEADER_PLACEHOLDER, EpisodeSynopsisAdapterItem.Type.MESSAGE_PLACEHOLDER)
            + List(3) { EpisodeSynopsisAdapterItem.Type.TALENT_PLACEHOLDER }, adapter.currentList.map { it.type })

        adapter.title = title
        adapter.talents = talents
        adapter.loadingFinished()
        // Talent is expected under role headings in the order Director, Writer, Guest Star, each
        // heading followed by its name.
        assertSettles(listOf("The Quiet Harbor", "A lighthouse keeper's last winter.", "Director", "Mara Lind",
            "Writer", "Tomas Vey", "Guest Star", "Ines Carvalho")) { shown(adapter) }
    }

    @Test
    fun synopsisSheetTalentIsGroupedInRoleOrder() {
        val adapter = SynopsisTalentAdapter()
        // Reversing the input shows that the adapter orders the role groups itself instead of
        // keeping the input order.
        adapter.talents = talents.reversed()
        // Read without waiting, unlike the placeholders that follow.
        assertEquals(listOf("Director", "Mara Lind", "Writer", "Tomas Vey", "Guest Star", "Ines Carvalho"), shown(adapter))
        adapter.loadingStarted()
        assertSettles(List(3) { SynopsisTalentAdapterItem.Type.TALENT_PLACEHOLDER }) { adapter.currentList.map { it.type } }
    }

    @Test
    fun titleSynopsisShowsNameAndSynopsisOrOnlyTheName() {
        val adapter = NorvaFenAdapter()
        adapter.loadingStarted()
        // The title synopsis has a header and a message placeholder, but no talent placeholders.
        assertEquals(listOf(NorvaFenAdapterItem.Type.HEADER_PLACEHOLDER, NorvaFenAdapterItem.Type.MESSAGE_PLACEHOLDER),
            adapter.currentList.map { it.type })
        adapter.title = title
        assertSettles(listOf("The Quiet Harbor", "A lighthouse keeper's last winter.")) { shown(adapter) }
        // With both synopsis fields null, only the name remains shown.
        adapter.title = title.copy(shortSynopsis = null, synopsis = null)
        assertSettles(listOf("The Quiet Harbor")) { shown(adapter) }
    }

    @Test
    fun galleryPairsImagesWithTheirUrlsOrShowsNoData() {
        // The title's gallery image assets, requested with the enums' serialized values as
        // parameters.
        val assets = client.createService<TitleApi>().getAssetsByTitleForImage(1001, OrderItem.AssetTypeEnum.IMAGE.serializedValue,
            listOf(Image.ContentTypeEnum.GALLERY.serializedValue)).blockingGet()
        // URLs are requested only for assets that have an id; mapNotNull skips those without one.
        val urls = client.createService<ImageApi>().getImageURLsByImageId(assets.mapNotNull { it.assetId }).blockingGet()
        // The click callback does nothing, because only the list contents are tested.
        val adapter = MovieGalleryListAdapter(Glide.with(app)) { _, _, _ -> }
        adapter.assests = assets
        adapter.imageUrls = urls
        // Exactly one GALLERY item is expected when the assets have matching URLs.
        assertSettles(listOf(GalleryListAdapterItem.Type.GALLERY)) { adapter.currentList.map { it.type } }
        // With every name removed, the laid-out list shows no text at all.
        adapter.assests = assets.map { it.copy(name = null) }
        assertSettles(emptyList<String>()) { shown(adapter) }
        // URLs with imageId -1 match no asset, so the list falls back to a single NO_DATA item.
        adapter.imageUrls = urls.map { it.copy(imageId = -1) }
        assertSettles(listOf(GalleryListAdapterItem.Type.NO_DATA)) { adapter.currentList.map { it.type } }
        // The view type is the enum's ordinal, so reordering the Type entries changes the view
        // types.
        assertEquals(GalleryListAdapterItem.Type.NO_DATA.ordinal, adapter.getItemViewType(0))
        // An empty URL list also leaves a single NO_DATA item.
        adapter.imageUrls = emptyList()
        assertSettles(listOf(GalleryListAdapterItem.Type.NO_DATA)) { adapter.currentList.map { it.type } }
    }

    @Test
    fun galleryPagerPageShowsTheAssetWithItsImageIdAfterAnAssetWithoutId() {
        val assets = client.createService<TitleApi>().getAssetsByTitleForImage(1001, OrderItem.AssetTypeEnum.IMAGE.serializedValue,
            listOf(Image.ContentTypeEnum.GALLERY.serializedValue)).blockingGet()
        val pager = ShowGalleryItemPagerAdapter(Glide.with(app))
        // An asset with a null assetId named "No id" is put first; page 0 must still show "Harbor
        // at dawn", the name of an asset that has an id.
        pager.galleryList = listOf(assets.first().copy(assetId = null, name = "No id")) + assets
        pager.imageUrlList = client.createService<ImageApi>().getImageURLsByImageId(assets.mapNotNull { it.assetId }).blockingGet()
        // Builds page 0 into a throwaway FrameLayout and returns the page's view.
        val page = pager.instantiateItem(FrameLayout(app), 0) as View
        assertEquals("Harbor at dawn", page.findViewById<TextView>(R.id.galleryTitle).text.toString())
    }

    @Test
    fun infoListsShowAnH1HeaderWithoutItsTags() {
        // Both info adapters must strip the h1 tags and show only the heading text.
        assertEquals(listOf("Awards"), shown(MoviesInfoListAdapter().apply { items = listOf("<h1>Awards</h1>") }))
        assertEquals(listOf("Awards"), shown(TVInfoListAdapter().apply { items = listOf("<h1>Awards</h1>") }))
    }
}
