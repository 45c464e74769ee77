/*
 * Loads a movie title's data from the online services and passes the results to a MoviesTitleView.
 * fetchPublishingFlowData runs the title, extras, gallery and music requests together. Each
 * request stores its result in a public field on the main thread and reduces to a Boolean, so one
 * failed request does not cancel the others. The view learns of the title through onShowTitle and
 * of the end of the combined load through onDoFinally. titleId must be set before loading, and
 * videoId before showViewProgressOnline; showFeatureOnline sets videoId itself and then calls
 * showViewProgressOnline.
 */
package com.wb.wbfyc.domain.title.movie

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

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
    /**
     * Each of these helpers calls createService again on the authorized online client each time it
     * is used.
     */
    private fun eventServiceOnline() = FYCApplication.instance.brainiacAuthorizedOnline.createService(EventApi::class.java)
   private  fun titleServiceOnline() = FYCApplication.instance.brainiacAuthorizedOnline.createService(TitleApi::class.java)

    private fun userWatchListServiceOnline() = FYCApplication.instance.brainiacAuthorizedOnline.createService(
        UserWatchListApi::class.java)
    private fun videoServiceOnline() = FYCApplication.instance.brainiacAuthorizedOnline.createService(VideoApi::class.java)




    fun fetchPublishingFlowData(){
        val  titleFlow = fetchTitleInfo(titleId).toObservable()
        val extrasFlow = fetchExtraFromOnline(titleId).toObservable()
        val galleryFlow = fetchGalleryFromOnline(titleId).toObservable()
        val musicFlow = fetchMusicFromOnline(titleId).toObservable()

       // zip waits for all four Singles and emits one value, which is true only when every request
       // succeeded; for example, true, true, false, true gives false.
       val disposable = Observable.zip(titleFlow,extrasFlow,galleryFlow,musicFlow){ titleData: Boolean, extraData: Boolean, galleryData: Boolean, musicData: Boolean ->
            titleData && extraData  && galleryData && musicData
       }

           .doOnNext({
               // A failed part is turned into an error here so that the subscriber's error branch
               // logs it. Fields already filled by the parts that succeeded keep their values.
               if(!it){
                   throw  RuntimeException("Failed to prepare title")
               }
               Timber.d("URL: fetchData mapfree: $it")
           })
           .observeOn(AndroidSchedulers.mainThread())
           .doFinally{mvpView?.onDoFinally()}

           .subscribe({
               Timber.d("URL: fetchData main Success: $it")
           },{
               Timber.d("URL: fetchData main error: ${it.message}")
           })

        // Added to disposables alongside the presenter's other subscriptions.
        disposable.addTo(disposables)
    }

    fun showViewProgressOnline(){
        //check video progress
        val disposable = userWatchListServiceOnline().getWatchListByVideoId(videoId)
                .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // onShowProgress fires whether or not the fetch succeeded, so the view must read
                // lastWatchlistFetched, which keeps its earlier value after a failure.
                mvpView?.onShowProgress()
            }
            .subscribe(
                { watchlistItem ->
                    this.lastWatchlistFetched = watchlistItem
                },
                {
                    Timber.d(it, "URL: Failed to fetch Progress from NETWORK")
                })
        disposable.addTo(disposables)
    }

    /**
     * Only this request reports its error to the view, through onError. It still yields false so
     * that the zip completes.
     */
    private fun fetchTitleInfo(titleId:Long): Single<Boolean> {
        return titleServiceOnline()
            .getTitleByTitleId(titleId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                title = it
                mvpView?.onShowTitle(it)
            }
            .map { true }
            .onErrorReturn {
                mvpView?.onError(it)
                false
            }
    }

    /**
     * Extras and music both request VIDEO assets and differ only in the content type list taken
     * from each tab fragment.
     */
    private fun fetchExtraFromOnline(titleId:Long): Single<Boolean>{
        return titleServiceOnline()
            .getAssetsByTitleV2(titleId, OrderItem.AssetTypeEnum.VIDEO.serializedValue,
                MovieExtraTabFragment.ContentTypeList)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                extraList = it
            }
            .map { true }
            .onErrorReturn {
                false
            }
    }

    private fun fetchGalleryFromOnline(titleId:Long):Single<Boolean>{
        return titleServiceOnline()
            .getAssetsByTitleForImage(titleId, OrderItem.AssetTypeEnum.IMAGE.serializedValue,
                MovieGalleryTabFragment.ContentTypeList)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                galleryList = it
            }
            .map { true }
            .onErrorReturn {
                false
            }
    }

    private fun fetchMusicFromOnline(titleId:Long):Single<Boolean>{
        return titleServiceOnline()
            .getAssetsByTitleV2(titleId, OrderItem.AssetTypeEnum.VIDEO.serializedValue,
                MovieMusicTabFragment.ContentTypeList)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                musicList = it
            }
            .map { true }
            .onErrorReturn {
                false
            }
    }

    /**
     * Fetches the feature video assets, then the video that the first of them points to, and
     * yields true only when both calls succeed.
     */
    private fun showFeatureOnline(titleId:Long) : Single<Boolean>{
        //NETWORK
       return titleServiceOnline()
            .getAssetsByTitleV2(titleId, OrderItem.AssetTypeEnum.VIDEO.serializedValue, MoviesTitleFragment.contentTypeList)
                .doOnError{e -> Timber.d(e, "Failed to fetch Feature items from NETWORK")}
            .flatMap {
                // An empty list leaves titleAssetDetail and videoId unchanged, so the video
                // request then uses the previous videoId, which is 0 by default.
                if (it.isNotEmpty()) {
                    titleAssetDetail = it[0]
                    titleAssetDetailList = it
                    // A null assetId throws here, and the exception ends the chain in
                    // onErrorReturn as false.
                    videoId = it[0]?.assetId!!
                }
                //NETWORK
                videoServiceOnline()
                    .getVideoByVideoId(
                        videoId,
                        null
                    )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                // assetReady is only ever set to true, never reset, and only when this call or an
                // earlier one found a feature asset.
                if (titleAssetDetail != null) {
                    assetReady = true
                }
                titleAssetDetail?.streamOnly = it.streamingOnly
                // Starts the watchlist progress fetch only after videoId has been set from the
                // feature asset.
                showViewProgressOnline()
            }
            .map { true }
            .onErrorReturn {
                false
            }

      }

}
