/*
 * Displays a section heading row. The factory inflates the section layout, and setRole writes a
 * localized label for a talent role into the row's title TextView. findCachedView looks up child
 * views through a per-holder map, so repeated binds avoid walking the view tree again. A view that
 * is not found is not cached and is searched for again on each call.
 */
package norvafen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.wb.brainiac.model.TitleTalent.RoleInTitleEnum
import com.wb.brainiac.model.TitleTalent.RoleInTitleEnum.*
import com.wb.wbfyc.R

class SectionViewHolder(
    val containerView: View,
) : RecyclerView.ViewHolder(containerView) {
    @JvmField
    var views = mutableMapOf<Int, View>()

    // Looks up a child view by id, caching every view that was found.
    fun findCachedView(viewId: Int): View? {
        var cachedView = views[viewId]

        // Only a miss reaches findViewById; a hit returns straight from the map.
        if (cachedView == null) {
            containerView?.let { view ->
                cachedView = view.findViewById(viewId)
                // A missing id stays out of the map, so a later call searches again and returns
                // null again while it is still absent.
                if (cachedView != null) {
                    views[viewId] = cachedView as View
                }
            }
        }

        return cachedView
    }

    /**
     * The cast assumes R.id.title in this layout is a TextView. The when is used as an argument,
     * so it must cover every enum constant and has no else branch; adding a constant to
     * RoleInTitleEnum stops this from compiling until a label is chosen for it.
     */
    fun setRole(role: RoleInTitleEnum) {
        (findCachedView(R.id.title) as TextView).setText(
            when (role) {
                ACTOR -> containerView.context.getString(R.string.talentRoleStarring)
                DIRECTOR -> containerView.context.getString(R.string.talentRoleDirector)
                PRODUCER -> containerView.context.getString(R.string.talentRoleProducers)
                VOICE_TALENT -> containerView.context.getString(R.string.talentRoleVoiceTalent)
                HOST -> containerView.context.getString(R.string.talentRoleHost)
                WRITER -> containerView.context.getString(R.string.talentRoleWriters)
                MUSICIAN -> containerView.context.getString(R.string.talentRoleMusic)
                CHOREOGRAPHER -> containerView.context.getString(R.string.talentRoleChoreography)
                EXECUTIVE_PRODUCER -> containerView.context.getString(R.string.talentRoleExecutiveProducers)
                GUEST_STAR -> containerView.context.getString(R.string.talentRoleGuestStarring)
                AUTHOR -> containerView.context.getString(R.string.talentRoleAuthors)
                ANIMATED_CHARACTER -> containerView.context.getString(R.string.talentRoleAnimatedCharacter)
                MISC_CREW -> containerView.context.getString(R.string.talentRoleMiscCrew)
                CREATOR -> containerView.context.getString(R.string.talentRoleCreator)
                UNDEFINED -> containerView.context.getString(R.string.talentRoleUndefined)
            }
        )
    }

    companion object Factory {
        fun create(parent: ViewGroup): SectionViewHolder {
            return SectionViewHolder(
                LayoutInflater.from(
                    parent.context
                ).inflate(
                    R.layout.item_title_synopsis_section,
                    parent,
                    false
                )
            )
        }
    }
}
