/*
 * Synopsis list item carrying one TitleTalent role; equality follows that role.
 */
package com.wb.wbfyc.domain.title.movie.title_synopsis

import com.wb.brainiac.model.TitleTalent

data class Section(
    val role: TitleTalent.RoleInTitleEnum
): NorvaFenAdapterItem()
