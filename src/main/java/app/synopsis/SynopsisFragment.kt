/*
 * Shows a title's synopsis and talents through NorvaFenAdapter, with TitlePresenter supplying the
 * data. The presenter is attached in onCreate and detached in onDestroy; initViews creates the
 * adapter and calls loadSynopsis, which shows placeholders before requesting details. The
 * TitleView callbacks then hand data to the adapter or clear its placeholders.
 */
package app.synopsis

import android.os.Bundle
import android.view.View
import app.base.CallbackFragment
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleTalent
import com.wb.wbfyc.R
import kotlinx.android.synthetic.main.fragment_episode_synopsis.*

class SynopsisFragment : CallbackFragment<SynopsisFragment.SynopsisFragmentCallback>(), TitleView {

    interface SynopsisFragmentCallback {
        fun onPlayRequested()
    }

    companion object {

        /**
         * The id travels in the arguments bundle under "titleId", read back in initViews.
         */
        fun newInstance(titleId: Long): SynopsisFragment {
            return SynopsisFragment().apply {
                arguments = Bundle().apply {
                    putLong("titleId", titleId)
                }
            }
        }
    }

    private val presenter = TitlePresenter()

    private var adapter: NorvaFenAdapter? = null

    private var titleId: Long? = null

    override val layoutResId: Int get() = R.layout.fragment_episode_synopsis

    override fun initViews(view: View) {
        adapter = NorvaFenAdapter()
        recycler_view_synopsis.adapter = adapter

        // With no arguments bundle this is null and the !! below throws; a bundle lacking the key
        // yields 0.
        titleId = arguments?.getLong("titleId")
        loadSynopsis(titleId!!)
    }

    override fun initData() {
        image_view_backdrop.setOnClickListener { onImageClick(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    private fun loadSynopsis(titleId: Long) {
        adapter?.showPlaceholders()
        presenter.loadTitleDetails(titleId)
    }

    private fun onImageClick(view: View) {
        callback?.onPlayRequested()
    }

    // Adapter calls are null-safe, so callbacks before initViews do nothing.
    override fun hideLoading() {
        adapter?.hidePlaceholders()
    }

    override fun showTalents(talentList: List<TitleTalent>) {
        adapter?.talents = talentList
    }

    override fun showTitle(title: Title) {
        adapter?.title = title
    }

}
