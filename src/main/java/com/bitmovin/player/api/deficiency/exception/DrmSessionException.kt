/*
 * Exception that only wraps an optional cause; its message is the cause's string form, or null
 * without one.
 */
package com.bitmovin.player.api.deficiency.exception

@Suppress("LineLength")
class DrmSessionException(cause: Throwable? = null) : Exception(cause)
