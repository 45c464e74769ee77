package com.wb.wbfyc.domain.title.tv.episode_synopsis

/**
 * AdapterItem containing a Placeholder for the episode's section item.
 */
data class SectionPlaceholder (
    val placeholderType: EpisodeSynopsisAdapterItem.Type
        = EpisodeSynopsisAdapterItem.Type.SECTION_PLACEHOLDER
) : EpisodeSynopsisAdapterItem()
