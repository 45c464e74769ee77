/*
 * Wires the tutorial pager to its page indicator. It turns both the close control and the
 * adapter's done button into the host's onCloseClick, so the activity handles the two the same
 * way.
 */
package com.wb.wbfyc.domain.tutorial

import android.view.View

import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.databinding.FragmentTutorialBinding

class TutorialFragment : AbstractFragment<TutorialFragment.Callback>(), TutorialAdapter.CallBack {

    private lateinit var tutorialAdapter: TutorialAdapter

    override fun initUI(view: View) {
        tutorialAdapter = TutorialAdapter(view.context, this)
        binding.viewpager.adapter = tutorialAdapter
        binding.indicator.setViewPager(binding.viewpager)
    }

    override fun onDoneClicked() {
        // callback is a nullable call, so the tap does nothing when it is null.
        callback?.onCloseClick()
    }

    override fun setListeners() {
        binding.close.setOnClickListener {
            callback?.onCloseClick()
        }
    }

    interface Callback {
        fun onCloseClick()
    }

    /**
     * Casts the base class's _binding to this screen's binding type, so it only works while that
     * holds a FragmentTutorialBinding.
     */
    private val binding: FragmentTutorialBinding
        get() = _binding as FragmentTutorialBinding

    override fun getMainLayoutBinding() = FragmentTutorialBinding.inflate(layoutInflater)

    override fun getMainLayoutResId(): Int = R.layout.fragment_tutorial

    companion object {

        fun newInstance(): TutorialFragment {
            return TutorialFragment()
        }
    }
}
