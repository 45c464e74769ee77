package com.wb.view

import com.wb.brainiac.model.TitleTalent

/**
 * Talent item.
 *
 * @param talent Talent object
 */
internal data class Talent(val talent: TitleTalent) : SynopsisTalentAdapterItem()
