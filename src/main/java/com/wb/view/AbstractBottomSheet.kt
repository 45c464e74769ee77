/*
 * Provides a base bottom-sheet fragment that inflates a subclass's view binding, paints a
 * rounded-top background on the view with id sheetRoot, opens the sheet expanded and clears the
 * container's own background so only that painted shape shows. Subclasses supply getBinding;
 * onCreateView stores the result in _binding and onDestroyView clears it, so subclasses may read
 * _binding only between those two calls. show(manager) keeps a second copy from being added while
 * one is visible.
 */
package com.wb.view

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.wb.brainiac.R
import com.wb.extension.dpToPx

abstract class AbstractBottomSheet : BottomSheetDialogFragment() {

    var _binding: ViewBinding? = null

    open val backgroundColor: Int = R.color.dark_quarter
    open val backgroundAlpha: Int = 255

    abstract fun getBinding(): ViewBinding

    fun show(manager: FragmentManager) {
        val addedFragment = manager.findFragmentByTag(TAG)
        // All subclasses share one tag, so a visible sheet of any subclass blocks this one; a
        // fragment that is added but not visible does not block it.
        if (addedFragment != null && addedFragment.isVisible) return
        show(manager, TAG)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = getBinding()

        // If the layout has no ConstraintLayout with id sheetRoot, no background is set.
        _binding?.root
            ?.findViewById<ConstraintLayout>(R.id.sheetRoot)?.let { root ->
                val background = GradientDrawable().apply {
                    // The array holds x/y radius pairs for the top-left, top-right, bottom-right
                    // and bottom-left corners, so the first four values round only the top corners
                    // by 25 dp.
                    cornerRadii = floatArrayOf(
                        dpToPx(25, root.context).toFloat(),
                        dpToPx(25, root.context).toFloat(),
                        dpToPx(25, root.context).toFloat(),
                        dpToPx(25, root.context).toFloat(),
                        0f, 0f, 0f, 0f
                    )
                    setColor(root.context.getColor(backgroundColor))
                    // Alpha runs from 0 to 255, so the default of 255 is fully opaque.
                    alpha = backgroundAlpha
                }

                root.background = background
            }

        // The fragment's dialog already exists when onCreateView runs. (Its 95% height cap,
        // BottomSheetBehavior.maxHeight, needs material 1.5; the build links material 1.4.0.)
        val d = dialog as BottomSheetDialog
        d.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        return _binding?.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (view.parent as View).apply {
            // Clearing the container's tint and color lets the rounded corners painted on
            // sheetRoot show through instead of a square default background.
            setBackgroundTintMode(PorterDuff.Mode.CLEAR)
            setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT))
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    companion object {
        private const val TAG = "abstract_sheet"
    }
}
