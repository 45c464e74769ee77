/*
 * Music tab that only supplies the fragment_music layout. Its Callback is empty, initUI and
 * setListeners do nothing, and newInstance passes no arguments.
 */
package com.wb.wbfyc.domain.title.tv.music

import android.view.View
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment

class TVMusicTabFragment : AbstractFragment<TVMusicTabFragment.Callback>() {
    interface Callback

    companion object {
        fun newInstance(): TVMusicTabFragment {
            val f = TVMusicTabFragment()
            return f
        }
    }

    override fun getMainLayoutResId(): Int {
        return R.layout.fragment_music
    }

    override fun initUI(view: View) {

    }

    override fun setListeners() {

    }


}
