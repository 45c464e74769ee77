/*
 * Spinner-style string adapter whose position 0 acts as a placeholder: it cannot be selected and
 * is drawn in a golden color, while every other row keeps the text colors its view had originally.
 */
package app.ui

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.wb.wbfyc.R

/**
 * An adapter that displays its first item as disabled
 */
class DisabledFirstItemAdapter(context: Context, resource: Int) :
    ArrayAdapter<String>(context, resource) {
    /**
     * The original colors are captured from the first view seen and reused, because a recycled
     * view may still carry the golden color from position 0 and must be reset.
     */
    private var defaultTextColors: ColorStateList? = null

    override fun isEnabled(position: Int): Boolean {
        // Disable the first item
        return position != 0
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent)
        val tv = view as TextView
        val defaults = defaultTextColors ?: tv.textColors.also { defaultTextColors = it }
        if (position == 0) {
            // Highlight the first item
            tv.setTextColor(ContextCompat.getColor(parent.context, R.color.golden))
        } else {
            tv.setTextColor(defaults)
        }
        return view
    }
}
