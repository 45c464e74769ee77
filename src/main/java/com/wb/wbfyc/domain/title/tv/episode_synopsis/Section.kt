package com.wb.wbfyc.domain.title.tv.episode_synopsis

import com.wb.brainiac.model.TitleTalent

/**
 * Section within a Episode's information, keyed by the talent's role
 *
 * @see TitleTalent
 */
data class Section(
    val role: TitleTalent.RoleInTitleEnum
) : EpisodeSynopsisAdapterItem()
