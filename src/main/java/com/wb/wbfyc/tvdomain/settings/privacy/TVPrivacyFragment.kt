/*
 * Supplies the TV privacy policy screen. It only inflates fragment_tv_privacy_policy, sets up no
 * views or listeners, and its Callback asks nothing of a host.
 */
package com.wb.wbfyc.tvdomain.settings.privacy

import android.view.View
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment

class TVPrivacyFragment : AbstractFragment<TVPrivacyFragment.Callback>() {

    override fun getMainLayoutResId(): Int {
        return R.layout.fragment_tv_privacy_policy
    }

    override fun initUI(view: View) {

    }

    override fun setListeners() {

    }

    companion object {
        fun newInstance(): TVPrivacyFragment {
            return TVPrivacyFragment()
        }
    }


    interface Callback {

    }
}
