/*
 * Wraps the inflated separator row shown between synopsis sections in a RecyclerView, created
 * through the companion factory.
 */
package norvafen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.wb.wbfyc.R

class SectionSeparatorViewHolder(
    containerView: View,
) : RecyclerView.ViewHolder(containerView) {
    private val views = mutableMapOf<Int, View>()

    companion object Factory {
        fun create(parent: ViewGroup): SectionSeparatorViewHolder {
            // The parent supplies the context and layout parameters; false keeps the inflated view
            // detached so the RecyclerView can attach it when it lays out the row.
            return SectionSeparatorViewHolder(
                LayoutInflater.from(
                    parent.context
                ).inflate(
                    R.layout.item_title_synopsis_separator,
                    parent,
                    false
                )
            )
        }
    }
}
