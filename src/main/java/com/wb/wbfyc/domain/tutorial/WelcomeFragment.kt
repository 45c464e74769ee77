/*
 * Shows the yes and no buttons of the welcome screen and forwards each tap to the host's CallBack,
 * with no other UI setup.
 */
package com.wb.wbfyc.domain.tutorial

import android.view.View

import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.databinding.FragmentWelcomeBinding

class WelcomeFragment : AbstractFragment<WelcomeFragment.CallBack>() {

    /**
     * Nothing needs preparing beyond the inflated layout, since the buttons are wired in
     * setListeners.
     */
    override fun initUI(view: View) = Unit

    override fun setListeners(){
        binding.yesButton.setOnClickListener {
            callback?.onYesClick()
        }
        binding.noButton.setOnClickListener {
            callback?.onNoClicked()
        }
    }

    interface CallBack {
        fun onNoClicked()
        fun onYesClick()
    }

    /**
     * Casts the base class's _binding to this screen's binding type.
     */
    private val binding: FragmentWelcomeBinding
        get() = _binding as FragmentWelcomeBinding

    override fun getMainLayoutBinding() = FragmentWelcomeBinding.inflate(layoutInflater)

    override fun getMainLayoutResId(): Int = R.layout.fragment_welcome

    companion object {

        fun newInstance(): WelcomeFragment {
            return WelcomeFragment()
        }
    }
}
