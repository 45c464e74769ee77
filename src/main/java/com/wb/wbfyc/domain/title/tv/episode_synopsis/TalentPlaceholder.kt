/*
 * Placeholder row item whose only field defaults to TALENT_PLACEHOLDER.
 */
package com.wb.wbfyc.domain.title.tv.episode_synopsis

data class TalentPlaceholder(
    val placeholderType: EpisodeSynopsisAdapterItem.Type = EpisodeSynopsisAdapterItem.Type.TALENT_PLACEHOLDER
) : EpisodeSynopsisAdapterItem()
