/*
 * Hides the analytics backend behind a screen-name setter and four playback events: start, resume,
 * pause and complete. Each event identifies the user and the video and says whether playback comes
 * from a download.
 */
package com.wb.player.main.provider

interface AnalyticsProvider {
    fun setScreenName(screenName: String)
    /**
     * All four player events share one parameter list. Implementations must accept null videoId,
     * titleId and watchTime.
     */
    fun sendPlayerStart(
        userId: Int,
        videoTitle: String?,
        videoId: Long?,
        titleId: Long?,
        dashUrl: String?,
        watchTime: Long?,
        isDownloaded: Boolean
    )
    fun sendPlayerResume(userId: Int, videoTitle: String?, videoId: Long?, titleId: Long?,
                         dashUrl: String?, watchTime: Long?, isDownloaded: Boolean)
    fun sendPlayerPause(userId: Int, videoTitle: String?, videoId: Long?, titleId: Long?,
                        dashUrl: String?, watchTime: Long?, isDownloaded: Boolean)
    fun sendPlayerComplete(userId: Int, videoTitle: String?, videoId: Long?, titleId: Long?,
                           dashUrl: String?, watchTime: Long?, isDownloaded: Boolean)
}
