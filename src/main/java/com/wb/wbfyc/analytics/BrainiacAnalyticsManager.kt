/*
 * Implements the player's analytics provider on top of the shared analytics client. Playback
 * events are never sent directly: they are stamped with the locale, a hardcoded app version, the
 * DASH source type, the OS and the current ISO 8601 time, then inserted into the local repository
 * for AnalyticsSyncService to deliver later. Login and screen-view events take the opposite path:
 * they refresh the client's token from the auth preferences and go out at once. The start,
 * complete, resume, pause and error methods differ only in the EventType they pass to one shared
 * builder.
 */
package com.wb.wbfyc.analytics

import app.prefs.AppPreferences

import android.content.Context

import com.wb.analytics.DateUtils
import com.wb.analytics.client.AnalyticsClient
import com.wb.analytics.model.EventType
import com.wb.analytics.model.LoginEvent
import com.wb.analytics.model.OperatingSystem
import com.wb.analytics.model.PlayerEvent
import com.wb.analytics.model.ViewEvent
import com.wb.analytics.offline.database.AnalyticsRepo
import com.wb.extension.bcp47Tag
import com.wb.player.main.provider.AnalyticsProvider
import com.wb.wbfyc.preferences.AuthPreferences

class BrainiacAnalyticsManager(
    val context: Context,
    ) : AnalyticsProvider {

    /**
     * This is the fallback language written into every event when no app locale can be read.
     */
    val noData = "N/A"

    val repo: AnalyticsRepo

    /**
     * The client is initialised before the repository is created, and both happen once per manager
     * instance.
     */
    init {
        AnalyticsClient.init(context)
        repo = AnalyticsRepo(context)
    }

    private fun getOS(): OperatingSystem = OperatingSystem.ANDROID

    /**
     * Builds one playback event and stores it locally instead of sending it, so it survives being
     * offline until the sync service sends it.
     */
    private fun sendPlayerEvent(
        userId: Int,
        videoTitle: String?,
        typeEvent: EventType,
        videoId: Long?,
        titleId: Long?,
        dashUrl: String?,
        watchTime: Long?,
        isDownloaded: Boolean
    ) {
        // If AppPreferences.create or its appLocale returns null, the language becomes "N/A".
        val locale = AppPreferences.create(context)?.appLocale?.bcp47Tag ?: noData

        // The timestamp marks when the event was recorded, not when it is later synced.
        val time = DateUtils.nowAsIso8601()

        val playerEvent = PlayerEvent(
            language = locale,
            appVersion = "2024.11.0",
            url = dashUrl,
            isDownloaded = isDownloaded,
            titleId = titleId,
            sourceType = "application/dash+xml",
            videoId = videoId,
            type = typeEvent,
            watchtime = watchTime,
            createdDate = time,
        )
        // The OS is not a constructor argument, so it is assigned after the event is built.
        playerEvent.operatingSystem = getOS()

        repo.insertPlayerEvent(playerEvent)
    }

    /**
     * The login event is sent immediately with the current token and is not stored in the
     * repository.
     */
    fun sendLoginEvent(
        userId: Int
    ) {
        val locale = AppPreferences.create(context)?.appLocale?.bcp47Tag ?: noData

        val loginEvent = LoginEvent(
            language = locale,
            appVersion = "2024.11.0",
            userId = userId,
        )

        loginEvent.operatingSystem = getOS()

        val preferences = AuthPreferences.from(context)
        val token = preferences?.authorization ?: ""
        AnalyticsClient.updateBrainiacToken(token)
        AnalyticsClient.sendLoginEvent(loginEvent)
    }

    /**
     * Like the other playback wrappers, this forwards every argument unchanged and adds only its
     * own EventType.
     */
    override fun sendPlayerStart(
        userId: Int,
        videoTitle: String?,
        videoId: Long?,
        titleId: Long?,
        dashUrl: String?,
        watchTime: Long?,
        isDownloaded: Boolean
    ) {
        sendPlayerEvent(
            userId,
            videoTitle,
            EventType.PLAYBACK_START,
            videoId,
            titleId,
            dashUrl,
            watchTime,
            isDownloaded
        )
    }

    override fun sendPlayerComplete(
        userId: Int,
        videoTitle: String?,
        videoId: Long?,
        titleId: Long?,
        dashUrl: String?,
        watchTime: Long?,
        isDownloaded: Boolean,
    ) {
        sendPlayerEvent(
            userId,
            videoTitle,
            EventType.PLAYBACK_COMPLETE,
            videoId,
            titleId,
            dashUrl,
            watchTime,
            isDownloaded
        )
    }

    override fun sendPlayerResume(
        userId: Int,
        videoTitle: String?,
        videoId: Long?,
        titleId: Long?,
        dashUrl: String?,
        watchTime: Long?,
        isDownloaded: Boolean
    ) {
        sendPlayerEvent(
            userId,
            videoTitle,
            EventType.PLAYBACK_RESUME,
            videoId,
            titleId,
            dashUrl,
            watchTime,
            isDownloaded
        )
    }

    override fun sendPlayerPause(
        userId: Int,
        videoTitle: String?,
        videoId: Long?,
        titleId: Long?,
        dashUrl: String?,
        watchTime: Long?,
        isDownloaded: Boolean
    ) {
        sendPlayerEvent(
            userId,
            videoTitle,
            EventType.PLAYBACK_PAUSE,
            videoId,
            titleId,
            dashUrl,
            watchTime,
            isDownloaded
        )
    }

    /**
     * Unlike its siblings, this method is not an override, so callers reach it only through this
     * class.
     */
    fun sendPlayerError(
        userId: Int,
        videoTitle: String?,
        videoId: Long?,
        titleId: Long?,
        dashUrl: String?,
        watchTime: Long?,
        isDownloaded: Boolean
    ) {
        sendPlayerEvent(
            userId,
            videoTitle,
            EventType.PLAYBACK_ERROR,
            videoId,
            titleId,
            dashUrl,
            watchTime,
            isDownloaded
        )
    }

    override fun setScreenName(
        screenName: String
    ) {
        val dm = context.resources.displayMetrics
        // A 1080 by 2340 pixel display gives "1080x2340", which is used as both the resolution and
        // the viewport size.
        val resolution = "${dm.widthPixels}x${dm.heightPixels}"

        val locale = AppPreferences.create(context)?.appLocale?.bcp47Tag ?: noData

        val viewEvent = ViewEvent(
            language = locale,
            appVersion = "2024.11.0",
            resolution = resolution,
            title = screenName,
            viewportSize = resolution,
        )
        viewEvent.operatingSystem = getOS()

        // As with login, the token is refreshed before every view event is sent.
        val preferences = AuthPreferences.from(context)
        val token = preferences?.authorization ?: ""
        AnalyticsClient.updateBrainiacToken(token)
        AnalyticsClient.sendViewEvent(viewEvent)
    }
}
