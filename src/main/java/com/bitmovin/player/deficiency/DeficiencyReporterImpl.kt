/*
 * Turns error and warning codes into player or source events and sends them through the injected
 * event emitter. reportError and reportWarning pick the event class from the code's kind and build
 * the message through DeficiencyMessages with the same replacements. They then hand the event to
 * emitErrorEvent or emitWarningEvent, which callers may also use directly with a prebuilt event.
 * Offline codes are accepted but produce no event here.
 */
package com.bitmovin.player.deficiency

import android.content.Context

import com.bitmovin.player.api.deficiency.DeficiencyCode
import com.bitmovin.player.api.deficiency.ErrorCode
import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.OfflineErrorCode
import com.bitmovin.player.api.deficiency.OfflineWarningCode
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.deficiency.WarningCode
import com.bitmovin.player.api.deficiency.WarningEvent
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.event.EventEmitter2

internal class DeficiencyReporterImpl(
    private val context: Context,
    private val eventEmitter: EventEmitter2,
) : DeficiencyService {
    /**
     * Supplies the stored Context; the spread operator re-expands the caller's replacements into
     * the vararg.
     */
    override fun buildMessage(
        deficiencyCode: DeficiencyCode,
        vararg replacements: String,
    ) = DeficiencyMessages.getMessage(context, deficiencyCode, *replacements)

    override fun reportError(
        errorCode: ErrorCode,
        ownerCodeTag: Any?,
        vararg replacements: String,
    ) {
        // ownerCodeTag is passed unchanged into the event. For an OfflineErrorCode, nothing is
        // built or emitted.
        when (errorCode) {
            is PlayerErrorCode -> emitErrorEvent(
                PlayerEvent.Error(errorCode, buildMessage(errorCode, *replacements), ownerCodeTag),
            )
            is SourceErrorCode -> emitErrorEvent(
                SourceEvent.Error(errorCode, buildMessage(errorCode, *replacements), ownerCodeTag),
            )
            is OfflineErrorCode -> Unit
        }
    }

    /**
     * The emitter takes an Event, so an ErrorEvent that is not also an Event cannot be emitted.
     * Such an event raises IllegalArgumentException instead of being silently dropped. The throw
     * is reached only when the cast yields null, because also returns its non-null receiver.
     */
    override fun emitErrorEvent(errorEvent: ErrorEvent) {
        (errorEvent as? Event)?.also {
            eventEmitter.emit(it)
        } ?: throw IllegalArgumentException("Error event $errorEvent could not be categorized")
    }

    override fun reportWarning(
        warningCode: WarningCode,
        vararg replacements: String,
    ) {
        // Warnings carry no owner tag. An OfflineWarningCode is ignored without building a
        // message.
        when (warningCode) {
            is PlayerWarningCode -> emitWarningEvent(
                PlayerEvent.Warning(warningCode, buildMessage(warningCode, *replacements)),
            )
            is SourceWarningCode -> emitWarningEvent(
                SourceEvent.Warning(warningCode, buildMessage(warningCode, *replacements)),
            )
            is OfflineWarningCode -> Unit
        }
    }

    /**
     * Same rule as emitErrorEvent: a WarningEvent that is not an Event is rejected with
     * IllegalArgumentException.
     */
    override fun emitWarningEvent(warningEvent: WarningEvent) {
        (warningEvent as? Event)?.also {
            eventEmitter.emit(it)
        } ?: throw IllegalArgumentException("Warning event $warningEvent could not be categorized")
    }
}
