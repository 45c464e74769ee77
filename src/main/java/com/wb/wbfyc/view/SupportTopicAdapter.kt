/*
 * Fills a spinner with strings whose first entry works as a header. Position 0 is disabled and
 * drawn in golden in the dropdown, while every other row gets the view's original text colors.
 */
package com.wb.wbfyc.view

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.wb.wbfyc.R

class SupportTopicAdapter(context: Context, resource: Int) : ArrayAdapter<String>(context, resource) {

    private var defaultTextColors: ColorStateList? = null

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent)
        val textView = view as TextView
        // Captured once from the first dropdown view, so recycled views that were tinted golden
        // can be reset.
        val defaults = defaultTextColors ?: textView.textColors.also { defaultTextColors = it }
        if (position == 0) {
            textView.setTextColor(ContextCompat.getColor(parent.context, R.color.golden))
        } else {
            textView.setTextColor(defaults)
        }
        return view
    }

    override fun isEnabled(position: Int) = position != 0
}
