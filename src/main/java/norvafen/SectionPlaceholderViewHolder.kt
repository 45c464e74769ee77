/*
 * Wraps the inflated placeholder row for a RecyclerView of synopsis items, and its factory builds
 * each holder from the parent group's context.
 */
package norvafen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.wb.wbfyc.R

class SectionPlaceholderViewHolder(
    containerView: View,
) : RecyclerView.ViewHolder(containerView) {
    private val views = mutableMapOf<Int, View>()

    companion object Factory {
        fun create(parent: ViewGroup): SectionPlaceholderViewHolder {
            // Passing the parent with attachToRoot false lets layout parameters resolve from it,
            // while the RecyclerView adds the row itself.
            return SectionPlaceholderViewHolder(
                LayoutInflater.from(
                    parent.context
                ).inflate(
                    R.layout.item_title_synopsis_sectionplaceholder,
                    parent,
                    false
                )
            )
        }
    }
}
