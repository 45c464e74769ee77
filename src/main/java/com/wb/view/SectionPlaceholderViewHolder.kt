/*
 * Holds an inflated placeholder row that has no bind step. The create factory inflates it with
 * attachToRoot false, because RecyclerView attaches the holder's view to the parent itself.
 */
package com.wb.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.brainiac.R
import android.view.LayoutInflater

class SectionPlaceholderViewHolder(
    val containerView: View
) : RecyclerView.ViewHolder(containerView) {

    companion object {

        fun create(parent: ViewGroup) = SectionPlaceholderViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_title_episodes_synopsis_sectionplaceholder, parent, false)
        )

    }

}
