/*
 * Separator row item; its only field defaults to the SEPARATOR tag.
 */
package com.wb.wbfyc.domain.title.tv.episode_synopsis

data class Separator(
    val placeholderType: EpisodeSynopsisAdapterItem.Type = EpisodeSynopsisAdapterItem.Type.SEPARATOR
) : EpisodeSynopsisAdapterItem()
