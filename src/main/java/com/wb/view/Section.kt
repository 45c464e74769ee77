/*
 * An adapter item carrying one talent role, which SectionViewHolder.bind renders as a label.
 */
package com.wb.view

import com.wb.brainiac.model.TitleTalent

data class Section(
    val role: TitleTalent.RoleInTitleEnum
) : SynopsisTalentAdapterItem()
