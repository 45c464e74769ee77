package com.bitmovin.player.core.state

/**
 * The id a source is registered under in the stores.
 */
internal typealias SourceId = String
