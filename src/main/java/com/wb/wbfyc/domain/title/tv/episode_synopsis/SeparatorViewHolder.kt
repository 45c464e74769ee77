/*
 * Inflates the separator layout into a holder for the episode synopsis list, unattached to the
 * parent; with no bind method, the row shows only what its layout defines.
 */
package com.wb.wbfyc.domain.title.tv.episode_synopsis

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R

class SeparatorViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

    companion object {
        fun create(parent: ViewGroup): SeparatorViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_title_episodes_synopsis_separator, parent, false)
            return SeparatorViewHolder(view)
        }
    }
}
