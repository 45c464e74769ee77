package com.bitmovin.player.api.advertising.vast

import com.bitmovin.player.api.advertising.AdData

/**
 * VAST specific metadata about an advertisement.
 */
interface VastAdData : AdData {

    /** The id's of the Wrapper ads in the VAST XML chain */
    val wrapperAdIds: Array<String>

    /** The minimum suggested duration of the ad. */
    val minSuggestedDuration: Double?

    /** The API framework of the ad. */
    val apiFramework: String?

    /** The creative information of the ad. */
    val creative: Creative?

    /** The media file id of the selected Linear MediaFile. */
    val mediaFileId: String?

    /** The delivery method of the selected Linear MediaFile. */
    val delivery: MediaFileDeliveryType?

    /** The codec of the selected Linear MediaFile. */
    val codec: String?

    /** The title mentioned in the ad's VAST XML response. */
    val adTitle: String?

    /** The description mentioned in the ad's VAST XML response. */
    val adDescription: String?

    /** The ad system information of the ad. */
    val adSystem: AdSystem?

    /** The advertiser information of the ad. */
    val advertiser: Advertiser?

    /** The survey information of the ad. */
    val survey: AdSurvey?

    /** The pricing information of the ad. */
    val pricing: AdPricing?
}
