package com.bitmovin.player.api.advertising.vast

/**
 * UniversalAdId information from the VAST XML
 *
 * @param idRegistry The unique identifier registry
 * @param value The unique identifier value in the registry
 */
data class UniversalAdId(val idRegistry: String?, val value: String?)
