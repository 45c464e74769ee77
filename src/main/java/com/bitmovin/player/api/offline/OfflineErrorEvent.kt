/*
 * Carries an offline failure as an ErrorEvent: an OfflineErrorCode, a message and optional data,
 * null by default.
 */
package com.bitmovin.player.api.offline

import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.OfflineErrorCode

data class OfflineErrorEvent
/**
 * Create an error event.
 */
constructor(
    override val code: OfflineErrorCode,
    override val message: String,
    override val data: Any? = null
) : ErrorEvent
