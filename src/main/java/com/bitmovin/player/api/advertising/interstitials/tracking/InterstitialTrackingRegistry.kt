package com.bitmovin.player.api.advertising.interstitials.tracking

/**
 * Holds tracking events per trigger; the Ad Creative Signaling mapping registers one event per
 * tracking entry, carrying its URLs and optional offset.
 */
interface InterstitialTrackingRegistry {

    /**
     * Registers an [trackingEvent] for an interstitial that should be called for [eventTrigger].
     */
    fun register(
        trackingEvent: InterstitialTrackingEvent,
        eventTrigger: InterstitialTrackingEventTrigger,
    )

    /**
     * Registers [trackingEvents] for an interstitial that should be called for [eventTrigger].
     */
    fun register(
        trackingEvents: List<InterstitialTrackingEvent>,
        eventTrigger: InterstitialTrackingEventTrigger,
    )

    /**
     * Returns the [InterstitialTrackingEvent]s that should be triggered for [eventTrigger].
     */
    fun trackingEvents(eventTrigger: InterstitialTrackingEventTrigger): List<InterstitialTrackingEvent>
}
