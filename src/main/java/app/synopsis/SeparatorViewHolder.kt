/*
 * Inflates the separator layout into a holder with no bind method, so every separator row looks
 * the same.
 */
package app.synopsis

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.wb.wbfyc.R

import kotlinx.android.extensions.LayoutContainer

class SeparatorViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
    LayoutContainer {

    companion object {
        fun create(parent: ViewGroup): SeparatorViewHolder {
            // Parent supplies layout parameters; false leaves attaching the view to RecyclerView.
            return SeparatorViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_title_episodes_synopsis_separator,
                    parent, false
                )
            )
        }
    }
}
