package com.wb.wbfyc.domain.title.tv.episode_synopsis

/**
 * AdapterItem containing a Placeholder for the episode's message section item.
 */
data class MessagePlaceholder(
    val placeholderType: EpisodeSynopsisAdapterItem.Type
        = EpisodeSynopsisAdapterItem.Type.MESSAGE_PLACEHOLDER
) : EpisodeSynopsisAdapterItem()
