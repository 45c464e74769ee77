/*
 * Creates sources whose ids join the config URL and a random UUID, so equal configs still get
 * distinct ids, each with a main-looper event emitter.
 */
package com.bitmovin.player.core

import android.os.Handler
import android.os.Looper
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.event.SourceEventEmitter
import java.util.UUID

fun throwSourceNotAttached(): Nothing = sourceNotAttached()

private fun sourceNotAttached(): Nothing =
    throw IllegalStateException("The source is not attached to any player")

fun createSource(sourceConfig: SourceConfig): Source {
    val sourceId = "${sourceConfig.url}-${UUID.randomUUID()}"
    val eventEmitter = SourceEventEmitter(Handler(Looper.getMainLooper()))
    val source = PlayerSource(
        id = sourceId,
        config = sourceConfig,
        eventEmitter = eventEmitter,
    )
    // setSource links the emitter back to the source once it exists, since the emitter is needed
    // to build it.
    eventEmitter.setSource(source)

    return source
}
