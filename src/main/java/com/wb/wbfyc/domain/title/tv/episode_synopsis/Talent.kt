/*
 * Adapter item wrapping one TitleTalent to show as a row.
 */
package com.wb.wbfyc.domain.title.tv.episode_synopsis

import com.wb.brainiac.model.TitleTalent

data class Talent(val talent: TitleTalent) : EpisodeSynopsisAdapterItem()
