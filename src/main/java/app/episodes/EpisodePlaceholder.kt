/*
 * A WatchItem whose placeholder type defaults to EPISODE_PLACEHOLDER.
 */
package app.episodes

data class EpisodePlaceholder(
    val placeholderType: WatchItem.PlaceholderType = WatchItem.PlaceholderType.EPISODE_PLACEHOLDER
) : WatchItem()
