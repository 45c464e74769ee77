package com.bitmovin.player.api.advertising

import android.view.ViewGroup

/**
 * Advertising API
 *
 * The Advertising API is used to schedule ads and to display them.
 * Note that you must define a ViewGroup to display an ad to the user.
 */
interface AdvertisingApi {

    /**
     * Schedules an ad.
     *
     * @param adItem The ad that should be scheduled.
     */
    fun schedule(adItem: AdItem)

    /**
     * The list of scheduled ads.
     */
    fun getSchedule(): List<AdBreak>

    /**
     * Sets your ViewGroup that is used to display the ad.
     *
     * @param adViewGroup ViewGroup that is used to display the ad
     */
    fun setViewGroup(adViewGroup: ViewGroup)

    /**
     * Skips the currently playing ad.
     */
    fun skip()
}
