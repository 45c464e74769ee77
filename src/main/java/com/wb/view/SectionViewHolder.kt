/*
 * Renders a talent role as a section label by mapping each RoleInTitleEnum constant to its string
 * resource. The create factory inflates the row without attaching it.
 */
package com.wb.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.brainiac.R
import com.wb.brainiac.databinding.ItemTitleEpisodesSynopsisSectionBinding
import com.wb.brainiac.model.TitleTalent

class SectionViewHolder(val binding: ItemTitleEpisodesSynopsisSectionBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The when is an expression over the enum, so adding a constant to RoleInTitleEnum stops
     * compilation until a branch is added here.
     */
    fun bind(role: TitleTalent.RoleInTitleEnum) {
        // The row's own context is used to resolve the strings against its current configuration
        // and locale.
        val context = binding.root.context
        binding.sectionName.text = when (role) {
            TitleTalent.RoleInTitleEnum.ACTOR -> context.getString(R.string.role_actor)
            TitleTalent.RoleInTitleEnum.DIRECTOR -> context.getString(R.string.role_director)
            TitleTalent.RoleInTitleEnum.PRODUCER -> context.getString(R.string.role_producer)
            TitleTalent.RoleInTitleEnum.VOICE_TALENT -> context.getString(R.string.role_voice_talent)
            TitleTalent.RoleInTitleEnum.HOST -> context.getString(R.string.role_host)
            TitleTalent.RoleInTitleEnum.WRITER -> context.getString(R.string.role_writer)
            TitleTalent.RoleInTitleEnum.MUSICIAN -> context.getString(R.string.role_musician)
            TitleTalent.RoleInTitleEnum.CHOREOGRAPHER -> context.getString(R.string.role_choreographer)
            TitleTalent.RoleInTitleEnum.EXECUTIVE_PRODUCER -> context.getString(R.string.role_executive_producer)
            TitleTalent.RoleInTitleEnum.GUEST_STAR -> context.getString(R.string.role_guest_star)
            TitleTalent.RoleInTitleEnum.AUTHOR -> context.getString(R.string.role_author)
            TitleTalent.RoleInTitleEnum.ANIMATED_CHARACTER -> context.getString(R.string.role_animated_character)
            TitleTalent.RoleInTitleEnum.MISC_CREW -> context.getString(R.string.role_misc_crew)
            TitleTalent.RoleInTitleEnum.CREATOR -> context.getString(R.string.role_creator)
            // UNDEFINED reuses the undetermined label from the video-track strings instead of a
            // role string.
            TitleTalent.RoleInTitleEnum.UNDEFINED -> context.getString(R.string.label_video_track_undetermined)
        }
    }

    companion object {

        /**
         * attachToRoot is false because RecyclerView adds the holder's view to the parent itself.
         */
        fun create(parent: ViewGroup) = SectionViewHolder(
            ItemTitleEpisodesSynopsisSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    }

}
