/*
 * A synopsis list item that carries one talent role for a section title.
 */
package app.synopsis

import com.wb.brainiac.model.TitleTalent

data class RoleSection(val role: TitleTalent.RoleInTitleEnum) : SynopsisItem() {
    override fun toString(): String = "Section(role=$role)"
}
