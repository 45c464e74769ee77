/*
 * Models a synopsis entry that heads a section for one talent role, with equality, hashing and
 * printing all driven by that role alone.
 */
package norvafen

import com.wb.brainiac.model.TitleTalent
import com.wb.wbfyc.domain.title.movie.title_synopsis.SynopsisItem

class SectionItem protected constructor() : SynopsisItem() {
    /**
     * Starts null; only code inside this class can assign it.
     */
    var role: TitleTalent.RoleInTitleEnum? = null
        private set

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is SectionItem -> false
            else -> role == other.role
        }
    }

    override fun hashCode(): Int {
        return role!!.hashCode()
    }

    override fun toString(): String {
        return "Section(role=$role)"
    }
}
