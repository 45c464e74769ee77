/*
 * Inflates the section placeholder layout into a holder that has no bind method, so the row shows
 * only what that layout defines.
 */
package app.synopsis

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.wb.wbfyc.R

import kotlinx.android.extensions.LayoutContainer

class SectionPlaceholderViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
    LayoutContainer {

    companion object {
        fun create(parent: ViewGroup): SectionPlaceholderViewHolder {
            // Parent supplies layout parameters; false leaves attaching the view to RecyclerView.
            return SectionPlaceholderViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_title_episodes_synopsis_sectionplaceholder,
                    parent, false
                )
            )
        }
    }
}
