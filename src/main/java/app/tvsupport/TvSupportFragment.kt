/*
 * Fragment that shows only the fragment_tv_support layout, with no view setup, data loading or
 * callback use of its own; newInstance just calls the constructor.
 */
package app.tvsupport

import android.view.View
import app.base.CallbackFragment
import com.wb.wbfyc.R

class TvSupportFragment : CallbackFragment<Any>() {

    override val layoutResId: Int get() = R.layout.fragment_tv_support

    override fun initViews(view: View) {
    }

    override fun initData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun newInstance(): TvSupportFragment = TvSupportFragment()
    }
}
