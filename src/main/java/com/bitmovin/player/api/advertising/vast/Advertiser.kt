package com.bitmovin.player.api.advertising.vast

/**
 * Advertiser information from the VAST XML
 *
 * @param name The name of the advertiser
 * @param id The ID of the advertiser
 */

data class Advertiser(val name: String?, val id: String?)
