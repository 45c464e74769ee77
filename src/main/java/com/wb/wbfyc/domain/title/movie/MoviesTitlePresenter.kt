package com.wb.wbfyc.domain.title.movie

import P7.j_2
import P7.p_2

import R7.a_2

import com.wb.brainiac.api.EventApi
import com.wb.brainiac.api.TitleApi
import com.wb.brainiac.api.UserWatchListApi
import com.wb.brainiac.api.VideoApi
import com.wb.brainiac.model.EventTitle
import com.wb.brainiac.model.OrderItem
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.domain.title.movie.extras.MovieExtraTabFragment
import com.wb.wbfyc.domain.title.movie.gallery.MovieGalleryTabFragment
import com.wb.wbfyc.domain.title.movie.music.MovieMusicTabFragment
import com.wb.wbfyc.extensions.addTo
import com.wb.wbfyc.mvp.BasePresenter

import timber.log.Timber

class MoviesTitlePresenter : BasePresenter<MoviesTitleView>() {
    var eventTitle:EventTitle? = null
    /**
     * fetchPublishingFlowData reads this, so set it before calling that method. Otherwise 0L is
     * sent to every fetch.
     */
    var titleId:Long = 0L
    var videoId:Long = 0L
    var title:Title? = null
    var htmlValue:String? = null
    var assetReady:Boolean = false
    var lastWatchlistFetched:WatchListDetail? = null
    var titleAssetDetail:TitleAssetDetail? = null
    var titleAssetDetailList:List<TitleAssetDetail>? = null
    var galleryList: List<TitleAssetDetailForImage> = emptyList()
    var extraList: List<TitleAssetDetail> = emptyList()
    var musicList: List<TitleAssetDetail> = emptyList()
    private fun eventServiceOnline() = FYCApplication.instance.brainiacAuthorizedOnline.createService(EventApi::class.java)
   private  fun titleServiceOnline() = FYCApplication.instance.brainiacAuthorizedOnline.createService(TitleApi::class.java)

    private fun userWatchListServiceOnline() = FYCApplication.instance.brainiacAuthorizedOnline.createService(
        UserWatchListApi::class.java)
    private fun videoServiceOnline() = FYCApplication.instance.brainiacAuthorizedOnline.createService(VideoApi::class.java)




    /**
     * Starts four fetches for titleId. The combined value is true only when all four of them
     * report true.
     */
    fun fetchPublishingFlowData(){
        val  titleFlow = fetchTitleInfo(titleId).C()
        val extrasFlow = fetchExtraFromOnline(titleId).C()
        val galleryFlow = fetchGalleryFromOnline(titleId).C()
        val musicFlow = fetchMusicFromOnline(titleId).C()

       val disposable = j_2.Z(titleFlow,extrasFlow,galleryFlow,musicFlow){ titleData, extraData, galleryData, musicData ->
            titleData && extraData  && galleryData && musicData
       }

           .G({
               // A false combined value is turned into a RuntimeException, so it is logged as an
               // error rather than as a success.
               if(!it){
                   throw  RuntimeException("Failed to prepare title")
               }
               Timber.d("URL: fetchData mapfree: $it")
           })
           .H(a_2.b())
           .i{mvpView?.onDoFinally()}

           .O({
               Timber.d("URL: fetchData main Success: $it")
           },{
               Timber.d("URL: fetchData main error: ${it.message}")
           })

        disposable.addTo(disposables)
    }

    fun showViewProgressOnline(){
        //check video progress
        val disposable = userWatchListServiceOnline().getWatchListByVideoId(videoId)
                .u(a_2.b())
            .g {
                mvpView?.onShowProgress()
            }
            .y(
                { watchlistItem ->
                    this.lastWatchlistFetched = watchlistItem
                },
                {
                    Timber.d(it, "URL: Failed to fetch Progress from NETWORK")
                })
        disposable.addTo(disposables)
    }

    private fun fetchTitleInfo(titleId:Long): p_2<Boolean> {
        return titleServiceOnline()
            .getTitleByTitleId(titleId)
            .A(m8.a_2.c())
            .u(a_2.b())
            .k {
                title = it
                mvpView?.onShowTitle(it)
            }
            .t { true }
            .w {
                // Only a failed title fetch reaches the view. The asset fetches below return false
                // without telling it.
                mvpView?.onError(it)
                false
            }
    }

    private fun fetchExtraFromOnline(titleId:Long): p_2<Boolean>{
        return titleServiceOnline()
            .getAssetsByTitleV2(titleId, OrderItem.AssetTypeEnum.VIDEO.serializedValue,
                MovieExtraTabFragment.contentTypeList)
            .u(a_2.b())
            .k {
                extraList = it
            }
            .t { true }
            .w {
                false
            }
    }

    private fun fetchGalleryFromOnline(titleId:Long):p_2<Boolean>{
        return titleServiceOnline()
            .getAssetsByTitleForImage(titleId, OrderItem.AssetTypeEnum.IMAGE.serializedValue,
                MovieGalleryTabFragment.contentTypeList)
            .u(a_2.b())
            .k {
                galleryList = it
            }
            .t { true }
            .w {
                false
            }
    }

    private fun fetchMusicFromOnline(titleId:Long):p_2<Boolean>{
        return titleServiceOnline()
            .getAssetsByTitleV2(titleId, OrderItem.AssetTypeEnum.VIDEO.serializedValue,
                MovieMusicTabFragment.contentTypeList)
            .u(a_2.b())
            .k {
                musicList = it
            }
            .t { true }
            .w {
                false
            }
    }

    private fun showFeatureOnline(titleId:Long) : p_2<Boolean>{
        //NETWORK
       return titleServiceOnline()
            .getAssetsByTitleV2(titleId, OrderItem.AssetTypeEnum.VIDEO.serializedValue, MoviesTitleFragment.contentTypeList)
                .i{e -> Timber.d(e, "Failed to fetch Feature items from NETWORK")}
            .o {
                // On an empty list videoId keeps its earlier value, so the video request below
                // uses that (0L if it was never set). A null assetId on the first item throws.
                if (it.isNotEmpty()) {
                    titleAssetDetail = it[0]
                    titleAssetDetailList = it
                    videoId = it[0]?.assetId!!
                }
                //NETWORK
                videoServiceOnline()
                    .getVideoByVideoId(
                        videoId,
                        null
                    )
            }
            .A(m8.a_2.c())
            .u(a_2.b())
            .k {
                // assetReady is only ever set to true here and is never cleared.
                if (titleAssetDetail != null) {
                    assetReady = true
                }
                titleAssetDetail?.streamOnly = it.streamingOnly
                // This runs after videoId is updated above, so the progress lookup uses this
                // feature's video.
                showViewProgressOnline()
            }
            .t { true }
            .w {
                false
            }

      }

}
