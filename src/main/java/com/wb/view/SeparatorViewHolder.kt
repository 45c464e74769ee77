/*
 * Holds an inflated separator row that has no bind step. The create factory inflates it with
 * attachToRoot false, because RecyclerView attaches the view itself.
 */
package com.wb.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.brainiac.R
import android.view.LayoutInflater

class SeparatorViewHolder(
    val containerView: View
) : RecyclerView.ViewHolder(containerView) {

    companion object {

        fun create(parent: ViewGroup) = SeparatorViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_title_episodes_synopsis_separator, parent, false)
        )

    }

}
