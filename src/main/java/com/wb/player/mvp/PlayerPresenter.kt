/*
 * Sets up playback for one video asset and keeps its watch progress and favorite state in sync
 * with the backend. fetchData loads the video and waits for MFA to report AUTHORIZED. If the video
 * needs forensic URLs it fetches them, then fetchStreamInfo runs five fetches in parallel and gets
 * a DRM token before calling onPlay on the view. The fetches share state through the mutable
 * fields below, which are written in main-thread callbacks and read by later steps. Callers must
 * set assetId and titleId before fetchData. sendProgressPeriodically and the favorite methods
 * depend on the watchlist and root-title fields being filled first.
 */
package com.wb.player.mvp

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import com.wb.mfa.MfaSessionResolver

import android.annotation.SuppressLint
import android.net.Uri
import android.text.Html
import android.text.Spanned

import com.wb.brainiac.model.Genre
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleUserSubscription
import com.wb.brainiac.model.Video
import com.wb.brainiac.model.VideoForensic
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.VideoWebVtt
import com.wb.brainiac.model.WatchListDetail
import com.wb.brainiac.model.drm.DrmLicenseDelivery
import com.wb.brainiac.model.drm.DrmToken
import com.wb.extension.validUrl
import com.wb.mfa.MfaRegistrationProgress
import com.wb.player.dto.VideoInfoRuleDto
import com.wb.player.main.provider.PlayerActivityProvider
import com.wb.player.source.SourceProviderApi

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

import timber.log.Timber

class PlayerPresenter: BasePresenter<PlayerView>() {

    /**
     * The desired favorite state: saveFavorite adds the favorite when it is true and deletes it
     * when false, then reverts it if the request fails.
     */
    var isFavorite: Boolean = false
    var videoForensics: VideoForensic? = null
    var title: Title? = null
    var rootTitle: Title? = null
    var rootTitleId: Long? = null
    var assetId: Long? = null
    var titleId: Long? = null
    var video: Video? = null
    /**
     * dashUrl, drmUrl and mediaKey keep the first values written: the forensic path sets them, and
     * fetchStreamData only fills them while all three are still unset.
     */
    var dashUrl: String? = null
    var drmUrl: String? = null
    var startOver: Boolean = false
    var mediaKey: String? = null
    var assetThumbnail: VideoThumbnailURL? = null
    var subtitles: List<VideoWebVtt>? = null
    var watermarksEnabled: Boolean = true
    var lastWatchlistFetched: WatchListDetail? = null
    /**
     * Seek target read by the view; set by fetchWatchListPosition, or to 0.0 by reset.
     */
    var initialSeekSeconds: Double? = null
    /**
     * Becomes true once the watchlist position request ends, whether it succeeded or failed;
     * saveProgressNow refuses to save until then, so an early save cannot overwrite the stored
     * position.
     */
    var initialSeekFetched = false
    /**
     * Assigned only just before onPlay, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var drmToken: DrmToken
    var streamingUrl: Uri?= null
    /**
     * Filled by the forensic step and then overwritten by fetchStreamData, so the stream
     * response's blocking and view-count values win when both arrive.
     */
    var videoInfoRules = VideoInfoRuleDto()
    /**
     * fetchMoreInfo appends with addAll and reset leaves this list untouched, so every call adds
     * its genres again.
     */
    val genreList: MutableList<Genre> = ArrayList()


    /**
     * Kept as a function value so checkMfa can pass it to the MFA resolver as caller. Clearing
     * disposables first disposes any chain still running from an earlier call. Does nothing when
     * assetId is null.
     */
    var fetchData: () -> Unit = {

        disposables.clear()

        assetId?.let { videoId ->

            val fetchVideoInfo = fetchVideoInfo(videoId).flatMapObservable { video ->
                checkMfa(video)
            }.filter { pair ->
                pair.second == MfaRegistrationProgress.AUTHORIZED
            }.firstOrError()

            // The filter and firstOrError above wait for the first AUTHORIZED MFA state. If the
            // MFA stream completes without one, firstOrError fails with NoSuchElementException,
            // which ends up in onErrorLoading.
            val directFetchStreamInfo = fetchVideoInfo.flatMap { pair ->
                val video = pair.first

                when {
                    // A null forensicUrlRequired counts as false and takes the plain branch.
                    video.forensicUrlRequired == true -> {
                        SourceProviderApi.videoApi.getNextGuardVideoUrlsByVideoId(video.id)
                            .doOnError {
                                // This only logs; the error still fails the chain and reaches the
                                // subscriber's error handler.
                                Timber.w("Cannot get forensic data from video ${video.id}")

                            }
                            .doOnSuccess { videoForensic ->
                                videoForensics = videoForensic
                                drmUrl = videoForensic.drmAmsCencLicenseUrl
                                mediaKey = videoForensic.mediaKey
                                videoInfoRules.isPartnerBlocked  =  videoForensic.partnerBlocked
                                videoInfoRules.blockedMessage =  videoForensic.blockedMessage
                                videoInfoRules.currentNumberOfView =  videoForensic.currentNumberOfView
                                videoInfoRules.maxNumberOfView = videoForensic.maxNumberOfView
                                // A partner-blocked response still records its rules, but leaves
                                // the stream URLs unset.
                                if(videoForensic.drmMpegDashUrl != null && !videoInfoRules.isPartnerBlocked) {
                                    dashUrl = videoForensic.drmMpegDashUrl?.validUrl()
                                    streamingUrl = Uri.parse(videoForensic.drmMpegDashUrl)
                                }
                            }
                    }
                    else -> {
                        // The emitted value is ignored; both branches only signal that the chain
                        // may continue to fetchStreamInfo.
                        Single.just(true)
                    }
                }

            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            val disposable = directFetchStreamInfo.subscribe(
                { value ->
                    Timber.i("Successfully get video info and/or accept MFA")
                    // Runs only after the forensic values are stored, so fetchStreamData can tell
                    // whether the URLs are already set.
                    fetchStreamInfo(videoId)
                    mvpView?.showLoading()
                },
                { throwable ->
                    Timber.w(throwable, "Failed to set up video for assetId `$videoId`")
                    mvpView?.onErrorLoading(throwable)
                }
            )
            disposables.add(disposable)
        }
    }

    /**
     * MFA is enforced unless mfaRequired is exactly false or the provider bypass is on; a null
     * mfaRequired therefore still requires MFA. Each progress state is paired with the video.
     */
    private fun checkMfa(video: Video): Observable<Pair<Video, MfaRegistrationProgress>> {
        return if (video.mfaRequired != false && !PlayerActivityProvider.byPassMfa()) {
            MfaSessionResolver.checkMfa(
                userApi = SourceProviderApi.userApi,
                context = mvpView?.getMvpContext(),
                userId = PlayerActivityProvider.userId.toLong(),
                caller = fetchData,
                onMfaSuccess = { mvpView?.onMfaSuccess() },
                onMfaFailure = { mvpView?.onMfaFailure() }
            ).map { video to it }
        } else {
            // Skipping MFA emits AUTHORIZED at once, so fetchData's filter passes straight away.
            Observable.just(video to MfaRegistrationProgress.AUTHORIZED)
        }
    }

    /**
     * Needs a non-null titleId. Each zipped source turns its own errors into a Boolean, so zip
     * normally succeeds; the combined flag does not decide whether the license step runs.
     */
    private fun fetchStreamInfo(assetId: Long) {
        Single.zip(
            fetchStreamData(assetId),
            fetchTitle(titleId!!),
            getRootTitleId(),
            fetchAssetThumbnail(assetId),
            fetchWatchListPosition(assetId)
        ) { subtitlesSuccess, titleSuccess, rootTitleSuccess, thumbnailSuccess, watchlistPositionSuccess ->
            subtitlesSuccess && titleSuccess && rootTitleSuccess && thumbnailSuccess && watchlistPositionSuccess
        }.map { success ->
            success
        }.flatMap {
            // This runs after all five sources have finished, so drmUrl already holds the forensic
            // or stream value.
            fetchWidevineLicenseUrl(assetId)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            {drmTokenInternal ->
                drmToken = drmTokenInternal
              // The token is stored before onPlay so the view can read drmToken when it starts the
              // player.
              mvpView?.onPlay()
            },
            { throwable ->
                Timber.w(throwable, "Failed to set up video for assetId `$assetId`")
                mvpView?.onErrorLoading(throwable)
            }
        ).also { disposables.add(it) }
    }

    /**
     * Keeps the first thumbnail returned, or null for an empty list; failures give false.
     */
    fun fetchAssetThumbnail(assetId: Long): Single<Boolean> {
        assetId.let { videoId ->
            return SourceProviderApi.videoApi.getVideoThumbnailUrls(listOf(videoId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { thumbnails ->
                    assetThumbnail = thumbnails.firstOrNull()
                }
                .doOnError { throwable ->
                    Timber.i(throwable, "Failed to get assetThumbnail for assetId `$assetId`")
                }
                .map { true }
                .onErrorReturn { false }
        }
    }

    /**
     * Needs non-null titleId and genreId values. Each genre is looked up separately, and
     * flatMapSingle may collect them in completion order rather than mapping order. One failed
     * lookup fails the whole list and reports it through onFavoriteError(false).
     */
    fun fetchMoreInfo() {
        disposables.add(
            SourceProviderApi.titleToGenreApi.getTitleToGenresByTitleId(titleId!!)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toObservable()
                .flatMapIterable { it }
                .flatMapSingle { SourceProviderApi.genreApi.getGenreByGenreId(it.genreId!!) }
                .toList()
                .subscribe(
                    {
                        genreList.addAll(it)
                        mvpView?.onGenreListReady(it)
                        Timber.d("Successfully getting all the genre list")

                    },
                    {
                        mvpView?.onFavoriteError(false)
                        Timber.e(it,
                            "There was a problem getting all the genre list Id = ${it.message}"
                        )
                    }
                )
        )
    }

    @SuppressLint("CheckResult")
    fun fetchOrCreateWatchListDetails( assetId: Long): Single<WatchListDetail> {
        // Returns the cached detail when one exists. If the lookup fails, a create request starts
        // in the background, but the returned Single still fails; the created detail only reaches
        // the cache later. A null title falls back to title id 0.
        return lastWatchlistFetched?.let { Single.just(it) } ?: // avoid fetching multiple times
        SourceProviderApi.userWatchListApi.getWatchListByVideoId(assetId)
            .doOnEvent { detail, throwable ->
                if (throwable != null) {
                    //create if not exists
                    disposables.add(
                        SourceProviderApi.userWatchListApi.addVideoInUserWatchList(title?.id ?: 0, assetId)
                            .subscribe(
                                {
                                    lastWatchlistFetched = it
                                },
                                {
                                    Timber.e(it, "addVideoInUserWatchList()")
                                }
                            )
                    )
                } else {
                    lastWatchlistFetched = detail
                }
            }
            .doOnSuccess {
                lastWatchlistFetched = it
            }
           .doOnError {
                Timber.e(it, "userWatchListServiceOnline()")
           }
    }

    /**
     * Always emits true, even on failure, so a missing stream response never blocks the zip in
     * fetchStreamInfo.
     */
    fun fetchStreamData(assetId: Long): Single<Boolean> {
        return SourceProviderApi.videoApi.getVideoStreamUrls(listOf(assetId), null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { videoStreamUrls ->

                videoStreamUrls.firstOrNull()?.let { streamInfo ->
                    subtitles = streamInfo.videoWebVttList
                    // These rules are written from every response, even when the forensic path
                    // already set them.
                    videoInfoRules.isPartnerBlocked  =  streamInfo.partnerBlocked
                    videoInfoRules.blockedMessage = streamInfo.blockedMessage
                    videoInfoRules.currentNumberOfView = streamInfo.currentNumberOfView
                    videoInfoRules.maxNumberOfView = streamInfo.maxNumberOfView

                    // Example: if the forensic step set dashUrl, this block is skipped and the
                    // forensic URL stays. Only when dashUrl, streamingUrl and mediaKey are all
                    // unset and the video is not blocked are the stream values used.
                    if(dashUrl == null && streamingUrl == null  && mediaKey == null &&!videoInfoRules.isPartnerBlocked) {
                        drmUrl = streamInfo.drmAmsCencLicenseUrl
                        mediaKey = streamInfo.mediaKey
                        dashUrl = streamInfo.drmMpegDashUrl?.validUrl()
                        streamingUrl = Uri.parse(dashUrl)
                    }
                }

            }.doOnError {
                Timber.w(it, "Failed to fetch subtitles for assetId `$assetId`")
            }
            .map { true }
            .onErrorReturn { true } // treat every error as a valid operation result - allow completion flow

    }

    fun fetchTitle(titleId: Long) = SourceProviderApi.titleApi.getTitleByTitleId(titleId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSuccess { newTitle ->
            this.title = newTitle
            // The view receives the formatted year-and-name string as soon as the title arrives.
            mvpView?.onTitle(resolveTitle())
        }
        .doOnError {
            Timber.i(it, "Failed to get title for assetId `$assetId`")
        }
        .map { true }
        .onErrorReturn { false }

    /**
     * Sets no subscribe scheduler of its own; fetchData applies Schedulers.io downstream. Unlike
     * the other fetches, errors are not swallowed and fail the whole setup.
     */
    fun fetchVideoInfo(assetId: Long) =
        SourceProviderApi.videoApi.getVideoByVideoId(assetId, null)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { videoInfo ->
                this.video = videoInfo
                // A null disableVisualWatermark leaves watermarks on; only an explicit true turns
                // them off.
                this.watermarksEnabled = !videoInfo.disableVisualWatermark.let { it == true }
            }

    /**
     * Any watchlist lookup failure still yields true, so the zip never fails because of it.
     */
    fun fetchWatchListPosition(assetId: Long): Single<Boolean> {
        return SourceProviderApi.userWatchListApi.getWatchListByVideoId(assetId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEvent { detail, _ -> lastWatchlistFetched = detail }
            .doAfterTerminate { initialSeekFetched = true }
            .doOnSuccess { watchlistDetail ->
                watchlistDetail?.lastPositionSeconds()?.toInt()?.let { position ->

                    val startOverPosition =
                      (watchlistDetail.runtimeSeconds()?.toInt() == position || startOver)

                    // Example: runtime 5400 and last position 5400 seeks to 0; a position of 1200
                    // seeks to 1200.0; startOver always seeks to 0. A null last position leaves
                    // initialSeekSeconds as it was.
                    initialSeekSeconds = when {
                        startOverPosition -> 0.toDouble()
                        else -> position.toDouble()
                    }
                }
            }
            .doOnError { throwable ->
                Timber.i(
                    throwable,
                    "Failed to get last position for assetId `$assetId`, which might as well mean that there was none saved..."
                )
            }
            .map { true } // either way, we want to call save and update regardless
            .onErrorReturn {
               // On failure the watchlist entry is created synchronously, but only when none is
               // cached and titleId is known; any exception is logged and true is still returned.
               try {
                   if(lastWatchlistFetched == null && titleId != null)
                    lastWatchlistFetched = SourceProviderApi.userWatchListApi.addVideoInUserWatchList(titleId!!, assetId).blockingGet()
               } catch (exception: Exception) {
                   Timber.e(exception, "Cannot create watchlist for title ID $titleId and asset ID = $assetId", exception.message)
               }

              true
            }
    }

    /**
     * An empty DrmToken stands for an unprotected stream. A failed token request also falls back
     * to it, so playback still starts.
     */
    fun fetchWidevineLicenseUrl(videoId: Long): Single<DrmToken> {
        val noDrm =
            DrmToken("", "", DrmLicenseDelivery("", "", "", ""))

        // The flag reflects whether a license URL was found, even when the token request later
        // fails.
        videoInfoRules.isDRMprotected =  !drmUrl.isNullOrEmpty()

        return when {
            drmUrl.isNullOrEmpty() -> Single.just(noDrm)
            else -> {
                SourceProviderApi.assetApi.getDrmToken(videoId, 60, false).onErrorReturn { noDrm }
            }
        }
    }

    /**
     * Yields false without a titleId. If the response has no root id, rootTitleId keeps any
     * earlier value; if it is still null, the !! fails inside flatMap and onErrorReturn turns that
     * into false.
     */
    fun getRootTitleId(): Single<Boolean>  {

        return titleId?.let {
            SourceProviderApi.titleApi.getRootTitleByTitleId(it)
                .flatMap { titleResultSet ->

                    titleResultSet.list?.let {
                        if (it.isNotEmpty()) {
                            if (titleResultSet.list[0].titleHierarchyPermissionList?.isNotEmpty() == true) {
                                if (titleResultSet.list[0].titleHierarchyPermissionList?.get(
                                        0
                                    )?.rootTitleId != null
                                ) {
                                    rootTitleId =
                                        titleResultSet.list[0].titleHierarchyPermissionList?.get(
                                            0
                                        )?.rootTitleId
                                }
                            }
                        }
                    }
                    SourceProviderApi.titleApi.getTitleByTitleId(
                        rootTitleId!!
                    )
                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { title ->
                    rootTitle = title

                    // Favorite state is only loaded when the provider enables it, and needs
                    // rootTitleId, which is known at this point.
                    if(PlayerActivityProvider.showFavorite){
                        showFavorite()
                    }
                }
                .doOnError{
                    Timber.i(it, "Failed to get Root title for assetId `$assetId` - ${it.message}")
                }
                .map { true }
                .onErrorReturn { false }

        } ?: Single.just(false)
    }

    /**
     * Prefers shortSynopsis and falls back to synopsis. Example: a blank short synopsis with
     * synopsis "<b>Hi</b>" renders bold "Hi"; if both are blank the result is empty.
     */
    val synopsis: Spanned
        get() = when {
            title?.shortSynopsis.isNullOrBlank() && title?.synopsis.isNullOrBlank() -> {
                @Suppress("DEPRECATION")
                Html.fromHtml("")
            }

            title?.shortSynopsis.isNullOrBlank() && !title?.synopsis.isNullOrBlank() -> {

                @Suppress("DEPRECATION")
                Html.fromHtml(title?.synopsis)
            }
            else -> {
                @Suppress("DEPRECATION")
                Html.fromHtml(title?.shortSynopsis)
            }
        }


    /**
     * Prepares the same asset to be loaded again. startOver set to true makes the next position
     * fetch seek to 0. The URLs and mediaKey are cleared so fetchStreamData may fill them again.
     * assetId, titleId and rootTitle are kept.
     */
    fun reset() {
        disposables.clear()

        initialSeekSeconds = 0.0
        startOver = true
        lastWatchlistFetched = null
        initialSeekFetched = false
        mediaKey = null
        drmUrl = null
        dashUrl = null
        title = null //next time it will need to be re-fetched
        streamingUrl = null //next time it will need to be re-fetched
    }

    /**
     * The release-window date takes priority over the release date. Example: a 2019 date with
     * display name "Pilot" gives "2019 - Pilot ", with a trailing space.
     */
    fun resolveTitle(): String {

        val year = title?.let {
            when {

                title?.airlineAvailabilityDate != null -> SimpleDateFormat(
                    "yyyy -",
                    Locale.US
                ).format(title?.airlineAvailabilityDate ?: "")

                title?.titleReleaseDate != null -> SimpleDateFormat(
                    "yyyy -",
                    Locale.US
                ).format(title?.titleReleaseDate ?: "")

                else -> ""

            }
        }

        val movieTitle = title?.parentTitleDisplayName ?: ""

        return "$year $movieTitle "

    }

    /**
     * Requires rootTitleId. doFinally calls onFavorite whether the request succeeded or failed, so
     * the view can refresh in either case.
     */
    fun saveFavorite() {

       rootTitleId?.let { titleIdFav ->


            if (isFavorite) {

                SourceProviderApi.titleUserSubscriptionApi
                    .saveTitleUserSubscriptionList(
                        titleIdFav,
                        listOf(
                            TitleUserSubscription(
                                userId = PlayerActivityProvider.userId.toLong(),
                                subscriptionContentType = TitleUserSubscription.SubscriptionContentTypeEnum.FAVORITES,
                                titleId = rootTitleId
                            )
                        )
                    )
                    .observeOn(AndroidSchedulers.mainThread()).doFinally { mvpView?.onFavorite() }
                    .subscribe(
                        {
                            Timber.d("Successfully added title to favorites")
                            isFavorite = true
                        },
                        {
                            Timber.w(it,"Failed to add title to favorites")
                            isFavorite = false
                            mvpView?.onFavoriteError(isFavorite)
                        }
                    ).also { disposables.add(it) }

            } else {
                SourceProviderApi.titleUserSubscriptionApi
                    .deleteTitleUserSubscription(
                        titleIdFav.toString(),
                        PlayerActivityProvider.userId.toString(),
                        TitleUserSubscription.SubscriptionContentTypeEnum.FAVORITES.serializedValue.toString()
                    )
                    .observeOn(AndroidSchedulers.mainThread()).doFinally { mvpView?.onFavorite() }
                    .subscribe(
                        {
                            Timber.d("Successfully removed title from favorites")
                            isFavorite = false
                        },
                        {
                            isFavorite = true
                            Timber.w(it,"Failed to remove title from favorites")
                            mvpView?.onFavoriteError(isFavorite)
                        }
                    ).also { disposables.add(it) }

            }
        }
    }

    /**
     * Requires titleId and assetId on the detail; the position is sent as text, so 125.0 seconds
     * becomes "125.0".
     */
    fun saveLastPlaybackPosition(watchListDetail: WatchListDetail, seconds: Double): Single<WatchListDetail> {
        return SourceProviderApi.userWatchListApi.updateVideoInUserWatchList(
            watchListDetail.titleId!!,
            watchListDetail.assetId!!,
            watchListDetail.copy(lastPosition = seconds.toString())
        ).subscribeOn(Schedulers.io())
    }



    /**
     * The flag is read when the Single is subscribed, so each interval tick sees its current
     * value. Before the initial position is known this fails instead of saving.
     */
    private fun saveProgressNow(): Single<WatchListDetail> = Single.fromCallable { initialSeekFetched }
        .flatMap {
            if (it) {
                (lastWatchlistFetched?.let { Single.just(it) } ?: fetchOrCreateWatchListDetails(assetId!!))
            } else {
                Single.error(Throwable("Initial seek not fetched"))
            }
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .flatMap {
            // When the view is gone, -1.0 is sent as the position.
            val seconds: Double = mvpView?.getCurrentProgress() ?: -1.toDouble()
            saveLastPlaybackPosition(it, seconds)
        }
        .doOnError { Timber.e(it, "Cannot update progress now") }

    /**
     * Ticks at once and then every 5 seconds. An error from any tick ends the interval, so saving
     * stops until this is called again. Saves can overlap if one takes longer than the interval.
     */
    fun sendProgressPeriodically() {

        disposables.add(
            Observable.interval(
                0, //immediate execution
                5, //every 5 seconds
                TimeUnit.SECONDS,
                Schedulers.computation()
            )
                .flatMapSingle { saveProgressNow() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {

                        Timber.d("Saved playback position for $assetId to ${it.lastPosition}")

                        // The saved detail replaces the cache, so the next tick updates it instead
                        // of fetching again.
                        lastWatchlistFetched = it
                        mvpView?.onCheckAutoPlay()
                    },
                    {
                        Timber.w(it, "Failed to update playback position for $assetId")
                    }
                )
        )

    }

    /**
     * The title counts as a favorite if any returned subscription has the FAVORITES type. A failed
     * lookup resets the flag to false, and onFavorite is called either way.
     */
    fun showFavorite() {
        rootTitleId?.let {

            SourceProviderApi.titleUserSubscriptionApi.getTitleUserSubscriptionByTitleAndUserId(
                it,
                PlayerActivityProvider.userId.toLong()
            )
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { mvpView?.onFavorite() }
                .subscribe(

                    {
                        Timber.d("Successfully getting favorite on Player screen")
                        val fav = it.any { title ->
                            title.subscriptionContentType === TitleUserSubscription.SubscriptionContentTypeEnum.FAVORITES
                        }
                        this.isFavorite = fav
                    },
                    {
                        Timber.w(it,"Failed to get favorite on Player screen")
                        this.isFavorite = false
                    }
                ).also { disposables.add(it) }
        }
    }

}
