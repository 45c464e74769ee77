/*
 * Exception that carries only an optional message, null by default, and no cause.
 */
package com.bitmovin.player.api.deficiency.exception

@Suppress("LineLength")
class IllegalOperationException(message: String? = null) : Exception(message)
