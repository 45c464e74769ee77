/*
 * Holds a row inflated from the section placeholder layout with no bind step, so the layout alone
 * decides how it looks; create inflates it unattached, leaving RecyclerView to add the view.
 */
package com.wb.wbfyc.domain.title.movie.title_synopsis

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R

class SectionPlaceholderViewHolder(val containerView: View) :
    RecyclerView.ViewHolder(containerView) {

    companion object {
        fun create(parent: ViewGroup): SectionPlaceholderViewHolder {
            return SectionPlaceholderViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_title_synopsis_sectionplaceholder, parent, false)
            )
        }

    }
}
