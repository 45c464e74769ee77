/*
 * Holds one playback-error callback and delegates equality, hashing and printing to it, so two
 * configs compare equal exactly when their callbacks do.
 */
package com.bitmovin.player.api.recovery

class RetryPlaybackConfig(val retryPlaybackCallback: RetryPlaybackCallback) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so a subclass instance never equals an instance of this
        // class.
        if (other?.javaClass != this.javaClass) return false
        other as RetryPlaybackConfig

        return retryPlaybackCallback == other.retryPlaybackCallback
    }

    override fun hashCode(): Int {
        return this.retryPlaybackCallback.hashCode()
    }

    override fun toString(): String {
        return "RetryPlaybackConfig(retryPlaybackCallback=$retryPlaybackCallback)"
    }
}
