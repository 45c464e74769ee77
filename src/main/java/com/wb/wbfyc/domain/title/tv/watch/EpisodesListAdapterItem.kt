/*
 * Sealed base for episode-list rows; exhaustive when expressions give each subclass a fixed Type
 * and an id.
 */
package com.wb.wbfyc.domain.title.tv.watch

sealed class EpisodesListAdapterItem {

    enum class Type {
        EPISODE,
        EPISODE_PLACEHOLDER,
        NO_DATA,
    }

    abstract override fun equals(other: Any?): Boolean
    abstract override fun hashCode(): Int

    /**
     * Episode ids come from the summary's hashCode, so equal summaries share an id; the other rows
     * use -1 and -2.
     */
    val id: Long
        get() = when (this) {
            is Episode -> episode.hashCode().toLong()
            is EpisodePlaceholder -> -1L
            is NoData -> -2L
        }

    val type: Type
        get() = when (this) {
            is Episode -> Type.EPISODE
            is EpisodePlaceholder -> Type.EPISODE_PLACEHOLDER
            is NoData -> Type.NO_DATA
        }
}
