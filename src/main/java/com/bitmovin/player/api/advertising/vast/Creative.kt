package com.bitmovin.player.api.advertising.vast

/**
 * Creative information from the VAST Ad element
 *
 * @param id The ID of the creative
 * @param adId The ad Id of the creative
 * @param universalAdId A unique identifier for the creative
 */
data class Creative(val id: String?, val adId: String?, val universalAdId: UniversalAdId?)
