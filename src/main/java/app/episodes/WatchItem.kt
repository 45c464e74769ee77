/*
 * Sealed row model for the episode list; each subclass maps to a PlaceholderType and an item id.
 */
package app.episodes

sealed class WatchItem {
    /**
     * Placeholder ids are fixed, so two rows of the same placeholder kind share an id.
     */
    val itemId: Long
        get() = when (this) {
            is EpisodeItem -> episode.hashCode().toLong()
            is EpisodePlaceholder -> -1
            is NoData -> -2
        }

    val type: PlaceholderType
        get() = when (this) {
            is EpisodeItem -> PlaceholderType.EPISODE
            is EpisodePlaceholder -> PlaceholderType.EPISODE_PLACEHOLDER
            is NoData -> PlaceholderType.NO_DATA
        }

    enum class PlaceholderType {
        EPISODE,
        EPISODE_PLACEHOLDER,
        NO_DATA
    }
}
