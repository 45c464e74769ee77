package com.bitmovin.player.core.internal

/**
 * Marks an API that is meant only for the player's own modules.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
annotation class InternalBitmovinApi
