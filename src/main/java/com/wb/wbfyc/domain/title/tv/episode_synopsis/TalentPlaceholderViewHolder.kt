/*
 * Inflates the talent placeholder layout into a holder for the episode synopsis list, unattached
 * to the parent; there is no bind method, so the row shows only its layout.
 */
package com.wb.wbfyc.domain.title.tv.episode_synopsis

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R

class TalentPlaceholderViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

    companion object {

        fun create(parent: ViewGroup): TalentPlaceholderViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_title_episodes_synopsis_talentplaceholder, parent, false)
            return TalentPlaceholderViewHolder(view)
        }
    }


}
