/*
 * Shows an episode's synopsis and talents in a RecyclerView and acts as the view for
 * EpisodeSynopsisPresenter. The presenter is attached in onCreate and detached in onDestroy.
 * initUI creates the adapter, reads the title id from the arguments and starts loading, after
 * which presenter callbacks push the title, the talents and the end of loading into the adapter.
 */
package com.wb.wbfyc.domain.title.tv.episode_synopsis

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.viewbinding.ViewBinding

import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleTalent
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.databinding.FragmentEpisodeSynopsisBinding

import timber.log.Timber

class EpisodeSynopsisFragment : AbstractFragment<EpisodeSynopsisFragment.Callback>(), EpisodeSynopsisView {

    private val presenter = EpisodeSynopsisPresenter()

    /**
     * Casts the base class's _binding to this screen's binding type.
     */
    private val binding get() = _binding as FragmentEpisodeSynopsisBinding

    /**
     * Null until initUI, so presenter callbacks that arrive earlier do nothing.
     */
    private var adapter: EpisodeSynopsisAdapter? = null
    private var titleId: Long? = null

    companion object {
        private const val ArgTitleId = "titleId"

        /**
         * Passes the title id through the arguments; initUI reads it back with a !! that throws
         * when no arguments are set.
         */
        fun newInstance(titleId: Long) = EpisodeSynopsisFragment().apply {
            arguments = Bundle().apply { putLong(ArgTitleId, titleId) }
        }

    }

    override fun getMainLayoutBinding(): ViewBinding = FragmentEpisodeSynopsisBinding.inflate(layoutInflater)

    override fun getMainLayoutResId(): Int = R.layout.fragment_episode_synopsis

    override fun getMvpContext(): Context = requireContext()

    override fun initUI(view: View) {
        adapter = EpisodeSynopsisAdapter()

        binding.recyclerView.adapter = adapter

        titleId = arguments?.getLong(ArgTitleId)

        fetchData(titleId!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter.attachMvpView(this)
    }

    override fun onDestroy() {
        presenter.detachMvpView()
        super.onDestroy()
    }

    override fun onError(throwable: Throwable?) {
        Timber.w(throwable)
    }

    override fun onLoadingFinished() {
        adapter?.loadingFinished()
    }

    override fun onTalentList(talentList: List<TitleTalent>) {
        adapter?.talents = talentList
    }

    override fun onTitle(title: Title) {
        adapter?.title = title
    }

    override fun setListeners() {
        binding.close.setOnClickListener{
            callback?.closeEpisodeSysnopsis()
        }
    }

    private fun fetchData(titleId: Long) {
        // The placeholders go up before the request, so skeleton rows show while it runs.
        adapter?.loadingStarted()
        presenter.fetchData(titleId)
    }

    interface Callback {
        fun closeEpisodeSysnopsis()
    }
}
