/*
 * Holds one shared instance of each backend API in static lateinit fields, all created from a
 * single authorized client. setUp must run before any field is read, because reading an unassigned
 * lateinit field throws. Calling setUp again replaces every API with one built from the new
 * client.
 */
package com.wb.player.source

import com.wb.brainiac.BrainiacClient
import com.wb.brainiac.api.AssetApi
import com.wb.brainiac.api.GenreApi
import com.wb.brainiac.api.TitleApi
import com.wb.brainiac.api.TitleToGenreApi
import com.wb.brainiac.api.TitleUserSubscriptionApi
import com.wb.brainiac.api.UserApi
import com.wb.brainiac.api.UserWatchListApi
import com.wb.brainiac.api.VideoApi

/**
 * Provides the APIs used to fetch download data. Must be set before use.
 * */
class SourceProviderApi {
    companion object {
        lateinit var videoApi: VideoApi
        lateinit var userApi: UserApi
        lateinit var assetApi: AssetApi
        lateinit var titleApi: TitleApi
        lateinit var userWatchListApi: UserWatchListApi
        lateinit var genreApi: GenreApi
        lateinit var titleToGenreApi: TitleToGenreApi
        lateinit var titleUserSubscriptionApi: TitleUserSubscriptionApi

        /** The player's sources and downloads reach the backend through this authorized client. */
        fun setUp(brainiacAuthorizedOnline: BrainiacClient) {
            // createService takes no type argument, so each call gets its API type from the field
            // it is assigned to. The eight calls differ only in their target.
            videoApi = brainiacAuthorizedOnline.createService()
            userApi = brainiacAuthorizedOnline.createService()
            assetApi = brainiacAuthorizedOnline.createService()
            titleApi = brainiacAuthorizedOnline.createService()
            userWatchListApi = brainiacAuthorizedOnline.createService()
            genreApi = brainiacAuthorizedOnline.createService()
            titleToGenreApi = brainiacAuthorizedOnline.createService()
            titleUserSubscriptionApi = brainiacAuthorizedOnline.createService()
        }
    }
}
