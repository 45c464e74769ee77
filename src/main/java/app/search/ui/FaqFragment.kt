/*
 * Lists FAQ sections and their articles behind a search box. On each resume, loadFaqSections shows
 * loading, requests sections from two SupportApi services, and passes each result through
 * filterSections into the FaqListAdapter. Typing in the SearchView assigns searchText, and its
 * delegate runs the adapter's filter on every assignment. The data observer reassigns the same
 * value so that the filter is applied to newly set data. Article clicks are forwarded to the
 * listener supplied by CallbackFragment.
 */
package app.search.ui

import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.base.CallbackFragment
import app.ext.addQueryListener
import app.ext.addTo
import app.log.Logger
import app.rx.DisposableBag
import app.schedulers.MainScheduler
import app.ui.ViewIds
import app.util.StringUtils
import cc.p_2
import com.wb.brainiac.api.SupportApi
import com.wb.brainiac.model.KnowledgeBaseArticle
import com.wb.brainiac.model.KnowledgeBaseSection
import com.wb.wbfyc.R
import com.wb.wbfyc.app.FYCApplication
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class FaqFragment : CallbackFragment<FaqFragment.ArticleClickListener>() {

    interface ArticleClickListener {

        fun onArticleClick(
              article: KnowledgeBaseArticle
        )
    }

    companion object {
        /**
         * An article is kept only if its tags contain both of these strings. The match uses
         * List.containsAll, so it is exact and case-sensitive.
         */
        private val requiredTags = listOf("WBFYC", "Android")

        fun newInstance(): FaqFragment {
            val ret = FaqFragment()

            return ret
        }
    }

    /**
     * This is created in initViews. Until then it is null, and the search delegate's filter call
     * does nothing.
     */
    private var adapter: FaqListAdapter? = null
    private val disposables = DisposableBag()

    private val searchTextDelegate = SearchTextProperty(
          initial = "",
          fragment = this
    )

    /**
     * Kotlin's ObservableProperty calls afterChange on every assignment, even when the new value
     * equals the old one. That is what lets dataObserver reapply the filter by assigning
     * searchText to itself.
     */
    private class SearchTextProperty(
          initial: String,
          private val fragment: FaqFragment
    ) : ObservableProperty<String>(initial) {

        override fun afterChange(
              property: KProperty<*>,
              oldValue: String,
              newValue: String
        ) {
            fragment.adapter?.filter?.filter(newValue)
        }
    }

    private var searchText: String by searchTextDelegate

    override val layoutResId: Int
        get() = R.layout.fragment_settings_faq

    override fun initData() {}

    override fun initViews(view: View) {
        // A click is dropped when no listener is attached.
        adapter = FaqListAdapter { listener?.onArticleClick(it) }

        with(view.findViewById<RecyclerView>(ViewIds.recyclerView)) {
            adapter = this@FaqFragment.adapter
        }

        with(view.findViewById<SearchView>(ViewIds.searchView)) {
            // A null query is ignored, so searchText keeps its last value.
            addQueryListener {
                if (it != null) {
                    searchText = it
                }
            }
        }

        // Replaces the SearchView close button's own handler. The query is cleared without
        // submitting, and searchText is reset so the adapter is filtered with an empty string.
        view.findViewById<SearchView>(ViewIds.searchView)
              .findViewById<View>(R.id.search_close_btn)
              .let { it as ImageView }
              .setOnClickListener {
                  view
                        .findViewById<SearchView>(ViewIds.searchView)
                        .setQuery("", false)
                  searchText = ""
              }
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        FYCApplication
              .instance()
              .brainiacAnalytics
              .setScreenName("FAQ")

        (activity as? AppCompatActivity)?.supportActionBar?.title = getString(R.string.settingsFaq)

        // Sections are requested on every resume, not only the first, so returning to the screen
        // reloads the list.
        loadFaqSections(adapter!!)

        // The observer is registered here and unregistered in onPause, so each resume adds exactly
        // one registration. RecyclerView throws IllegalStateException if the same observer is
        // registered twice.
        adapter?.registerAdapterDataObserver(dataObserver)
    }

    override fun onPause() {
        adapter?.unregisterAdapterDataObserver(dataObserver)
        super.onPause()
    }

    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun d(
              positionStart: Int,
              itemCount: Int
        ) {
            // Re-applies the current search filter
            searchText = searchText
        }
    }

    private fun loadFaqSections(
          adapter: FaqListAdapter
    ) {
        // Cached and network results both reach adapter.sections through filterSections, so the list
        // can be replaced more than once; showContent ends the loading state set here.
        adapter.showLoading()

        cachedSections(adapter)
              .g(networkSections(adapter))
              .d { adapter.showContent() }
              .p(
                    { Logger.debug("Successfully fetched ${it.size} FAQ sections") },
                    { Logger.warn(it, "Failed to fetch FAQ sections") }
              )
              .addTo(disposables)
    }

    private fun cachedSections(
          adapter: FaqListAdapter
    ): p_2<List<KnowledgeBaseSection>> {
        // Uses the SupportApi built from tokenlessClient, logging its failures at error level. The
        // final lambda stores the filtered list in adapter.sections.
        return cacheService()
              .getDranoRexKnowledgeBaseSection()
              .p { Logger.error(it, "Failed to fetch FAQ sections from CACHE") }
              .A(MainScheduler.mainThread())
              .r {
                  adapter.sections = filterSections(it)
              }
              .C { emptyList() }
    }

    private fun networkSections(
          adapter: FaqListAdapter
    ): p_2<List<KnowledgeBaseSection>> {
        // Makes the same request through the onlineClient service, with failures logged at info
        // level instead.
        return onlineService()
              .getDranoRexKnowledgeBaseSection()
              .p { Logger.info(it, "Failed to fetch FAQ sections from NETWORK") }
              .A(MainScheduler.mainThread())
              .r {
                  adapter.sections = filterSections(it)
              }
    }

    // Keeps the allowed sections with only their articles carrying all required tags
    private fun filterSections(
          sections: List<KnowledgeBaseSection>
    ): List<KnowledgeBaseSection> {
        val ret = mutableListOf<KnowledgeBaseSection>()
        // Only sections with these ids are kept. The output follows the order of the input list,
        // not the order of this list.
        val allowedIds = listOf(13, 12, 14, 21)

        sections
              .filter { it.id in allowedIds }
              .forEach { section ->
                  val filteredArticles = section.articles
                        ?.filter {
                            // Null tags never match, because null == true is false. For example,
                            // tags [WBFYC, Android, iOS] pass, while [WBFYC] alone fails.
                            it.tags?.containsAll(requiredTags) == true
                        }

                  // Copying leaves the input sections unchanged. The name goes through
                  // StringUtils.clip(it, 5), and a null name stays null.
                  ret.add(
                        section.copy(
                              articles = filteredArticles,
                              name = section.name?.let { StringUtils.clip(it, 5) }
                        )
                  )
              }

        // Drops sections whose articles were null or all filtered out, such as section 12 when
        // none of its articles carries the Android tag.
        return ret.filter { !it.articles.isNullOrEmpty() }
    }

    private fun cacheService(): SupportApi {
        return FYCApplication
              .instance()
              .tokenlessClient
              .createService(SupportApi::class.java)
    }

    private fun onlineService(): SupportApi {
        return FYCApplication
              .instance()
              .onlineClient
              .createService(SupportApi::class.java)
    }
}
