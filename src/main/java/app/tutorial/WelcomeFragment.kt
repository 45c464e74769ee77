/*
 * Shows the welcome screen and passes its two button taps to the host through WelcomeListener;
 * with no callback set, a tap does nothing.
 */
package app.tutorial

import android.view.View
import android.widget.Button
import app.base.CallbackFragment
import com.wb.wbfyc.R
import ids.ViewIds

/**
 * This class represents fragment displayed at welcome screen
 */
class WelcomeFragment : CallbackFragment<WelcomeFragment.WelcomeListener>() {

    /**
     * Implemented by the host; onFirstAction is triggered by the fver_main_act button and
     * onSecondAction by skip_main_act.
     */
    interface WelcomeListener {
        fun onFirstAction()

        fun onSecondAction()
    }

    companion object {
        /**
         * Get new instance of [WelcomeFragment]
         */
        fun create(): WelcomeFragment = WelcomeFragment()
    }

    override val layoutResId: Int get() = R.layout.fragment_welcome

    /**
     * Empty because both button listeners are wired in initData via requireView.
     */
    override fun initViews(view: View) {
        /* no init needed */
    }

    override fun initData() {
        requireView().findViewById<Button>(ViewIds.fver_main_act).setOnClickListener(this::onFirstButtonClick)
        requireView().findViewById<Button>(ViewIds.skip_main_act).setOnClickListener(this::onSecondButtonClick)
    }

    private fun onFirstButtonClick(@Suppress("UNUSED_PARAMETER") v: View) {
        callback?.onFirstAction()
    }

    private fun onSecondButtonClick(@Suppress("UNUSED_PARAMETER") v: View) {
        callback?.onSecondAction()
    }
}
