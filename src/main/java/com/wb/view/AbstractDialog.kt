/*
 * Wraps an AlertDialog around a caller's view binding and styles it at construction. The root gets
 * a rounded, tinted background, and the first NestedScrollView in the layout, if there is one,
 * gets a background rounded only at the bottom plus dp-based padding. Construction also sets the
 * dismiss callback, a transparent window and the content view. show() then opens the dialog and
 * sizes its window to a fraction of the screen. Subclasses change the look through the open
 * values, which init reads.
 */
package com.wb.view

import android.app.AlertDialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.StyleRes
import androidx.core.view.allViews
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.wb.brainiac.R
import com.wb.extension.dpToPx

/**
 * The dialog defaults to one built with the given style, but a caller may pass a prebuilt
 * AlertDialog instead.
 */
abstract class AbstractDialog(
    private val context: Context,
    private val binding: ViewBinding,
    private val onDismiss: () -> Unit = {},
    @StyleRes private val style: Int = R.style.TVAbstractDialogCompact,
    val dialog: AlertDialog = AlertDialog.Builder(
        context,
        style
    ).create()
) {

    open val bottomPadding: Int = 0
    open val sheetBackgroundColor = R.color.light_twentieth
    open val scrollBackgroundColor = android.R.color.transparent
    open val backgroundAlpha: Int = 230
    // Applied to both screen dimensions in show(); on a 1080×2400 px display, 0.9 gives a 972×2160
    // px window.
    open val sizeRatio = 0.9
    open val horizontalPadding: Int = 0
    open val topPadding: Int = 0

    // Open values are read here, inside the base constructor, before any subclass initializers
    // have run, so subclasses override them with getters, not initializers.
    init {
        val background = GradientDrawable().apply {
            // A single cornerRadius rounds all four corners by 24 dp.
            cornerRadius = dpToPx(24, context).toFloat()
            setColor(context.getColor(sheetBackgroundColor))
            alpha = backgroundAlpha
        }

        with(binding.root) {
            setBackground(background)

            // Search for a NestedScrollView in the binding's root layout, if found, apply settings to it
            binding.root.allViews.firstOrNull { view ->
                view is NestedScrollView
            }?.let { nestedScrollView ->
                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    alpha = backgroundAlpha
                    setColor(nestedScrollView.context.getColor(scrollBackgroundColor))
                    // Only the last two x/y pairs, for the bottom-right and bottom-left corners,
                    // are nonzero, so the scroll area's bottom matches the dialog's rounded lower
                    // corners.
                    cornerRadii = floatArrayOf(
                        0f,
                        0f,
                        0f,
                        0f,
                        dpToPx(24, nestedScrollView.context).toFloat(),
                        dpToPx(24, nestedScrollView.context).toFloat(),
                        dpToPx(24, nestedScrollView.context).toFloat(),
                        dpToPx(24, nestedScrollView.context).toFloat()
                    )
                }.let { itemBackground ->
                    nestedScrollView.background = itemBackground
                }

                // The padding values are in dp and converted to pixels with the scroll view's
                // context.
                nestedScrollView.setPadding(
                    dpToPx(horizontalPadding, nestedScrollView.context),
                    dpToPx(topPadding, nestedScrollView.context),
                    dpToPx(horizontalPadding, nestedScrollView.context),
                    dpToPx(bottomPadding, nestedScrollView.context)
                )
            }
        }

        with(dialog) {
            setOnDismissListener { onDismiss() }
            // A transparent window background leaves the root's rounded drawable as the only
            // visible frame.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setView(binding.root)
            setCancelable(true)
        }
    }

    fun show() {
        dialog.show()
        // Resources.getSystem() reports the whole display, independent of the context passed in.
        val metrics = Resources.getSystem().displayMetrics
        dialog.window?.let { window ->
            window.setLayout(
                (metrics.widthPixels * sizeRatio).toInt(),
                (metrics.heightPixels * sizeRatio).toInt()
            )
        }
    }
}
