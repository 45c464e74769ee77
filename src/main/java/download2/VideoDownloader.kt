/*
 * Gathers everything needed to download one video asset and turns it into a player source config.
 * downloadVideo fetches the video, waits for MFA authorization when required and may load forensic
 * data. It then hands off to startDownload, which fetches stream info and the title together,
 * fetches a DRM token and builds the config. Results land in the mutable public fields rather than
 * flowing through the chain, so later steps read what earlier steps wrote, and forensic URLs take
 * priority over stream URLs. Callers learn the outcome through onFinishFetching, which receives
 * this instance on success and null on failure.
 */
package download2

import android.app.Activity
import android.content.Context
import android.widget.Toast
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
import com.wb.player.download.DownloadManager
import com.wb.player.download.FileManager
import com.wb.player.main.provider.PlayerActivityProvider
import download.PlaybackState
import extensions.ensureHttps
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.Logger
import mfa.MfaAuthenticator
import mfa.MfaAuthenticator.MfaState
import resources.StringResources

class VideoDownloader {
    /**
     * Holds the subscriptions made by downloadVideo and startDownload.
     */
    private val disposables = CompositeDisposable()

    /**
     * Filled by fetchDrmToken in startDownload. Its license.widevine value becomes the license URL
     * and its token becomes the Authorization header of the DRM config.
     */
    var drmToken: DrmToken? = null
    /**
     * mediaKey, dashUrl and drmLicenseUrl are taken from forensic data first. fetchStreamInfo
     * writes them only when dashUrl is still null or empty and mediaKey is null.
     */
    var mediaKey: String? = null
    var dashUrl: String? = null
    var drmLicenseUrl: String? = null
    var video: Video? = null
    var title: Title? = null
    var videoStream: VideoStream? = null
    var webVttList: List<VideoWebVtt>? = null
    var forensic: VideoForensic? = null

    var sourceConfig: SourceConfig? = null
    var offlineSourceConfig: OfflineSourceConfig? = null
    var offlineContentManager: OfflineContentManager? = null
    /**
     * Written from forensic data, then overwritten by stream info, which runs later. Its anonymous
     * flag stops the download in startDownload.
     */
    val viewRestriction = PlaybackState()

    /**
     * Builds a manager for the DASH URL with no DRM and an empty listener, using the download root
     * folder and the asset id as the content id. Returns null when dashUrl is null, and throws if
     * the root folder is null.
     */
    fun createOfflineManager(assetId: Long, dashUrl: String?): OfflineContentManager? {
        return if (dashUrl != null) {
            val tempSourceConfig = SourceConfig(dashUrl, SourceType.Dash)
            DownloadManager.run {
                OfflineContentManager.getOfflineContentManager(
                    tempSourceConfig, fileManager.rootFolder!!.absolutePath, assetId.toString(),
                    emptyListener(), appContext)

            }
        } else null
    }

    fun createSourceConfig(
        context: Context,
        assetId: Long,
        dashUrl: String,
        licenseUrl: String,
        listener: OfflineContentManagerListener?): SourceConfig? {
        // Any exception, including a null listener or root folder hitting the !! operators, prints
        // its stack trace and returns null. Fields assigned before the failure keep their new
        // values.
        try {
            sourceConfig = SourceConfig(dashUrl, SourceType.Dash)

            // A DRM config is only attached when the license URL is a valid HTTPS URL
            if (isValidLicenseUrl(licenseUrl)) {
                // Unlike buildSourceConfig, no Authorization header is set on this license
                // request.
                val widevineSource = WidevineConfig(licenseUrl).apply {
                    isLicenseRenewable = false
                }
                sourceConfig?.drmConfig = widevineSource
            }
            offlineContentManager = OfflineContentManager.getOfflineContentManager(
                sourceConfig!!, FileManager(context).rootFolder!!.absolutePath,
                assetId.toString(), listener!!, context)

            offlineSourceConfig = offlineContentManager?.offlineSourceConfig
            // Prefers the manager's offline config and falls back to the online DASH config when
            // the manager offers none.
            return offlineSourceConfig ?: sourceConfig
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    fun buildSourceConfig(
        context: Context,
        assetId: Long,
        dashUrl: String,
        licenseUrl: String,
        drmToken: String,
        listener: OfflineContentManagerListener,
        vttList: List<VideoWebVtt>?,
        vttUrl: String?,
        chooseHLS: Boolean = false
    ): SourceConfig? {
        try {
            sourceConfig = SourceConfig(dashUrl, SourceType.Dash)

            // A DRM config is only attached when the license URL is a valid HTTPS URL
            if (isValidLicenseUrl(licenseUrl)) {
                val widevineSource = WidevineConfig(licenseUrl).apply {
                    httpHeaders = HashMap()
                    // fetchDrmToken's fallback token has only empty strings. In that case the
                    // license URL is also empty, so this block is skipped and no empty header is
                    // ever sent.
                    httpHeaders?.put("Authorization", drmToken)
                    isLicenseRenewable = false
                }
                sourceConfig?.drmConfig = widevineSource
            }
            offlineContentManager = OfflineContentManager.getOfflineContentManager(
                sourceConfig!!,
                FileManager(context).rootFolder!!.absolutePath,
                assetId.toString(),
                listener,
                context
            )
            // When chooseHLS is false, the manager's offline config is returned, and it may be
            // null. When it is true, the online DASH config is returned, with a thumbnail track
            // added if vttUrl is non-null.
            if (!chooseHLS) {
                return offlineContentManager?.offlineSourceConfig
            } else {
                return sourceConfig.also {
                    vttUrl?.let { vtt_url -> it?.thumbnailTrack = ThumbnailTrack(vtt_url) }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * onFinishFetching gets null when the video fetch, authorization or forensic fetch fails.
     * Otherwise control moves to startDownload, which invokes it later.
     */
    fun downloadVideo(
        context: Context,
        assetId: Long,
        titleId: Long,
        listener: OfflineContentManagerListener,
        onStatus: ((PlaybackState) -> Unit)? = null,
        onFinishFetching: (VideoDownloader?) -> Unit
    ) {
        // Video fetch is guaranteed to run first before anything else (they will not run concurrently)
        val videoMfaObservable = fetchVideo(assetId)
            .flatMapPublisher { authorizeIfRequired(context, it) }
            .filter { it.second === MfaState.AUTHORIZED }
            .firstOrError()
            .flatMap {
                // Reaching this point means some emitted state was AUTHORIZED. If the MFA stream
                // ends without one, firstOrError fails the chain and onFinishFetching gets null.
                val (video) = it

                // Only an explicit true loads forensic data; null or false goes straight to
                // success.
                if (video.forensicUrlRequired == true) {
                    // A forensic fetch error is logged and still fails the whole chain, so no
                    // download starts.
                    SourceProvider.videoApi.getNextGuardVideoUrlsByVideoId(video.id)
                        .doOnError { Logger.warn("Cannot get forensic data from video ${video.id}") }
                        .doOnSuccess { forensic ->
                            this@VideoDownloader.forensic = forensic
                            // partnerBlocked goes into anonymous, blockedMessage into episode, and
                            // the current and maximum view counts go into the two seconds fields.
                            viewRestriction.apply{
                                anonymous = forensic.partnerBlocked
                                episode = forensic.blockedMessage
                                runtimeSeconds = forensic.currentNumberOfView
                                lastPositionSeconds = forensic.maxNumberOfView
                            }

                            // Forensic URLs are taken only when a forensic DASH URL exists and the
                            // partner is not blocked. Once they are set, fetchStreamInfo leaves
                            // them unchanged.
                            if (forensic.drmMpegDashUrl != null && !viewRestriction.anonymous) {
                                this@VideoDownloader.drmLicenseUrl = forensic.drmAmsCencLicenseUrl
                                mediaKey = forensic.mediaKey
                                this@VideoDownloader.dashUrl = forensic.drmMpegDashUrl?.ensureHttps()
                            }
                            Single.just(true)
                        }
                } else
                    Single.just(true)

            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { it ->
                    Logger.info("Successfully get video info and/or accept MFA to download assetId $assetId ")
                    // Runs only after authorization and any forensic fetch, so later steps see the
                    // fields those stages set.
                    startDownload(context,assetId,titleId, listener, onFinishFetching, onStatus )
                },
                { error ->
                    Logger.error(error, "Failed to fetch video data to download for assetId " +
                            "`$assetId`\"")
                    onFinishFetching(null)
                }
            )

        disposables.add(videoMfaObservable)
    }

    private fun startDownload(
        context: Context,
        assetId: Long,
        titleId: Long,
        listener: OfflineContentManagerListener,
        onFinishFetching: (VideoDownloader?) -> Unit,
        onStatus: ((PlaybackState) -> Unit)?
    ){
        // Stream info and the title are fetched together, and neither can fail the zip: fetchTitle
        // turns errors into false and fetchStreamInfo turns them into true. The combined Boolean
        // is dropped by the following flatMap.
        val videoDownloadObservable = Single.zip(
            fetchStreamInfo(assetId),
            fetchTitle(titleId),
            { videoTrackIsEmpty, titleIsEmpty ->
                val isVttEmpty = videoTrackIsEmpty && titleIsEmpty
                isVttEmpty
            }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { it }
            .flatMap { fetchDrmToken(assetId) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // This flag comes from stream info when a stream was returned, otherwise from
                    // forensic data. When it is set, only onStatus is invoked and onFinishFetching
                    // is never called.
                    if(viewRestriction.anonymous){
                        onStatus?.invoke(viewRestriction)
                        return@subscribe
                    }
                    drmToken = it

                    // Cache thumbnail before download
                    video?.validThumbnailUrl()?.let { url ->
                        Glide.with(context).load(url).submit()
                    }

                    // The return value is ignored. The sourceConfig field set inside is what
                    // receives the title next, and with chooseHLS true that is the online DASH
                    // config, not the offline one.
                    buildSourceConfig(context, assetId, dashUrl!!,
                        drmToken!!.license.widevine, drmToken!!.token, listener, webVttList,
                        video?.validVttUrl(), true)
                    sourceConfig?.title = video?.assetName ?: null

                    onFinishFetching(this@VideoDownloader)
                },
                { error -> // Error. Callback with null Instance
                    Logger.error(error, "Failed to fetch data to download")
                    onFinishFetching(null)
                }
            )

        disposables.add(videoDownloadObservable)

    }

    /**
     * Emits true when the title loads and is stored, and false on any error, so a missing title
     * never fails the zip.
     */
    private fun fetchTitle(titleId: Long): Single<Boolean> {
        return SourceProvider.titleApi.getTitleByTitleId(titleId)
            .doOnSuccess { titleData ->
                title = titleData
            }
            .doOnError { error ->
                Logger.warn(error, "Failed to get title for titleId `$titleId`")
            }
            .map { true }
            .onErrorReturn { false }
    }

    /**
     * Stores the video before any downstream step reads it. Unlike the other fetches, an error
     * here propagates and ends downloadVideo's chain.
     */
    private fun fetchVideo(assetId: Long): Single<Video> =
        SourceProvider.videoApi.getVideoByVideoId(assetId, null)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { video = it }

    /**
     * Only the first stream in the response is used, so an empty list leaves every field
     * unchanged. Errors are logged and turned into true.
     */
    private fun fetchStreamInfo(assetId: Long): Single<Boolean> {
        return SourceProvider.videoApi.getVideoStreamUrls(listOf(assetId), null)
            .doOnSuccess {
                it.firstOrNull()?.let { stream ->
                    videoStream = stream
                    webVttList = stream.videoWebVttList
                    viewRestriction.apply{
                        anonymous = stream.partnerBlocked
                        episode = stream.blockedMessage
                        runtimeSeconds = stream.currentNumberOfView
                        lastPositionSeconds = stream.maxNumberOfView
                    }
                    // Stream URLs only fill in what the forensic data has not already set
                    if (dashUrl.isNullOrEmpty() && mediaKey == null && !viewRestriction.anonymous) {
                        drmLicenseUrl = stream.drmAmsCencLicenseUrl
                        dashUrl = stream.drmMpegDashUrl?.ensureHttps()
                        mediaKey = stream.mediaKey
                    }
                }
            }
            .doOnError { error ->
                Logger.error(error, "Failed to fetch subtitles for assetId `$assetId`")
            }
            .map { true }
            .onErrorReturn { true }
    }

    /**
     * Skips the request when there is no license URL. That case and an API error both yield a
     * token whose strings are all empty, so buildSourceConfig's license URL check fails and no DRM
     * config is attached.
     */
    private fun fetchDrmToken(assetId: Long): Single<DrmToken> {
        val emptyToken = DrmToken("", "",
            DrmLicenseDelivery("", "", "", ""))

        return if (drmLicenseUrl.isNullOrEmpty()) {
            Single.just(emptyToken)
        } else {
            SourceProvider.assetApi.getDrmToken(assetId, 60, true)
                .onErrorReturn { emptyToken }
        }
    }

    /**
     * Any mfaRequired value other than false, including null, goes through MFA. context must be an
     * Activity because it is cast. Every state is passed on, paired with the video, and
     * downloadVideo keeps only AUTHORIZED.
     */
    private fun authorizeIfRequired(
        context: Context,
        video: Video
    ): Flowable<Pair<Video, MfaState>> {
        return if (video.mfaRequired == false) {
            Flowable.just(video to MfaState.AUTHORIZED)
        } else {
            val mfaAuthenticator = MfaAuthenticator()
            mfaAuthenticator.authorizeMfa(
                SourceProvider.userApi, PlayerActivityProvider.userId,
                context as Activity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    when (it) {
                        // A timeout, a rejection and a null state each show a toast and suspend
                        // this video's download. The checking and waiting states only show a
                        // toast.
                        MfaState.FAILED_TIMEOUT -> {
                            Toast.makeText(context, StringResources.mfaTimeout, Toast.LENGTH_SHORT).show()
                            DownloadManager.suspend(video.id)
                        }
                        MfaState.FAILED_REJECTED -> {
                            Toast.makeText(context, StringResources.mfaRejected, Toast.LENGTH_SHORT).show()
                            DownloadManager.suspend(video.id)
                        }
                        MfaState.CHECKING_AUTHORIZATION -> {
                            Toast.makeText(context, StringResources.mfaChecking, Toast.LENGTH_SHORT).show()
                        }
                        MfaState.AUTHORIZED -> { }
                        MfaState.IDLE -> { }
                        MfaState.WAITING_FOR_AUTHORIZATION -> {
                            Toast.makeText(context, StringResources.mfaWaiting, Toast.LENGTH_SHORT).show()
                        }
                        null -> {
                            Toast.makeText(context, StringResources.mfaRejected, Toast.LENGTH_SHORT).show()
                            DownloadManager.suspend(video.id)

                        }
                    }
                }
                .map { video to it }
        }
    }

        companion object {
        /**
         * Validates the license URL
         * Returns `true` if the URL is not an empty string, starts with `https://` and is longer than 10 characters
         * Returns `false` otherwise
         */
        fun isValidLicenseUrl(licenseUrl: String): Boolean {
            return licenseUrl.isNotEmpty() && licenseUrl.startsWith("https://") && licenseUrl.length > 10
        }
    }
}
