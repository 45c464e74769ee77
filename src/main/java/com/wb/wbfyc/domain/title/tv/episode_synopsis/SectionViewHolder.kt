package com.wb.wbfyc.domain.title.tv.episode_synopsis

import resources.Strings
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.brainiac.model.TitleTalent
import com.wb.wbfyc.databinding.ItemTitleEpisodesSynopsisSectionBinding

/**
 * Header row that names the role shared by the talent rows below it.
 */
class SectionViewHolder(val binding: ItemTitleEpisodesSynopsisSectionBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {

        /**
         * Passes the parent so the layout params from XML apply, but leaves attaching to
         * RecyclerView (attachToRoot false).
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
     * Exhaustive `when` with no `else`, so a new role value stops compilation until it gets a
     * label here.
     */
    fun bind(role: TitleTalent.RoleInTitleEnum) {
        binding.sectionName.text = when (role) {
            TitleTalent.RoleInTitleEnum.ACTOR -> binding.root.context.getString(Strings.roleActor)
            TitleTalent.RoleInTitleEnum.DIRECTOR -> binding.root.context.getString(Strings.roleDirector)
            TitleTalent.RoleInTitleEnum.PRODUCER -> binding.root.context.getString(Strings.roleProducer)
            TitleTalent.RoleInTitleEnum.VOICE_TALENT -> binding.root.context.getString(Strings.roleVoiceTalent)
            TitleTalent.RoleInTitleEnum.HOST -> binding.root.context.getString(Strings.roleHost)
            TitleTalent.RoleInTitleEnum.WRITER -> binding.root.context.getString(Strings.roleWriter)
            TitleTalent.RoleInTitleEnum.MUSICIAN -> binding.root.context.getString(Strings.roleMusician)
            TitleTalent.RoleInTitleEnum.CHOREOGRAPHER -> binding.root.context.getString(Strings.roleChoreographer)
            TitleTalent.RoleInTitleEnum.EXECUTIVE_PRODUCER -> binding.root.context.getString(Strings.roleExecutiveProducer)
            TitleTalent.RoleInTitleEnum.GUEST_STAR -> binding.root.context.getString(Strings.roleGuestStar)
            TitleTalent.RoleInTitleEnum.AUTHOR -> binding.root.context.getString(Strings.roleAuthor)
            TitleTalent.RoleInTitleEnum.ANIMATED_CHARACTER -> binding.root.context.getString(Strings.roleAnimatedCharacter)
            TitleTalent.RoleInTitleEnum.MISC_CREW -> binding.root.context.getString(Strings.roleMiscCrew)
            TitleTalent.RoleInTitleEnum.CREATOR -> binding.root.context.getString(Strings.roleCreator)
            TitleTalent.RoleInTitleEnum.UNDEFINED -> binding.root.context.getString(Strings.roleUndefined)
        }
    }
}
