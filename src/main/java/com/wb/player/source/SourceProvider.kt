/*
 * Gathers what is needed to play or download one video and turns it into a Bitmovin DASH source.
 * fetchRequiredInfo loads the video record, runs it through an MFA check, optionally loads
 * forensic stream data, then hands off to fetchStreamInfo, which loads stream URLs and the title
 * in parallel, requests a DRM token and calls createSource. Each step writes its result into this
 * object's mutable fields and later steps read them, so forensic URLs take precedence over plain
 * stream URLs and drmUrl decides whether a token is requested. The caller gets either this
 * provider or null through onFinishFetching, and clear cancels pending requests.
 */
package com.wb.player.source

import android.content.Context
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack
import com.bitmovin.player.api.offline.OfflineContentManager
import com.bitmovin.player.api.offline.OfflineContentManagerListener
import com.bitmovin.player.api.offline.OfflineSourceConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bumptech.glide.Glide
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.Video
import com.wb.brainiac.model.VideoForensic
import com.wb.brainiac.model.VideoStream
import com.wb.brainiac.model.VideoWebVtt
import com.wb.brainiac.model.drm.DrmLicenseDelivery
import com.wb.brainiac.model.drm.DrmToken
import com.wb.extension.validUrl
import com.wb.mfa.MfaRegistrationProgress
import com.wb.player.download.DownloadManager
import com.wb.player.download.FileManager
import com.wb.player.dto.VideoInfoRuleDto
import com.wb.player.main.provider.PlayerActivityProvider
import com.wb.player.source.SourceProviderApi.Companion.assetApi
import com.wb.player.source.SourceProviderApi.Companion.titleApi
import com.wb.player.source.SourceProviderApi.Companion.userApi
import com.wb.player.source.SourceProviderApi.Companion.videoApi
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import com.wb.mfa.MfaSessionResolver
import timber.log.Timber

class SourceProvider {

    /**
     * Set by fetchVideoInfo and later read for the thumbnail preload, the VTT thumbnail URL and
     * the asset name given to the source.
     */
    var video: Video? = null
    var videoStream: VideoStream? = null
    var title: Title? = null
    var drmToken: DrmToken? = null

    var sourceItem: SourceConfig? = null
    var offlineSourceItem: OfflineSourceConfig? = null
    var subtitles: List<VideoWebVtt>? = null
    var videoForensics: VideoForensic? = null
    var offlineManager: OfflineContentManager? = null

    /**
     * Set by the forensic step or, if still empty, by fetchVideoStream; fetchStreamInfo reports
     * failure through onFinishFetching(null) when it is still null.
     */
    var dashUrl: String? = null
    /**
     * Only checked for emptiness by fetchWidevineLicenseUrl; the license URL passed to
     * createSource comes from the DRM token instead.
     */
    var drmUrl: String? = null
    var mediaKey:String? = null
    /**
     * Holds every subscription started here so clear can cancel them together.
     */
    private val disposables = CompositeDisposable()
    /**
     * Filled from the forensic response and then overwritten by the stream response;
     * isPartnerBlocked decides whether stream URLs are copied and whether playback is refused.
     */
    var videoInfoRules = VideoInfoRuleDto()

    /**
     * Emits the video paired with its MFA state. The check is skipped only when mfaRequired is
     * exactly false (null counts as required) or the caller bypasses it; otherwise the resolver's
     * caller callback re-runs the whole fetchRequiredInfo, and an MFA failure suspends this
     * video's download.
     */
    private fun checkMfa(
        context: Context,
        videoId: Long,
        titleId: Long,
        listener: OfflineContentManagerListener,
        video: Video,
        byPassMfa: Boolean,
        onPlaybackRestriction: ((VideoInfoRuleDto) -> Unit)? = null,
        onFinishFetching: (SourceProvider?) -> Unit
    ) =
        if (video.mfaRequired == false || byPassMfa) {
            Observable.just(
                Pair(
                    video,
                    MfaRegistrationProgress.AUTHORIZED
                )
            )
        } else {
            MfaSessionResolver.checkMfa(
                userApi = userApi,
                context = context,
                userId = PlayerActivityProvider.userId.toLong(),
                caller = {
                    fetchRequiredInfo(context, videoId, titleId, listener, byPassMfa, onPlaybackRestriction ,onFinishFetching)
                },
                onMfaSuccess = {},
                onMfaFailure = {
                    with(DownloadManager) {
                        suspend(video.id)
                    }
                }
            )
                .map { mfaRegistrationProgress ->
                    Pair(video, mfaRegistrationProgress)
                }
        }

    /**
     * Second stage, started only after fetchRequiredInfo succeeds, so the forensic fields are
     * already set when fetchVideoStream decides whether to copy its URLs.
     */
    private fun fetchStreamInfo(
        context: Context,
        videoId:Long,
        titleId:Long,
        listener: OfflineContentManagerListener,
        onFinishFetching: (SourceProvider?) -> Unit,
        onPlaybackRestriction: ((VideoInfoRuleDto) -> Unit)? = null
    ){
        // Both requests run together. A title failure maps to false and is tolerated; a stream
        // failure stops the chain.
        disposables.add(
            Single
                .zip(
                    fetchVideoStream(videoId),
                    fetchTitle(titleId),
                    BiFunction { isStream: Boolean, isTitle: Boolean -> isStream })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { errorFree ->
                    if (!errorFree) throw IllegalStateException("Video stream unavailable for assetId `$videoId`")
                    errorFree
                }
                .flatMap {
                    // Runs after the zip, so drmUrl already holds its final value when
                    // fetchWidevineLicenseUrl checks it.
                    fetchWidevineLicenseUrl(videoId)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ drmToken ->
                    if(videoInfoRules.isPartnerBlocked){
                        // invoke returns Unit, which is never null, so onFinishFetching(null) runs
                        // here only when no restriction callback was given.
                        onPlaybackRestriction?.invoke(videoInfoRules) ?: onFinishFetching(null)
                    }else if (dashUrl == null) {
                        Timber.w("No stream URL for assetId `$videoId`")
                        onFinishFetching(null)
                    }else{
                        // A Single cannot emit null and request errors become a placeholder token,
                        // so the token object read with !! below is always present.
                        this.drmToken = drmToken
                        video?.let { video ->
                            video.validThumbnailUrl()?.let { thumbnailUrl ->
                                Glide.with(context).load(thumbnailUrl).preload()
                            }
                        }

                        // isConnected is true, so createSource returns the online SourceConfig
                        // with its thumbnail track rather than the offline config.
                        val source = createSource(
                            context,
                            videoId,
                            dashUrl!!,
                            this.drmToken!!.license.widevine,
                            this.drmToken!!.token,
                            listener,
                            subtitles,
                            video?.validVttUrl(),
                            true
                        )

                        if (source == null) {
                            onFinishFetching(null)
                        } else {
                            // createSource stored its result in sourceItem, so the asset name is
                            // set on the same config the caller will read from this provider.
                            sourceItem?.setTitle(video?.assetName)
                            onFinishFetching(this)
                        }
                    }

                }, { error ->
                    Timber.w(error, "Failed to fetch data to download")
                    onFinishFetching(null)
                })
        )
    }
    /**
     * Entry point. The MFA observable may emit states other than AUTHORIZED first; the filter plus
     * firstOrError waits for the first AUTHORIZED pair, and an observable that completes without
     * one ends in an error and onFinishFetching(null).
     */
    fun fetchRequiredInfo(
        context: Context,
        assetId: Long,
        titleId:Long,
        listener: OfflineContentManagerListener,
        byPassMfa : Boolean,
        onPlaybackRestriction: ((VideoInfoRuleDto) -> Unit)? = null,
        onFinishFetching: (SourceProvider?) -> Unit
    ) {

        val disposable = fetchVideoInfo(assetId)
            .flatMapObservable {
                checkMfa(context,assetId,titleId,listener,it,byPassMfa,onPlaybackRestriction,onFinishFetching)
            }
            .filter { pair ->
                pair.second == MfaRegistrationProgress.AUTHORIZED
            }
            .firstOrError()
            .flatMap {pair->
                if(pair.first.forensicUrlRequired == true) {
                    // Forensic data is fetched only when the video requires it; an error from this
                    // request fails the whole chain instead of being tolerated.
                    videoApi
                        .getNextGuardVideoUrlsByVideoId(pair.first.id)
                        .doOnError {
                            timber.log.Timber.w("Cannot get forensic data from video ${pair.first.id}")
                        }
                        .doOnSuccess {
                            videoForensics = it
                            videoInfoRules.apply {
                                isPartnerBlocked = it.partnerBlocked
                                blockedMessage = it.blockedMessage
                                currentNumberOfView = it.currentNumberOfView
                                maxNumberOfView = it.maxNumberOfView
                            }

                            // Forensic URLs are taken only when a DASH URL exists and the partner
                            // is not blocked; otherwise dashUrl and mediaKey stay unset and
                            // fetchVideoStream may supply them.
                            if (it.drmMpegDashUrl != null && !videoInfoRules.isPartnerBlocked) {
                                drmUrl = it.drmAmsCencLicenseUrl
                                mediaKey = it.mediaKey
                                dashUrl = it.drmMpegDashUrl?.validUrl()
                            }

                            Single.just(true)
                        }
                }else {
                    return@flatMap Single.just(true)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

            .subscribe({

                timber.log.Timber.i("Successfully get video info and/or accept MFA to download assetId $assetId ")
                // Runs in the success callback, so the second stage adds its own subscription to
                // disposables.
                fetchStreamInfo(context,assetId,titleId,listener,onFinishFetching,onPlaybackRestriction)

            }, { error ->
                timber.log.Timber.w(error, "Failed to fetch video data to download for assetId `$assetId`\"")
                onFinishFetching(null)
            })

        disposables.add(disposable)

    }

    /**
     * Title failures are logged and turned into false, which the zip in fetchStreamInfo ignores
     * because it keeps only the stream flag.
     */
    private fun fetchTitle(titleId: Long): Single<Boolean> {
        return titleApi
            .getTitleByTitleId(titleId)
            .doOnSuccess { title = it }
            .doOnError { Timber.i(it, "Failed to get title for titleId `$titleId`") }
            .map { true }
            .onErrorReturn { false }
    }

    /**
     * Observes on the main thread, so video is assigned there before checkMfa reads it.
     */
    private fun fetchVideoInfo(videoId: Long) =
        videoApi.getVideoByVideoId(videoId, null)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { video = it }


    /**
     * Uses only the first stream of the response. A request error becomes false, which
     * fetchStreamInfo turns into a failure, while an empty list still yields true and leaves the
     * fields unchanged.
     */
    private fun fetchVideoStream(videoId: Long) =
        videoApi.getVideoStreamUrls(listOf(videoId), null)
            .doOnSuccess { videoStreams ->
                videoStreams.firstOrNull()?.let { videoStream ->
                    this.videoStream = videoStream
                    this.subtitles = videoStream.videoWebVttList
                    this.videoInfoRules.apply {
                        isPartnerBlocked = videoStream.partnerBlocked
                        blockedMessage = videoStream.blockedMessage
                        currentNumberOfView = videoStream.currentNumberOfView
                        maxNumberOfView =  videoStream.maxNumberOfView
                    }
                    // Keeps URLs already filled by the forensic step: the stream's values are
                    // copied only while dashUrl is null or empty and mediaKey is null.
                    if(dashUrl.isNullOrEmpty() && mediaKey == null) {
                        if (!videoInfoRules.isPartnerBlocked) {
                            drmUrl = videoStream.drmAmsCencLicenseUrl
                            dashUrl = videoStream.drmMpegDashUrl?.validUrl()
                            mediaKey = videoStream.mediaKey
                        }
                    }
                }
            }
            .doOnError { Timber.w(it,"Failed to fetch subtitles for assetId `$videoId`")  }
            .map { true }
            .onErrorReturn { false }

    /**
     * Requests a token only when a license URL was found; with no URL, or when the request fails,
     * a placeholder token is returned so the chain continues.
     */
    private fun fetchWidevineLicenseUrl(videoId: Long): Single<DrmToken> {
        val emptyTokenWithEmptyData = DrmToken("","",
            DrmLicenseDelivery("","","","")
        )
        return if(drmUrl.isNullOrEmpty()) {
            Single.just(emptyTokenWithEmptyData)
        }else {
            assetApi.getDrmToken(videoId, 60, true)
                .onErrorReturn { emptyTokenWithEmptyData }
        }
    }

    /**
     * Cancels pending fetches and drops the source objects; video, title, the URLs, mediaKey and
     * videoInfoRules keep their values, so a later fetch on this instance sees them.
     */
    fun clear() {
        disposables.clear()
        sourceItem = null
        offlineSourceItem = null
        offlineManager = null
    }

    /**
     * Builds a manager for a DASH URL without DRM, stored under DownloadManager's root folder with
     * the id as its key and an empty listener; a null URL gives null.
     */
    fun createOfflineManager(id:Long,streamUrl:String?): OfflineContentManager? {
        if (streamUrl == null) return null
        val config = SourceConfig(streamUrl,SourceType.Dash)
        return with(DownloadManager) {
            OfflineContentManager.getOfflineContentManager(
                config,
                fileManager.rootFolder!!.absolutePath,
                id.toString(),
                this.emptyListener(),
                appContext
            )
        }
    }

    /**
     * Like createSource but without the Authorization header or thumbnail track. A null listener
     * or missing root folder throws inside the try and yields null; otherwise the manager's
     * offline config is returned, falling back to the online one.
     */
    fun createOfflineSource(context:Context,assetId:Long, dashUrl:String, licenseUrl:String, listener: OfflineContentManagerListener?): SourceConfig? {
        try {
            sourceItem = SourceConfig(dashUrl,SourceType.Dash)

            if (isDRMprotected(licenseUrl)) {
                val drmConfig = WidevineConfig(licenseUrl)
                drmConfig.isLicenseRenewable = false
                sourceItem?.setDrmConfig(drmConfig)

            }

            offlineManager = OfflineContentManager.getOfflineContentManager(
                sourceItem!!,
                FileManager(context).rootFolder!!.absolutePath,
                assetId.toString(),
                listener!!,
                context
            )


            offlineSourceItem = offlineManager?.offlineSourceConfig

            return offlineSourceItem ?: sourceItem
        }catch (e:Exception){
            e.printStackTrace()
            return null
        }

    }

    /**
     * Builds the DASH config, adds Widevine DRM with the token as the Authorization header when
     * the license URL passes isDRMprotected, and creates an offline manager in the file root
     * folder. Offline it returns the manager's offline config, which may be null; online it
     * returns sourceItem with the thumbnail VTT track attached when one is given. Any exception
     * yields null.
     */
    fun createSource(context: Context, assetId: Long, dashUrl: String, licenseUrl: String, drmToken:String,  listener: OfflineContentManagerListener, subtitles: List<VideoWebVtt>? = null, thumbnailWebVtt:String?, isConnected: Boolean) : SourceConfig? {

            try {
                sourceItem = SourceConfig(dashUrl,SourceType.Dash)

                if (isDRMprotected(licenseUrl)) {
                    val drmConfig = WidevineConfig(licenseUrl)
                    drmConfig.httpHeaders = HashMap()
                    drmConfig.httpHeaders?.put(AUTH,drmToken)
                    drmConfig.isLicenseRenewable = false
                    sourceItem?.setDrmConfig(drmConfig)
                }

                offlineManager = OfflineContentManager.getOfflineContentManager(
                    sourceItem!!,
                    FileManager(context).rootFolder!!.absolutePath,
                    assetId.toString(),
                    listener,
                    context
                )

                return if (!isConnected) offlineManager?.offlineSourceConfig else {
                    sourceItem?.let { it ->
                        thumbnailWebVtt?.let {
                            val thumbnailTrack = ThumbnailTrack(it)
                            sourceItem?.setThumbnailTrack(thumbnailTrack)
                        }
                    }
                    sourceItem
                }

            }catch (e:Exception){
                e.printStackTrace()
                return null
        }
    }

    companion object {
        const val AUTH = "Authorization"

        fun isDRMprotected(licenseUrl: String): Boolean {
            return licenseUrl.isNotEmpty() &&
                    licenseUrl.startsWith("https://") &&
                    licenseUrl.length > 10
        }
    }
}
