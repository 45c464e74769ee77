package com.wb.wbfyc.domain.title.tv.episode_synopsis

/**
 * AdapterItem containing a Placeholder for the episode's header section item.
 */
data class HeaderPlaceholder(
    val placeholderType: EpisodeSynopsisAdapterItem.Type
        = EpisodeSynopsisAdapterItem.Type.HEADER_PLACEHOLDER
) : EpisodeSynopsisAdapterItem()
