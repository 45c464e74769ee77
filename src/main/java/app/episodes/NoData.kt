/*
 * A WatchItem that WatchItem reports with type NO_DATA and id -2.
 */
package app.episodes

data class NoData(private val placeholderType: WatchItem.PlaceholderType = WatchItem.PlaceholderType.NO_DATA) :
    WatchItem()
