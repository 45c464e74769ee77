/*
 * Wraps a player or source error event in an unchecked exception, so throwing it carries the event
 * and a catcher can read it back from the matching subclass.
 */
package com.bitmovin.player.deficiency.exception

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent

internal sealed class DeficiencyException : RuntimeException() {
    class PlayerErrorException(val errorEvent: PlayerEvent.Error) : DeficiencyException()

    class SourceErrorException(val errorEvent: SourceEvent.Error) : DeficiencyException()
}
