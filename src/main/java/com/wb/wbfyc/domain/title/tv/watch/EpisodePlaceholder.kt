/*
 * Placeholder list row whose type defaults to EPISODE_PLACEHOLDER.
 */
package com.wb.wbfyc.domain.title.tv.watch

data class EpisodePlaceholder(
    val placeholderType: Type = Type.EPISODE_PLACEHOLDER,
) : EpisodesListAdapterItem()
