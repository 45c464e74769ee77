/*
 * Shows one talent's name as a row of the episode synopsis list. create inflates the talent row
 * binding unattached to the parent, and bind overwrites the name text on each reuse so a recycled
 * row drops the previous talent's name.
 */
package com.wb.wbfyc.domain.title.tv.episode_synopsis

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.brainiac.model.TitleTalent
import com.wb.wbfyc.databinding.ItemTitleEpisodesSynopsisTalentBinding

class TalentViewHolder(val binding: ItemTitleEpisodesSynopsisTalentBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {

        fun create(parent: ViewGroup): TalentViewHolder {
            val binding = ItemTitleEpisodesSynopsisTalentBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return TalentViewHolder(binding)
        }
    }


    /**
     * Writes displayTalentFullName exactly as given, with no fallback.
     */
    fun bind(talent: TitleTalent) {
        binding.talentDisplayName.text = talent.displayTalentFullName
    }
}
