/*
 * Adds logcat output to an event emitter when debug logging is enabled. Each event class listed in
 * a LoggingEventConfig gets a handler that logs the event's string form at the level of the list
 * it came from. maybeSetupDebugLogging builds one tag and passes each level's list to
 * subscribeAll, which registers the same handler for every class in that list.
 */
package com.bitmovin.player.core.internal.debug

import android.util.Log
import com.bitmovin.player.api.DebugConfig
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.EventEmitter
import com.bitmovin.player.api.logging.LoggingEventConfig
import com.bitmovin.player.core.internal.InternalPlayerApi
import kotlin.reflect.KClass

/**
 * An empty list registers nothing, which is how levels left out of the config stay silent.
 */
private fun <T : Event> EventEmitter<in T>.subscribeAll(events: List<KClass<out T>>, block: (T) -> Unit) {
    for (event in events) {
        on(event, block)
    }
}

private fun printError(tag: String, event: Event) = Log.e(tag, event.toString())

private fun printDebug(tag: String, event: Event) = Log.d(tag, event.toString())

private fun printInfo(tag: String, event: Event) = Log.i(tag, event.toString())

private fun printWarning(tag: String, event: Event) = Log.w(tag, event.toString())

@InternalPlayerApi
fun <T : Event> EventEmitter<in T>.maybeSetupDebugLogging(loggingEventConfig: LoggingEventConfig<out T>) {
    // The flag is checked only once, here, so enabling logging later has no effect on emitters
    // that were already set up.
    if (DebugConfig.isLoggingEnabled.not()) return

    val tag = loggingEventConfig.tag

    // The emitter's hash code in base 16 tells apart emitters sharing the same tag.
    val hashCode = hashCode().toString(16)
    val tagWithHashCode = "$tag($hashCode)"

    // orEmpty turns a null list into an empty one, so a missing level adds no subscriptions. For
    // example, tag Player on an emitter with hash 6699 logs as Player(1a2b).
    subscribeAll(loggingEventConfig.debugEvents.orEmpty()) { printDebug(tagWithHashCode, it) }
    subscribeAll(loggingEventConfig.infoEvents.orEmpty()) { printInfo(tagWithHashCode, it) }
    subscribeAll(loggingEventConfig.warningEvents.orEmpty()) { printWarning(tagWithHashCode, it) }
    subscribeAll(loggingEventConfig.errorEvents.orEmpty()) { printError(tagWithHashCode, it) }
}
