/*
 * Shows a searchable list of FAQ articles and reports the article the user picks to the host's
 * ArticleListener. initViews creates the FaqListAdapter, and each onResume reloads sections into
 * it from two SupportApi services built on different application clients. Both results pass
 * through filterSections before they are stored in the adapter. The search text is kept in an
 * observable property whose every assignment re-runs the adapter's filter. A data observer
 * reassigns that property so the current query also applies to newly loaded content.
 */
package faq

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.base.CallbackFragment
import app.ext.addQueryListener
import app.ext.addTo
import app.search.ui.FaqListAdapter
import cc.p_2
import com.wb.brainiac.api.SupportApi
import com.wb.brainiac.model.KnowledgeBaseArticle
import com.wb.brainiac.model.KnowledgeBaseSection
import com.wb.wbfyc.R
import com.wb.wbfyc.app.FYCApplication
import res.ViewIds
import kotlin.properties.Delegates.observable

class FaqFragment : CallbackFragment<FaqFragment.ArticleListener>() {

    /**
     * Created in initViews; onResume uses it with !!, so initViews must run before the first
     * resume.
     */
    private var adapter: FaqListAdapter? = null

    /**
     * Holds the adapter that already received the data observer, so each adapter instance gets
     * exactly one.
     */
    private var observedAdapter: FaqListAdapter? = null

    private val disposables = gc.a_2()

    /**
     * Delegates.observable calls the block on every assignment, even when the value is unchanged,
     * and the self-assignment in onResume relies on this.
     */
    private var searchText: String by observable("") { _, _, newValue ->
        adapter?.filter?.filter(newValue)
    }

    interface ArticleListener {
        fun onArticleClick(article: KnowledgeBaseArticle)
    }

    companion object {

        /**
         * An article is kept only if its tags include both of these values.
         */
        private val requiredTags = listOf(
            "WBFYC", "Android"
        )

        fun create(): FaqFragment {
            return FaqFragment()
        }
    }

    override val layoutResId: Int
        get() = R.layout.fragment_tv_faq

    override fun initViews(view: View) {
        // If no callback is attached, clicks are dropped.
        adapter = FaqListAdapter { callback?.onArticleClick(it) }.also {
            view.findViewById<RecyclerView>(ViewIds.recyclerView).adapter = it
        }
    }

    override fun initData() {
        view?.findViewById<SearchView>(ViewIds.searchView)?.let { searchView ->
            searchView.addQueryListener {
                // Null query values are skipped, so the last non-null text stays in effect.
                it?.also { searchText = it }
            }
            searchView.setOnQueryTextFocusChangeListener{ queryView, hasFocus ->
                onSearchFocusChanged(searchView, queryView, hasFocus)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume shows the loading state and fetches again, even when sections are already
        // present.
        loadSections(adapter!!)
        // The check uses reference identity. A recreated view brings a new adapter that still
        // needs the observer, while repeated resumes on the same adapter skip it.
        if (observedAdapter !== adapter) {
            adapter?.D(object : RecyclerView.AdapterDataObserver() {
                override fun d(positionStart: Int, itemCount: Int) {
                    // re-apply the current search text to the updated content
                    searchText = searchText
                }
            })
            observedAdapter = adapter
        }
    }

    override fun onDestroyView() {
        disposables.e()
        super.onDestroyView()
    }

    private fun loadSections(adapter: FaqListAdapter) {
        // The block passed to d later returns the adapter to showContent.
        adapter.showLoading()
        val disposable = loadSectionsFromCache(adapter)
                .g(loadSectionsFromNetwork(adapter))
                .d { adapter.showContent() }
                .p(
                        {
                            bf.a_2.a.a("Successfully fetched ${it.size} FAQ sections")
                        },
                        {
                            bf.a_2.a.r(it, "Failed to fetch FAQ sections")
                        }
                )
        // The subscription is stored in disposables, and onDestroyView calls e() on them.
        disposable.addTo(disposables)
    }

    /**
     * Keeps only the supported sections, limits their articles to those carrying all required tags,
     * adjusts each section name and drops the sections left without articles.
     */
    private fun filterSections(sections: List<KnowledgeBaseSection>): List<KnowledgeBaseSection> {
        val requiredSections = mutableListOf<KnowledgeBaseSection>()
        for (section in sections) {
            // Only sections whose id is one of the four listed values pass; any other id is
            // discarded before tag filtering.
            when (section.id) {
                13,
                12,
                14,
                21 -> requiredSections.add(section)
            }
        }
        // copy keeps the rest of each section unchanged and replaces only articles and name.
        return requiredSections.map { section ->
            section.copy(
                    articles = section.articles?.filter {
                        // Null tags count as not matching. For example, tags [WBFYC, Android, iOS]
                        // pass, while [WBFYC] or null drop the article.
                        it.tags?.containsAll(requiredTags) ?: false
                    },
                    name = section.name?.let { vd.l_2.B0(it, 5) }
            )
        }.filterNot {
            it.articles.isNullOrEmpty() // exclude any section without any article
        }
    }

    private fun onSearchFocusChanged(searchView: SearchView, queryView: View, hasFocus: Boolean) {
        // Focus gained shows the soft keyboard for the focused query field, and focus lost hides
        // it for that window.
        val imm = searchView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        if (hasFocus)
            imm.showSoftInput(queryView.findFocus(), 0)
        else
            imm.hideSoftInputFromWindow(queryView.applicationWindowToken, 0)
    }

    private fun loadSectionsFromCache(adapter: FaqListAdapter): p_2<List<KnowledgeBaseSection>> {
        return createCachedSupportService()
                .getDranoRexKnowledgeBaseSection()
                .p {
                    bf.a_2.a.c(it, "Failed to fetch FAQ sections from CACHE")
                }
                .A(fc.a_2.b())
                .r {
                    // Cached sections are filtered like network sections before they replace the
                    // adapter's list.
                    adapter.sections = filterSections(it)
                }
                .C {
                    // if we don't have a cached response, create an empty one
                    emptyList<KnowledgeBaseSection>()
                }
    }

    private fun loadSectionsFromNetwork(adapter: FaqListAdapter): p_2<List<KnowledgeBaseSection>> {
        return createOnlineSupportService()
                .getDranoRexKnowledgeBaseSection()
                .p {
                    bf.a_2.a.k(it, "Failed to fetch FAQ sections from NETWORK")
                }
                .A(fc.a_2.b())
                .r {
                    // Network results overwrite whatever the adapter currently holds, including
                    // sections set from the cache.
                    adapter.sections = filterSections(it)
                }
    }

    /**
     * Built from tokenlessClient, while the online service uses onlineClient; otherwise the two
     * factories are identical.
     */
    private fun createCachedSupportService(): SupportApi {
        return FYCApplication.instance.tokenlessClient.createService(SupportApi::class.java)
    }

    private fun createOnlineSupportService(): SupportApi {
        return FYCApplication.instance.onlineClient.createService(SupportApi::class.java)
    }
}
