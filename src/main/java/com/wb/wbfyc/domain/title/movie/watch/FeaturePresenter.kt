package com.wb.wbfyc.domain.title.movie.watch

import P7.g_2
import P7.j_2
import P7.p_2

import com.wb.brainiac.api.TitleApi
import com.wb.brainiac.api.UserWatchListApi
import com.wb.brainiac.api.VideoApi
import com.wb.brainiac.model.OrderItem
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.Video
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.extensions.addTo
import com.wb.wbfyc.mvp.BasePresenter

import timber.log.a_2

class FeaturePresenter : BasePresenter<FeatureView>() {

    /**
     * Replaced on every feature fetch; the later steps read this field and set streamOnly on its
     * elements in place.
     */
    var assetList = listOf<TitleAssetDetail>()

    /**
     * Query strings for the three content types; both asset requests pass this same list.
     */
    val contentTypeList = listOf(
            Video.ContentTypeEnum.FULL_EPISODE.queryString,
            Video.ContentTypeEnum.FULL_PROGRAM.queryString,
            Video.ContentTypeEnum.FEATURE.queryString)

    private fun showFeatureOnline(titleId: Long): g_2<List<VideoThumbnailURL>> {
        return titleServiceOnline()
                .getAssetsByTitleV2(titleId, OrderItem.AssetTypeEnum.VIDEO.serializedValue, contentTypeList)
                .i { e -> a_2.a.d(e, "Failed to fetch Feature assets from BRAINIAC") }
                .t { it ->
                    assetList = it
                    it
                }
                .q { assetList -> assetList }
                .x {
                    // get the video for each asset.
                    videoServiceOnline().getVideoByVideoId(it.assetId!!, null)
                }
                // Compare the assetId from the video and match with asset list to determine streamOnly(Assets), streamingOnly(Video)
                .G { theVideo ->
                    val feature = assetList.firstOrNull { it.assetId == theVideo.id }
                    // Null when no asset's id equals the video id, so nothing is updated; only the
                    // first matching asset is updated.
                    feature?.streamOnly = theVideo.streamingOnly
                    // Returns the ids of all assets, not only the matched one; assets with a null
                    // assetId are dropped, e.g. 3 assets with one null id give 2 ids.
                    assetList.mapNotNull { detail -> detail.assetId }
                }
                // get thumbnails
                .x { videoIds ->
                    videoServiceOnline().getVideoThumbnailUrls(videoIds)
                }
                .q()
                .f(R7.a_2.b())
                .j(m8.a_2.c())
                .d {
                    // Thumbnails go to the view before the feature list, which by now carries the
                    // streamOnly values.
                    mvpView?.onShowThumbnailListOnline(it)
                    mvpView?.onShowFeature(assetList)
                }
    }

    private fun showViewProgressOnline(videoIds: List<Long>) {
        val p = j_2.B(videoIds)
                .x { id ->
                    userWatchListServiceOnline().getWatchListByVideoId(id)
                            .v {
                                // An empty WatchListDetail is used for this id.
                                p_2.s(WatchListDetail())
                            }
                }
                .J { WatchListDetail() }
                .V()
                .u(R7.a_2.b())
                .y({ watchListItem ->
                    mvpView?.onShowWatchlist(watchListItem.toList())
                }, { e ->
                    a_2.a.d(e, "Failed to fetch WatchLists from NETWORK")
                })

        p.addTo(disposables)
    }

    /**
     * Each call asks createService again; nothing is cached in this class.
     */
    private fun titleServiceOnline(): TitleApi {
        return FYCApplication.instance.brainiacAuthorizedOnline.createService(TitleApi::class.java)
    }

    /**
     * Emits the non-null asset ids and also starts the per-id watch list lookups for them.
     */
    private fun updateViewProgressOnline(titleId: Long): p_2<List<Long>> {
        return titleServiceOnline().getAssetsByTitleV2(titleId = titleId,
                assetType = OrderItem.AssetTypeEnum.VIDEO.serializedValue, contentType =
                contentTypeList)
                .i { e -> a_2.a.d(e, "Failed to fetch Feature assets") }
                .t { it.mapNotNull { detail -> detail.assetId } }
                .k { videoIds -> showViewProgressOnline(videoIds) }
    }

    private fun userWatchListServiceOnline(): UserWatchListApi {
        return FYCApplication.instance.brainiacAuthorizedOnline
                .createService(UserWatchListApi::class.java)
    }

    private fun videoServiceOnline(): VideoApi {
        return FYCApplication.instance.brainiacAuthorizedOnline.createService(VideoApi::class.java)
    }

    fun fetchData(titleId: Long) {
        // Called before the request chain is built.
        mvpView?.onLoadStart()
        val b = showFeatureOnline(titleId)
                .c { mvpView?.onLoadFinish() }
                .g({ Episodes -> a_2.a.d("Successfully fetched ${Episodes.size} Features") },
                        { e -> a_2.a.d(e, "Failed to fetch Feature") })

        b.addTo(disposables)
    }

    fun updateViewProgress(titleId: Long) {
        val b = updateViewProgressOnline(titleId)
                .y(
                        { a_2.a.d("Updated view progress for Episodes") },
                        { e -> a_2.a.d(e, "Failed to update view progress for Episodes") })

        b.addTo(disposables)
    }
}
