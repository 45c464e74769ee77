/*
 * Lists FAQ knowledge-base sections with a search box on TV. Each onResume fetches the sections
 * from the network through SupportApi and keeps only the four known section ids and the articles
 * carrying both FYC tags. The result goes to FaqListAdapter on the main thread, and the adapter
 * shows a loading state meanwhile. Typing sets searchText, which refilters the adapter, and
 * between onResume and onPause inserted rows get the current query reapplied. Article clicks go to
 * the Callback.
 */
package com.wb.wbfyc.tvdomain.settings.faq

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.wb.brainiac.api.SupportApi
import com.wb.brainiac.model.KnowledgeBaseArticle
import com.wb.brainiac.model.KnowledgeBaseSection
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.databinding.FragmentTvFaqBinding
import com.wb.wbfyc.domain.settings.faq.FaqListAdapter
import com.wb.wbfyc.extensions.addOnQueryTextListener
import com.wb.wbfyc.extensions.addTo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import kotlin.properties.Delegates.observable
import timber.log.Timber

class TVFaqFragment : AbstractFragment<TVFaqFragment.Callback>() {

    interface Callback {
        fun onArticleClicked(article: KnowledgeBaseArticle)
    }

    private val disposables: CompositeDisposable = CompositeDisposable()
    private var myAdapter: FaqListAdapter? = null

    /**
     * Every assignment runs the adapter filter, even when the value is unchanged, and
     * searchReapplyObserver relies on that.
     */
    private var searchText: String by observable("") { _, _, newValue ->
        myAdapter?.filter?.filter(newValue)
    }

    private val binding: FragmentTvFaqBinding
        get() = _binding as FragmentTvFaqBinding

    companion object {
        const val KnowledgeBaseSectionGeneralId = 13
        const val KnowledgeBaseSectionPlaybackIssues = 14
        const val KnowledgeBaseSectionAccountIssues = 12
        const val KnowledgeBaseSectionSettingsPreferences = 21

        val KnowledgeBaseSectionTagsFYC: List<String> = listOf("WBFYC", "Android")

        fun newInstance() = TVFaqFragment()
    }

    /**
     * doFinally ends the loading state on success, error or disposal. Errors are only logged, and
     * the subscription is cleared with the view.
     */
    private fun fetchData(adapter: FaqListAdapter) {
        adapter.loadingStarted()
        val faqSections =
            showFaqOnline(adapter).doFinally { adapter.loadingFinished() }

        faqSections.subscribe(
            { Timber.d("Successfully fetched ${it.size} FAQ sections") },
            { e -> Timber.w(e, "Failed to fetch FAQ sections") }
        ).addTo(disposables)
    }

    private fun filterRelevantContent(fullKnowledgeBaseContent: List<KnowledgeBaseSection>): List<KnowledgeBaseSection> {
        val general = ArrayList<KnowledgeBaseSection>()
        // Example: a kept section whose articles are tagged only "Android" ends up with no
        // articles and is dropped by the final filter. A section with null articles is dropped the
        // same way, and null tags count as a miss.
        val generalSections = fullKnowledgeBaseContent.filter { it.id == KnowledgeBaseSectionGeneralId || it.id == KnowledgeBaseSectionAccountIssues || it.id == KnowledgeBaseSectionPlaybackIssues || it.id == KnowledgeBaseSectionSettingsPreferences }
        for (child in generalSections) {
            val articles = child.articles?.filter {
                it.tags?.containsAll(KnowledgeBaseSectionTagsFYC) ?: false
            }
            general.add(
                child.copy(
                    name = child.name,
                    articles = articles?.toMutableList()
                )
            )
        }
        return general.filter { (it.articles?.isNotEmpty()) ?: false }
    }

    private fun showFaqOnline(adapter: FaqListAdapter): Single<List<KnowledgeBaseSection>> {
        return supportServiceOnline()
            .getDranoRexKnowledgeBaseSection()
            .doOnError { Timber.i(it, "Failed to fetch FAQ sections from NETWORK") }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                // This runs on the main thread because of the observeOn above, so the adapter can
                // be updated directly.
                adapter.setSections(filterRelevantContent(it))
            }
    }

    private fun supportServiceOnline(): SupportApi {
        return FYCApplication.instance.brainiacAuthorizedOnline
            .createService(SupportApi::class.java)
    }

    override fun getMainLayoutBinding(): ViewBinding {
        return FragmentTvFaqBinding.inflate(layoutInflater)
    }

    override fun getMainLayoutResId(): Int {
        return R.layout.fragment_tv_faq
    }

    override fun initUI(view: View) {
        // Searchview config
        binding.searchView.apply {
            // Change background
            val searchViewBackground = GradientDrawable()
            searchViewBackground.setColor(ContextCompat.getColor(requireContext(), R.color.tvSettingsItemUnFocus))
            searchViewBackground.cornerRadius = 32.0f
            background = searchViewBackground
        }

        // RecyclerView config
        myAdapter = FaqListAdapter { article ->
            callback?.let {
                it.onArticleClicked(article)
            }
        }
        binding.recyclerView.adapter = myAdapter
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Sections are reloaded on every resume. The !! assumes initUI has already created
        // myAdapter.
        fetchData(myAdapter!!)

        myAdapter?.registerAdapterDataObserver(searchReapplyObserver)
    }

    override fun onPause() {
        myAdapter?.unregisterAdapterDataObserver(searchReapplyObserver)
        super.onPause()
    }

    /**
     * Reassigning searchText to itself fires the delegate, so newly inserted sections are filtered
     * by the current query.
     */
    private val searchReapplyObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            searchText = searchText
        }
    }

    override fun setListeners() {
        binding.searchView.apply {
            addOnQueryTextListener{
                // A null query leaves the previous filter in place.
                if (it != null) {
                    searchText = it
                }
            }
            setOnQueryTextFocusChangeListener { v, hasFocus ->
                val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if(hasFocus){
                    imm.showSoftInput(v.findFocus(), 0)
                }else{
                    imm.hideSoftInputFromWindow(v.applicationWindowToken, 0)
                }
            }
        }
    }
}
