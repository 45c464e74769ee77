/*
 * Lists FAQ articles behind a search box. On each resume it fetches knowledge base sections from
 * the support service, keeps four section ids and only articles tagged both WBFYC and Android, and
 * passes the result to FaqListAdapter. Query text reaches the adapter's filter through searchText.
 * An adapter data observer reassigns searchText whenever rows are inserted, so a refreshed list
 * stays filtered. Article taps are forwarded to the host's Callback.
 */
package com.wb.wbfyc.domain.settings.faq

import resources.Strings

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.wb.brainiac.api.SupportApi
import com.wb.brainiac.model.KnowledgeBaseArticle
import com.wb.brainiac.model.KnowledgeBaseSection
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractAppCompatActivity
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.databinding.FragmentSettingsFaqBinding
import com.wb.wbfyc.extensions.addOnQueryTextListener
import com.wb.wbfyc.extensions.addTo
import com.wb.wbfyc.extensions.ifNotNull
import com.wb.wbfyc.extensions.titleCaseFirstChar

import timber.log.Timber

import kotlin.properties.Delegates

class FaqFragment : AbstractFragment<FaqFragment.Callback>() {

    override fun getMainLayoutResId() = R.layout.fragment_settings_faq

    private val binding get() = _binding as FragmentSettingsFaqBinding

    var myAdapter: FaqListAdapter? = null

    /**
     * Every assignment runs the adapter filter, even when the value is unchanged; the reapply
     * observer relies on this.
     */
    private var searchText: String by Delegates.observable("") { _, _, newValue -> myAdapter?.filter?.filter(newValue) }

    override fun getMainLayoutBinding(): ViewBinding {
        return FragmentSettingsFaqBinding.inflate(layoutInflater)
    }

    override fun initUI(view: View) {
        // Gives the search box a rounded gray background with a 32-pixel corner radius.
        binding.searchView.background = GradientDrawable().also { gd ->
            gd.setColor(ContextCompat.getColor(requireContext(), R.color.graniteGray))
            gd.cornerRadius = 32f
        }

        // Taps are forwarded to the host callback and do nothing if no callback is attached.
        myAdapter = FaqListAdapter { article ->
            callback?.onArticleClicked(article)
        }

        binding.recyclerView.adapter = myAdapter

        binding.searchView.addOnQueryTextListener {
            // Null query text is ignored, so searchText keeps its last value.
            it?.let { newText -> searchText = newText }
        }

        // set "x" callback on search view to clear the query
        val closeButton = binding.searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)
        // Clears both the box, without submitting, and searchText, so the adapter filter is reset
        // to an empty query.
        closeButton.setOnClickListener {
            binding.searchView.setQuery("", false) // clear the search view
            searchText = ""
        }
    }

    private val disposables = CompositeDisposable()

    // reapply the search text after the list view is populated
    private val searchReapplyObserver = object : RecyclerView.AdapterDataObserver() {
        // The self-assignment fires the observable delegate, which filters the newly inserted rows
        // with the current query.
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            searchText = searchText
        }
    }

    override fun onPause() {
        // This pairs with the registration in onResume. Registering the same observer twice
        // throws, so each pause must undo the last resume.
        myAdapter?.unregisterAdapterDataObserver(searchReapplyObserver)
        super.onPause()
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        FYCApplication.instance.brainiacAnalytics.setScreenName("FAQ")
        (activity as? AbstractAppCompatActivity)?.setToolbarTitle(
            getString(Strings.faqTitle).lowercase().titleCaseFirstChar()
        )

        // Reloads on every resume. myAdapter is set in initUI, and the !! throws if it is still
        // null.
        fetchData(myAdapter!!)

        // reapply the search text after the list view is populated
        myAdapter?.registerAdapterDataObserver(searchReapplyObserver)
    }

    /**
     * The request is bracketed by loadingStarted and loadingFinished, and doFinally runs the
     * latter on success, error or disposal. Errors are only logged, and the subscription is
     * dropped when the view is destroyed.
     */
    private fun fetchData(adapter: FaqListAdapter) {
        adapter.loadingStarted()

        showFaqOnline(adapter).doFinally {
            adapter.loadingFinished()
        }.subscribe(
            { faqs -> Timber.d("Successfully fetched ${faqs.size} FAQ sections") },
            { e -> Timber.w(e, "Failed to fetch FAQ sections") }
        ).addTo(disposables)
    }

    /**
     * Errors are logged here and again in fetchData's subscriber. On success, the adapter receives
     * the filtered sections before the subscriber logs the raw section count.
     */
    private fun showFaqOnline(adapter: FaqListAdapter) =
        supportServiceOnline().getDranoRexKnowledgeBaseSection()
            .doOnError { e ->
                Timber.i(e, "Failed to fetch FAQ sections from NETWORK")
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { faqs ->
                adapter.setSections(filterRelevantContent(faqs))
            }

    /**
     * Keeps sections whose id is 12, 13, 14 or 21, then keeps only articles whose tags include
     * both entries of KnowledgeBaseSectionTagsFYC. For example, tags [WBFYC, Android, Billing]
     * pass, while [WBFYC] or null fail. Sections left with a null or empty article list are
     * dropped.
     */
    private fun filterRelevantContent(faqs: List<KnowledgeBaseSection>): List<KnowledgeBaseSection> {
        val filteredSections = faqs.filter {
            it.id in listOf(
                KnowledgeBaseSectionGeneralId,
                KnowledgeBaseSectionPlaybackIssues,
                KnowledgeBaseSectionAccountIssues,
                KnowledgeBaseSectionSettingsPreferences
            )
        }.map { section ->
            val filteredArticles = section.articles?.filter {
                it.tags?.containsAll(KnowledgeBaseSectionTagsFYC) == true
            }

            // copy returns a new section in which only the article list is replaced; name is
            // passed through unchanged.
            section.copy(
                articles = filteredArticles,
                name = section.name
            )
        }.filter {
            !it.articles.isNullOrEmpty()
        }

        return filteredSections
    }

    /**
     * createService is called again on every fetch.
     */
    private fun supportServiceOnline() = FYCApplication.instance.brainiacAuthorizedOnline.createService(SupportApi::class.java)

    override fun setListeners() {}

    interface Callback {
        fun onArticleClicked(article: KnowledgeBaseArticle)
    }

    private fun launchArticleFragment(article: KnowledgeBaseArticle) {
        ifNotNull(activity?.supportFragmentManager, article.contents) { fragmentManager, content ->
            val fragment = ArticleFragment.newInstance(article.title, content)
            fragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, fragment, "article_${article.id}")
                .addToBackStack(null)
                .commit()
        }
    }

    companion object {
        /**
         * These are the only section ids that filterRelevantContent keeps.
         */
        const val KnowledgeBaseSectionGeneralId = 13
        const val KnowledgeBaseSectionPlaybackIssues = 14
        const val KnowledgeBaseSectionAccountIssues = 12
        const val KnowledgeBaseSectionSettingsPreferences = 21
        /**
         * An article needs both tags; their order and any extra tags do not matter.
         */
        val KnowledgeBaseSectionTagsFYC = listOf("WBFYC", "Android")

        fun newInstance(): FaqFragment {
            return FaqFragment()
        }
    }
}
