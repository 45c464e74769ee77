package com.wb.wbfyc.domain.title.tv

import android.view.View

import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment

/**
 * Fragment that only shows the empty item layout.
 */
class EmptyFragment : AbstractFragment<EmptyFragment.Callback>() {

    companion object {
        fun newInstance() = EmptyFragment()
    }

    /**
     * Parent activity communication interface, which should be used by this Fragment.
     */
    interface Callback

    override fun getMainLayoutResId(): Int = R.layout.item_empty

    /**
     * The layout is static, so no views are bound and no listeners are set.
     */
    override fun initUI(view: View) {

    }

    override fun setListeners() {}
}
