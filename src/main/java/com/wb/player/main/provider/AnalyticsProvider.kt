package com.wb.player.main.provider

interface AnalyticsProvider {
    fun setScreenName(screenName: String)
    /**
     * All four player events share one parameter list. Implementations must accept null duration,
     * currentPosition and cachedTime.
     */
    fun sendPlayerStart(
        icon: Int,
        segmentTitle: String?,
        duration: Long?,
        currentPosition: Long?,
        segmentUrl: String?,
        cachedTime: Long?,
        isExcluded: Boolean
    )
    fun sendPlayerResume(icon: Int, segmentTitle: String?, duration: Long?, currentPosition: Long?,
                         segmentUrl: String?, cachedTime: Long?, isExcluded: Boolean)
    fun sendPlayerPause(icon: Int, segmentTitle: String?, duration: Long?, currentPosition: Long?,
                        segmentUrl: String?, cachedTime: Long?, isExcluded: Boolean)
    fun sendPlayerComplete(icon: Int, segmentTitle: String?, duration: Long?, currentPosition: Long?,
                           segmentUrl: String?, cachedTime: Long?, isExcluded: Boolean)
}
