package com.bitmovin.player.deficiency

import com.bitmovin.player.api.deficiency.DeficiencyCode
import com.bitmovin.player.api.deficiency.ErrorCode
import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.WarningCode
import com.bitmovin.player.api.deficiency.WarningEvent

/**
 * Turns error and warning codes into the player's and sources' error and warning events.
 */
internal interface DeficiencyService {
    /**
     * The message of [deficiencyCode], with [replacements] filled in.
     */
    fun buildMessage(deficiencyCode: DeficiencyCode, vararg replacements: String): String

    fun reportError(errorCode: ErrorCode, ownerCodeTag: Any?, vararg replacements: String)

    fun emitErrorEvent(errorEvent: ErrorEvent)

    fun reportWarning(warningCode: WarningCode, vararg replacements: String)

    fun emitWarningEvent(warningEvent: WarningEvent)
}
