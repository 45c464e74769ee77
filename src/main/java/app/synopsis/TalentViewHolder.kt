/*
 * Shows one talent row in the synopsis list. create inflates the talent layout, and bindTalent
 * writes the talent's display full name into the talentName TextView. The view is found through a
 * per-holder map of views, so repeated binds on a recycled holder reuse one lookup.
 */
package app.synopsis

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

import com.wb.brainiac.model.TitleTalent
import com.wb.wbfyc.R

import kotlinx.android.extensions.LayoutContainer

class TalentViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
    LayoutContainer {

    /**
     * Keyed by view id and filled lazily by findViewCached for the holder's lifetime.
     */
    var views = mutableMapOf<Int, View>()

    fun bindTalent(talent: TitleTalent) {
        (findViewCached(R.id.talentName) as TextView).text = talent.displayTalentFullName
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
        fun create(parent: ViewGroup): TalentViewHolder {
            // Parent supplies layout parameters; false leaves attaching the view to RecyclerView.
            return TalentViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_title_episodes_synopsis_talent,
                    parent, false
                )
            )
        }
    }
}
