/*
 * Holds a single BufferMediaTypeConfig built with all its default arguments as this package's
 * internal DEFAULT.
 */
package com.bitmovin.player.api.buffer

internal val DEFAULT = BufferMediaTypeConfig()
