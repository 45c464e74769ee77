/*
 * Shows a bottom sheet of environment options and reports the option the user picks. `newInstance`
 * stores the current selection in the fragment arguments. `onCreateView` tints the matching option
 * and wires a click handler on every option row. A click reaches the `Callback` registered through
 * `setListener` only when the picked option differs from the stored one, and the sheet then
 * closes.
 */
package com.wb.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.wb.brainiac.R

class EnvSelectionSheet : BottomSheetDialogFragment() {

    /**
     * Held only in this field, so while it is null a tap just closes the sheet.
     */
    private var listener: Callback? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val parentView = inflater.inflate(R.layout.sheet_env_selection, container, false)
        val bottomSheetDialog = dialog as BottomSheetDialog
        // Opens the sheet fully expanded rather than at its default peek height.
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        val optionsBox = parentView.findViewById<ViewGroup>(R.id.envSheetBox)

        // Every child except the title and divider is cast to `TextView`, so any other kind of
        // child view here would throw `ClassCastException`.
        for (view in optionsBox.children) {
            when (view.id) {
                R.id.sheet_title, R.id.divider -> { /* ignore */
                }
                else -> {
                    val tv = (view as TextView)
                    val option = tv.text.toString()
                    // A row matches by its visible text, so with "QA" stored as the selection, the
                    // row reading "QA" is drawn in gold.
                    if (option == arguments?.getString(selectedEnvKey)) {
                        tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.gold_full))
                    }

                    tv.setOnClickListener {
                        // Tapping the already selected option sends no callback, and with no
                        // arguments every tap is reported.
                        if (arguments == null || arguments?.getString(selectedEnvKey) != (it as TextView).text.toString()) {
                            listener?.handleEnvSelection((it as TextView).text.toString())
                        }
                        // The sheet closes on every tap, even after the host's state has been
                        // saved.
                        dismissAllowingStateLoss()
                    }
                }
            }
        }

        return parentView
    }

    fun setListener(envListener: Callback) {
        this.listener = envListener
    }

    fun show(supportFragmentManager: FragmentManager) {
        show(supportFragmentManager, "bottom_sheet")
    }

    interface Callback {
        fun handleEnvSelection(env: String)
    }

    companion object {
        private const val selectedEnvKey = "selectedEnvId"

        fun newInstance(selectedEnv: String): EnvSelectionSheet {
            val newSheet = EnvSelectionSheet()
            val args = Bundle()
            args.putString(selectedEnvKey, selectedEnv)
            newSheet.arguments = args
            return newSheet
        }
    }
}
