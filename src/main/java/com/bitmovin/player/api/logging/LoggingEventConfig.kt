package com.bitmovin.player.api.logging

import com.bitmovin.player.api.event.Event
import com.bitmovin.player.core.internal.InternalBitmovinApi
import kotlin.reflect.KClass

/**
 * Configuration object used to specify what [Event]s should be logged on each log level.
 *
 * @param T event type
 * @property tag tag used to include all relevant information for the logger
 * @property debugEvents event types that should be logged on DEBUG level
 * @property infoEvents event types that should be logged on INFO level
 * @property warningEvents event types that should be logged on WARNING level
 * @property errorEvents event types that should be logged on ERROR level
 */
@InternalBitmovinApi
interface LoggingEventConfig<T : Event> {
    /**
     * Each level list is nullable, so a level can be left unset. Nothing here stops one event type
     * from appearing under several levels.
     */
    val tag: String?

    val debugEvents: List<KClass<out T>>?

    val infoEvents: List<KClass<out T>>?

    val warningEvents: List<KClass<out T>>?

    val errorEvents: List<KClass<out T>>?
}
