/*
 * Turns player, screen and login callbacks into analytics events. All four player callbacks go
 * through recordPlayerEvent, which builds a PlayerEvent stamped with the current time and stores
 * it in the local AnalyticsRepo instead of sending it. Screen views and logins are sent straight
 * away through the AnalyticsClient singleton, and each send first refreshes the client's token
 * from AuthPreferences. Every event carries the locale tag from AppPreferences (or the fallback),
 * the fixed app version string and the Android operating system.
 */
package app.analytics

import android.content.Context
import app.locale.LocaleUtils
import app.prefs.AppPreferences
import app.prefs.AuthPreferences
import com.wb.analytics.DateUtils
import com.wb.analytics.client.AnalyticsClient
import com.wb.analytics.model.EventType
import com.wb.analytics.model.LoginEvent
import com.wb.analytics.model.OperatingSystem
import com.wb.analytics.model.PlayerEvent
import com.wb.analytics.model.ViewEvent
import com.wb.analytics.offline.database.AnalyticsRepo
import com.wb.player.main.provider.AnalyticsProvider

/**
 * Stores player events in the offline [AnalyticsRepo] and sends view and login events through [AnalyticsClient].
 */
class WbAnalyticsProvider(
    private val context: Context,
) : AnalyticsProvider {

    /**
     * Initialisers run in the order they are written, so the client is set up before analyticsRepo
     * is created and before any send call can reach it.
     */
    init {
        AnalyticsClient.init(context)
    }

    private val analyticsRepo = AnalyticsRepo(context)

    private val operatingSystem: OperatingSystem
        get() = OperatingSystem.ANDROID

    /**
     * Every event reports this same version string.
     */
    private fun appVersionCode(): String = "2022.01.1"

    /**
     * If AppPreferences or its appLocale is null, this returns FALLBACK_LOCALE instead of a
     * language tag.
     */
    private fun viewEventLocale(): String {
        return AppPreferences.get(context)
            ?.appLocale
            ?.let { LocaleUtils.toLanguageTag(it) }
            ?: FALLBACK_LOCALE
    }

    /**
     * Reads the current display metrics, so a screen 1080 pixels wide and 2340 high gives
     * "1080x2340".
     */
    private fun resolutionString(): String {
        val dm = context.resources.displayMetrics
        return "${dm.widthPixels}x${dm.heightPixels}"
    }

    /**
     * Builds the event and stores it. positionMs becomes currentTime, timeOffset fills the event's
     * duration field, and durationMs is passed by position.
     */
    private fun recordPlayerEvent(
        id: Int,
        contentId: String?,
        type: EventType,
        positionMs: Long?,
        durationMs: Long?,
        sessionId: String?,
        timeOffset: Long?,
        isLive: Boolean,
    ) {
        // Same lookup as viewEventLocale, written inline.
        val locale = AppPreferences.get(context)?.appLocale?.let { LocaleUtils.toLanguageTag(it) } ?: FALLBACK_LOCALE
        // The video type is always the DASH MIME type, whatever content is playing.
        val event = PlayerEvent(
            locale,
            appVersionCode(),
            sessionId,
            isLive,
            durationMs,
            videoType = "application/dash+xml",
            currentTime = positionMs,
            eventType = type,
            duration = timeOffset,
            timestamp = DateUtils.nowAsIso8601(),
        ).apply {
            // The label is needed because, inside apply, a bare operatingSystem means the event's
            // own property, which would just be assigned to itself.
            operatingSystem = this@WbAnalyticsProvider.operatingSystem
        }
        // This only stores the event locally; it does not send it.
        analyticsRepo.insertPlayerEvent(event)
    }

    /**
     * Records a PLAYBACK_START event. The other three callbacks differ from this one only in their
     * EventType.
     */
    override fun sendPlayerStart(
        id: Int,
        contentId: String?,
        positionMs: Long?,
        durationMs: Long?,
        sessionId: String?,
        timeOffset: Long?,
        isLive: Boolean,
    ) {
        recordPlayerEvent(
            id = id,
            contentId = contentId,
            type = EventType.PLAYBACK_START,
            positionMs = positionMs,
            durationMs = durationMs,
            sessionId = sessionId,
            timeOffset = timeOffset,
            isLive = isLive,
        )
    }

    /**
     * Records a PLAYBACK_RESUME event.
     */
    override fun sendPlayerResume(
        id: Int,
        contentId: String?,
        positionMs: Long?,
        durationMs: Long?,
        sessionId: String?,
        timeOffset: Long?,
        isLive: Boolean,
    ) {
        recordPlayerEvent(
            id = id,
            contentId = contentId,
            type = EventType.PLAYBACK_RESUME,
            positionMs = positionMs,
            durationMs = durationMs,
            sessionId = sessionId,
            timeOffset = timeOffset,
            isLive = isLive,
        )
    }

    /**
     * Records a PLAYBACK_PAUSE event.
     */
    override fun sendPlayerPause(
        id: Int,
        contentId: String?,
        positionMs: Long?,
        durationMs: Long?,
        sessionId: String?,
        timeOffset: Long?,
        isLive: Boolean,
    ) {
        recordPlayerEvent(
            id = id,
            contentId = contentId,
            type = EventType.PLAYBACK_PAUSE,
            positionMs = positionMs,
            durationMs = durationMs,
            sessionId = sessionId,
            timeOffset = timeOffset,
            isLive = isLive,
        )
    }

    /**
     * Records a PLAYBACK_COMPLETE event.
     */
    override fun sendPlayerComplete(
        id: Int,
        contentId: String?,
        positionMs: Long?,
        durationMs: Long?,
        sessionId: String?,
        timeOffset: Long?,
        isLive: Boolean,
    ) {
        recordPlayerEvent(
            id = id,
            contentId = contentId,
            type = EventType.PLAYBACK_COMPLETE,
            positionMs = positionMs,
            durationMs = durationMs,
            sessionId = sessionId,
            timeOffset = timeOffset,
            isLive = isLive,
        )
    }

    /**
     * Unlike the player callbacks, this sends the event at once instead of storing it.
     */
    override fun setScreenName(screenName: String) {
        val res = resolutionString()
        val locale = viewEventLocale()
        // The resolution string fills both the third and the fifth constructor arguments.
        val viewEvent = ViewEvent(
            locale,
            appVersionCode(),
            res,
            screenName,
            res,
        ).apply {
            operatingSystem = this@WbAnalyticsProvider.operatingSystem
        }
        val client = AnalyticsClient
        // The token is refreshed before every send. It is an empty string when there are no auth
        // preferences or no authorization.
        client.updateBrainiacToken(AuthPreferences.get(context)?.authorization ?: "")
        client.sendViewEvent(viewEvent)
    }

    /**
     * This is not an AnalyticsProvider override, so callers need a reference to this class to
     * reach it.
     */
    fun sendLogin(userId: Int) {
        val locale = AppPreferences.get(context)?.appLocale?.let { LocaleUtils.toLanguageTag(it) } ?: FALLBACK_LOCALE
        val loginEvent = LoginEvent(locale, appVersionCode(), userId).apply {
            operatingSystem = this@WbAnalyticsProvider.operatingSystem
        }
        val client = AnalyticsClient
        client.updateBrainiacToken(AuthPreferences.get(context)?.authorization ?: "")
        client.sendLoginEvent(loginEvent)
    }

    companion object {
        /**
         * Used whenever no app locale is available.
         */
        private const val FALLBACK_LOCALE = "N/A"
    }
}
