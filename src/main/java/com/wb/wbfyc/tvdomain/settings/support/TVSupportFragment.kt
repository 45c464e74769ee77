/*
 * Shows the TV support screen. When the UI is set up, each direct LinearLayout child of
 * call_container gets a rounded background in the unfocused settings colour. There are no
 * listeners, and the Callback is empty.
 */
package com.wb.wbfyc.tvdomain.settings.support

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment

class TVSupportFragment : AbstractFragment<TVSupportFragment.Callback>() {

    override fun getMainLayoutResId(): Int {
        return R.layout.fragment_tv_support
    }

    override fun initUI(view: View) {
        val container = view.findViewById<ViewGroup>(R.id.call_container)

        container.children.forEach { child ->
            if(child is LinearLayout) {
                // Each row gets its own drawable instead of sharing one instance. Children of
                // other types keep the background from their layout.
                val background = GradientDrawable().apply {
                    setColor(ContextCompat.getColor(requireContext(), R.color.tvSettingsItemUnFocus))
                    cornerRadius = 5.0f
                }

                child.background = background
            }
        }
    }

    override fun setListeners() {

    }

    companion object {
        fun newInstance(): TVSupportFragment {
            return TVSupportFragment()
        }
    }


    interface Callback {

    }
}
