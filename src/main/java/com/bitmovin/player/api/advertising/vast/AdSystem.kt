package com.bitmovin.player.api.advertising.vast

/**
 * System information from the VAST XML
 *
 * @param name The name of the creative system
 * @param version The version of the creative system
 */
data class AdSystem(val name: String, val version: String?)
