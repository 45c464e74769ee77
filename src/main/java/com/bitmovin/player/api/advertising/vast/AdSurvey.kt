package com.bitmovin.player.api.advertising.vast

/**
 * Ad survey data from the VAST XML
 *
 * @param uri The URI of the survey
 * @param type The type of the survey
 */
data class AdSurvey(val uri: String?, val type: String?)
