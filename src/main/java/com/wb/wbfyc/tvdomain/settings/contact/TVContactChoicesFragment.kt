package com.wb.wbfyc.tvdomain.settings.contact

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.wb.brainiac.model.Choice
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment

class TVContactChoicesFragment (
    private val items: List<Choice>,
    private val onChoiceClickListener: (Choice) -> Unit
    ) : AbstractFragment<TVContactChoicesFragment.Callback>() {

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
        // List clicks are relayed to the listener given to this fragment.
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
