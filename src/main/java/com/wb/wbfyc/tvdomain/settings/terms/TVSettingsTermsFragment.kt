/*
 * Shows the terms page inside TV settings by inflating fragment_tv_settings_terms. It sets up no
 * views or listeners, and its Callback is empty.
 */
package com.wb.wbfyc.tvdomain.settings.terms

import android.view.View
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment

class TVSettingsTermsFragment : AbstractFragment<TVSettingsTermsFragment.Callback>() {

    override fun getMainLayoutResId(): Int {
        return R.layout.fragment_tv_settings_terms
    }

    override fun initUI(view: View) {

    }

    override fun setListeners() {

    }

    companion object {
        fun newInstance(): TVSettingsTermsFragment {
            return TVSettingsTermsFragment()
        }
    }


    interface Callback {

    }
}
