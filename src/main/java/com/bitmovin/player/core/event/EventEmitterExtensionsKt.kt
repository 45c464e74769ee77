/*
 * Shortcuts that emit a PlayerEvent.Warning on a PlayerEventEmitter with a fixed warning code, so
 * callers pass only the message text.
 */
package com.bitmovin.player.core.event

import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.PlayerEvent

internal fun PlayerEventEmitter.warnIncorrectApiUsage(message: String) {
    emit(PlayerEvent.Warning(PlayerWarningCode.IncorrectApiUsage, message))
}

internal fun PlayerEventEmitter.warnFeatureUnsupported(message: String) {
    emit(PlayerEvent.Warning(PlayerWarningCode.FeatureContextuallyUnsupported, message))
}
