/*
 * Turns one talent role into a heading row of the episode synopsis list. The companion create
 * inflates the section layout's binding against the parent RecyclerView without attaching it. The
 * holder keeps that binding so bind can reset the heading text each time the row is reused.
 */
package com.wb.wbfyc.domain.title.tv.episode_synopsis

import com.wb.wbfyc.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.brainiac.model.TitleTalent
import com.wb.wbfyc.databinding.ItemTitleEpisodesSynopsisSectionBinding

class SectionViewHolder(val binding: ItemTitleEpisodesSynopsisSectionBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {

        /**
         * Inflating with the parent but attachToParent false gives the row the parent's layout
         * params, while RecyclerView itself attaches, detaches and recycles holder views.
         */
        fun create(parent: ViewGroup): SectionViewHolder {
            val binding = ItemTitleEpisodesSynopsisSectionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return SectionViewHolder(binding)
        }
    }

    /**
     * Maps the role to its localized label through the root view's context. The when is used as a
     * value and has no else branch, so every enum constant needs its own arm, and a new constant
     * will not compile until one is added. UNDEFINED still gets its own string.
     */
    fun bind(role: TitleTalent.RoleInTitleEnum) {
        binding.sectionName.text = when (role) {
            TitleTalent.RoleInTitleEnum.ACTOR -> binding.root.context.getString(R.string.roleActor)
            TitleTalent.RoleInTitleEnum.DIRECTOR -> binding.root.context.getString(R.string.roleDirector)
            TitleTalent.RoleInTitleEnum.PRODUCER -> binding.root.context.getString(R.string.roleProducer)
            TitleTalent.RoleInTitleEnum.VOICE_TALENT -> binding.root.context.getString(R.string.roleVoiceTalent)
            TitleTalent.RoleInTitleEnum.HOST -> binding.root.context.getString(R.string.roleHost)
            TitleTalent.RoleInTitleEnum.WRITER -> binding.root.context.getString(R.string.roleWriter)
            TitleTalent.RoleInTitleEnum.MUSICIAN -> binding.root.context.getString(R.string.roleMusician)
            TitleTalent.RoleInTitleEnum.CHOREOGRAPHER -> binding.root.context.getString(R.string.roleChoreographer)
            TitleTalent.RoleInTitleEnum.EXECUTIVE_PRODUCER -> binding.root.context.getString(R.string.roleExecutiveProducer)
            TitleTalent.RoleInTitleEnum.GUEST_STAR -> binding.root.context.getString(R.string.roleGuestStar)
            TitleTalent.RoleInTitleEnum.AUTHOR -> binding.root.context.getString(R.string.roleAuthor)
            TitleTalent.RoleInTitleEnum.ANIMATED_CHARACTER -> binding.root.context.getString(R.string.roleAnimatedCharacter)
            TitleTalent.RoleInTitleEnum.MISC_CREW -> binding.root.context.getString(R.string.roleMiscCrew)
            TitleTalent.RoleInTitleEnum.CREATOR -> binding.root.context.getString(R.string.roleCreator)
            TitleTalent.RoleInTitleEnum.UNDEFINED -> binding.root.context.getString(R.string.roleUndefined)
        }
    }
}
