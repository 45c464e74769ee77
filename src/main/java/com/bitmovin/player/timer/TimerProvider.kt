package com.bitmovin.player.timer

import java.util.Timer

/**
 * Provides Timer objects through a replaceable factory.
 */
internal class TimerProvider(private val provideTimer: () -> Timer = { Timer() }) {
    // Each call runs the factory; the default returns a new Timer every time.
    fun getTimer(): Timer {
        return provideTimer()
    }
}
