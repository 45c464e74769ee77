package com.wb.wbfyc.tvdomain.settings.contact

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.wb.brainiac.model.Choice
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment

class TVContactChoicesFragment : AbstractFragment<TVContactChoicesFragment.Callback>() {

    companion object {
        /** Key of the fragment result, and of its Choice, that a picked topic is sent under. */
        const val ResultChoice = "choice"
        private const val ArgItems = "items"

        fun newInstance(items: List<Choice>) = TVContactChoicesFragment().apply {
            arguments = Bundle().apply { putParcelableArrayList(ArgItems, ArrayList(items)) }
        }
    }

    private val items: List<Choice>
        get() = requireArguments().getParcelableArrayList<Choice>(ArgItems).orEmpty()

    /**
     * The picked topic goes to the fragment that opened this one as a fragment result, which
     * reaches it also after the activity was recreated, and the list leaves the back stack.
     */
    private val onChoiceClickListener: (Choice) -> Unit = { choice ->
        parentFragmentManager.setFragmentResult(ResultChoice, Bundle().apply { putParcelable(ResultChoice, choice) })
        parentFragmentManager.popBackStack()
    }

    private var childManager: FragmentManager? = null
    private var fragmentTrasition: FragmentTransaction? = null
    private var choiceListFragment: TVContactChoiceListFragment? = null

    override fun getMainLayoutResId(): Int {
        return R.layout.fragment_tv_main_choice
    }

    /**
     * Puts the list fragment into R.id.choiceList through the child fragment manager, so it lives
     * and dies with this fragment.
     */
    override fun initUI(view: View) {
        childManager = childFragmentManager
        fragmentTrasition = childManager?.beginTransaction()
        // List clicks are relayed to onChoiceClickListener.
        choiceListFragment = TVContactChoiceListFragment(
            items = items,
            onChoiceClickListener = { choice ->
                this.onChoiceClickListener(choice)
            }
        )
        choiceListFragment?.run {
            fragmentTrasition?.replace(
                R.id.choiceList,
                this
            )
        }
        fragmentTrasition?.commit()
    }

    override fun setListeners() {
    }

    interface Callback
}
