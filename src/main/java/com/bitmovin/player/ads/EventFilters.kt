package com.bitmovin.player.ads

import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import kotlin.reflect.KClass

private val playbackEventTypes = listOf(
    PlayerEvent.Play::class,
    PlayerEvent.Playing::class,
    PlayerEvent.Paused::class,
    PlayerEvent.TimeChanged::class,
)

/**
 * Returns `false` if the given [eventType] is a playback event, `true` otherwise.
 * In other words, returns whether the event should be forwarded when an ad is playing.
 */
internal fun filterOutPlaybackEvents(eventType: KClass<out Event>): Boolean {
    // Ignore all playback events when an ad is active
    return !playbackEventTypes.contains(eventType)
}

/**
 * Probes the classpath at runtime so the IMA SDK may be absent without a link error; false means
 * it is not present.
 */
internal fun isImaAvailable(): Boolean = try {
    Class.forName("com.google.ads.interactivemedia.v3.api.AdsLoader")
    true
} catch (e: ClassNotFoundException) {
    false
}
