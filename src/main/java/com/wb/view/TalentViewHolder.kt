/*
 * Shows one talent row through view binding. The companion's create inflates the binding and wraps
 * it in a holder, and the adapter then calls bind with each talent to set its full display name.
 */
package com.wb.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.wb.brainiac.databinding.ItemTitleEpisodesSynopsisTalentBinding
import com.wb.brainiac.model.TitleTalent

internal class TalentViewHolder(val binding: ItemTitleEpisodesSynopsisTalentBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(talent: TitleTalent) {
        binding.talentDisplayName.text = talent.displayTalentFullName
    }

    companion object {
        /**
         * attachToRoot is false because RecyclerView adds the row to the parent itself.
         */
        fun create(parent: ViewGroup) =
            ItemTitleEpisodesSynopsisTalentBinding
                .inflate(
                    LayoutInflater.from(
                        parent.context
                    ),
                    parent,
                    false
                )
                .run(::TalentViewHolder)
    }
}
