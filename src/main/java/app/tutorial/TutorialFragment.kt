package app.tutorial

import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import app.base.CallbackFragment
import com.wb.wbfyc.R
import ids.ViewIds
import me.relex.circleindicator.CircleIndicator

/**
 * This class represents fragment displayed at tutorial
 */
class TutorialFragment : CallbackFragment<TutorialFragment.Listener>(), TutorialPagerAdapter.OnFinishListener {

    /**
     * Listener for events related to this fragment.
     *
     * onSkip is invoked when skip button is clicked
     */
    interface Listener {
        fun onSkip()
    }

    companion object {
        /**
         * Get new instance of [TutorialFragment]
         */
        fun create(): TutorialFragment = TutorialFragment()
    }

    override val layoutResId: Int get() = R.layout.fragment_tutorial

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    private var pagerAdapter: TutorialPagerAdapter? = null

    override fun initViews(view: View) {
        pagerAdapter = TutorialPagerAdapter(view.context, this)
        // The adapter is created on the line above, so getAdapter is not null here.
        requireView().findViewById<ViewPager>(ViewIds.pager).adapter = getAdapter()
        // The indicator reads the pager's adapter, so it is attached after the adapter is set.
        requireView().findViewById<CircleIndicator>(ViewIds.circle_indicator)
            .setViewPager(requireView().findViewById<ViewPager>(ViewIds.pager))
    }

    override fun initData() {
        requireView().findViewById<ImageView>(ViewIds.skip).setOnClickListener(this::onSkipButtonClick)

    }
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    /**
     * Returns adapter for tutorial pages.
     */
    fun getAdapter() = pagerAdapter

    /**
     * Called when skip button is clicked.
     *
     * @param v skip button view instance
     */
    private fun onSkipButtonClick(@Suppress("UNUSED_PARAMETER") v: View) {
        // callback is nullable. With no listener attached, the click is dropped.
        callback?.onSkip()
    }

    /**
     * Called when [TutorialPagerAdapter.OnFinishListener.onSkip] is called.
     */
    override fun onSkip() {
        // The last-page button ends in the same listener call as the skip image, so both paths
        // finish the tutorial the same way.
        callback?.onSkip()
    }
}
