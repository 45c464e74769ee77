/*
 * Shows a section heading row in the synopsis list. create inflates the section layout, and
 * bindRole turns a role value into a heading string and writes it into the sectionTitle TextView.
 * Each view id is looked up through a per-holder map, so a holder searches for an id only once
 * while it keeps finding it.
 */
package app.synopsis

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

import com.wb.brainiac.model.TitleTalent.RoleInTitleEnum
import com.wb.wbfyc.R

import kotlinx.android.extensions.LayoutContainer

class RoleViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
    LayoutContainer {

    /**
     * Keyed by view id and filled lazily by findViewCached; it stays with the holder across
     * rebinds.
     */
    var views = mutableMapOf<Int, View>()

    fun bindRole(role: RoleInTitleEnum) {
        (findViewCached(R.id.sectionTitle) as TextView).text = when(role) {
            // Strings come from the container view's context, so they follow that context's
            // current resources. For example, ACTOR shows the talentRoleStarring string.
            RoleInTitleEnum.ACTOR -> containerView.context.getString(R.string.talentRoleStarring)
            RoleInTitleEnum.DIRECTOR -> containerView.context.getString(R.string.talentRoleDirector)
            RoleInTitleEnum.PRODUCER -> containerView.context.getString(R.string.talentRoleProducers)
            RoleInTitleEnum.VOICE_TALENT -> containerView.context.getString(R.string.talentRoleVoiceTalent)
            RoleInTitleEnum.HOST -> containerView.context.getString(R.string.talentRoleHost)
            RoleInTitleEnum.WRITER -> containerView.context.getString(R.string.talentRoleWriters)
            RoleInTitleEnum.MUSICIAN -> containerView.context.getString(R.string.talentRoleMusic)
            RoleInTitleEnum.CHOREOGRAPHER -> containerView.context.getString(R.string.talentRoleChoreography)
            RoleInTitleEnum.EXECUTIVE_PRODUCER -> containerView.context.getString(R.string.talentRoleExecutiveProducers)
            RoleInTitleEnum.GUEST_STAR -> containerView.context.getString(R.string.talentRoleGuestStarring)
            RoleInTitleEnum.AUTHOR -> containerView.context.getString(R.string.talentRoleAuthors)
            RoleInTitleEnum.ANIMATED_CHARACTER -> containerView.context.getString(R.string.talentRoleAnimatedCharacter)
            RoleInTitleEnum.MISC_CREW -> containerView.context.getString(R.string.talentRoleMiscCrew)
            RoleInTitleEnum.CREATOR -> containerView.context.getString(R.string.talentRoleCreator)
            RoleInTitleEnum.UNDEFINED -> containerView.context.getString(R.string.talentRoleUndefined)
        }
    }

    // Looks a view up in the container once and caches it; views that are not found are not cached.
    fun findViewCached(@IdRes layoutId: Int): View? {
        var view = views[layoutId]
        if (view == null) {
            view = containerView.findViewById<View>(layoutId)
            if (view != null) {
                views[layoutId] = view
            }
        }
        return view
    }

    companion object {
        /**
         * Passing parent with false gives the view its layout parameters without attaching it;
         * RecyclerView adds it later.
         */
        fun create(parent: ViewGroup): RoleViewHolder {
            return RoleViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_title_episodes_synopsis_section,
                    parent, false
                )
            )
        }
    }
}
