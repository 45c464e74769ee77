package com.bitmovin.player.api.advertising.interstitials.tracking

/**
 * These values represent the events that can trigger a tracking event in an interstitial.
 */
enum class InterstitialTrackingEventTrigger {
    /** Triggered after the user muted the ad. */
    Mute,

    /** Triggered after the user unmuted the ad. */
    Unmute,

    /** Triggered if the ad was paused by the user. */
    Pause,

    /** Triggered if the ad was resumed after being paused. */
    Resume,

    /** Triggered if the ad was loaded successfully. */
    Loaded,

    /** Triggered when the ad begins playing. */
    Start,

    /** Triggered at various intervals during the ad playback to track progress. Can be offset-based.
     * @see InterstitialTrackingEvent
     */
    Progress,

    /** Triggered when the ad reaches the first quartile of its duration. */
    FirstQuartile,

    /** Triggered when the ad reaches the midpoint of its duration. */
    Midpoint,

    /** Triggered when the ad reaches the third quartile of its duration. */
    ThirdQuartile,

    /** Triggered when the ad has completed playing. */
    Complete,

    /** Triggered when an error occurs during the ad playback. */
    Error,

    /** Triggered when an impression is recorded for the ad. */
    Impression,

    /** Triggered when the user clicks on the ad. */
    Clicked,

    /** Triggered when the user skips the ad. */
    Skip,
}
