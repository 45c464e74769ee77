/*
 * Connects the support API models to the app. It builds a multipart ticket request, picks a
 * thumbnail whose width suits a target, maps video content types to localized strings, and wraps
 * video and image URLs for the file downloader and Glide. Both wrappers carry the URL's id with
 * its address. For Glide the id becomes the cache key of CacheFriendlyGlideUrl, so a changed
 * address with the same id still hits the cached image.
 */
package com.wb.wbfyc.extensions

import android.content.Context

import com.wb.brainiac.api.SupportApi
import com.wb.brainiac.model.Ticket
import com.wb.brainiac.model.TicketRequestDetails
import com.wb.brainiac.model.Video
import com.wb.brainiac.model.Video.ContentTypeEnum
import com.wb.brainiac.model.VideoThumbnail
import com.wb.brainiac.model.common.ImageUrl
import com.wb.brainiac.model.common.VideoUrl
import com.wb.file_download.FileDownloaderUrl
import com.wb.json.JSON
import com.wb.wbfyc.R

import kotlin.math.abs

import io.reactivex.Single

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Serializes the details to JSON as one request body. Only when logContent is non-null is it
 * attached as a text/plain part named logFile; an empty string still produces the part. Otherwise
 * null is passed as the part to the two-argument createTicket on SupportApi.
 */
fun SupportApi.createTicket(ticketDetails: TicketRequestDetails, logContent: String? = null): Single<Ticket> {
    val parts = "application/json".toMediaTypeOrNull()
    val ticketReqBody = RequestBody.create(parts, JSON().toJson(TicketRequestDetails::class.java, ticketDetails))

    var logFilePart: MultipartBody.Part? = null

    if (logContent != null) {
        logFilePart = MultipartBody.Part.createFormData("logFile",
                "logfile.log",
                RequestBody.create("text/plain".toMediaTypeOrNull(), logContent))
    }

    return createTicket(ticketReqBody, logFilePart)
}

/**
 * Returns null for a null or empty list, and otherwise starts from the first entry. A null width
 * counts as 0. While the current best is narrower than the target, any entry closer in absolute
 * distance wins, even a wider one. Once the best is wider, only a still-wider but
 * narrower-than-best entry replaces it. An exact match is never replaced.
 */
fun List<VideoThumbnail>?.findBestFit(targetWidth: Int): VideoThumbnail? {
    var bestFit = this?.getOrNull(0)

    this?.forEach {
        val diff = (it.width ?: 0) - targetWidth
        val bestFitDiff = (bestFit?.width ?: 0) - targetWidth

        // Example: target 500 and widths [300, 800, 600, 450]. 800 is not closer than 300, so it
        // loses. 600 (distance 100) replaces 300 (distance 200). 450 is then ignored because it is
        // below target, so the result is 600.
        if (bestFitDiff < 0 && abs(diff) < abs(bestFitDiff)) {
            bestFit = it
        } else if (bestFitDiff > 0 && diff > 0 && diff < bestFitDiff) {
            bestFit = it
        }
    }

    return bestFit
}

/**
 * Will find the best fit of the video image for TV specifically
 */
fun List<VideoThumbnail>?.findBestFitForTV(): VideoThumbnail? {
    // Starts from the last entry, and every entry at least 1920 wide overwrites it. The result is
    // therefore the last such entry in list order, else the last entry, and null for a null or
    // empty list.
    var bestFit = this?.lastOrNull()
    this?.forEach {
        if (it.width != null && it.width!! >= 1920) {
            bestFit = it
        }
    }
    return bestFit
}

/**
 * Gets the human readable version of the video content type
 */
fun Video.ContentTypeEnum.getHumanReadable(context: Context): String {
    // The when is used as an expression with no else, so it must cover every constant; a new
    // ContentTypeEnum value will not compile until it gets a string. UNDEFINED falls back to the
    // shared undefined string.
    return context.getString(when (this) {
        ContentTypeEnum.FULL_EPISODE -> R.string.video_contentType_FULL_EPISODE
        ContentTypeEnum.FULL_PROGRAM -> R.string.video_contentType_FULL_PROGRAM
        ContentTypeEnum.FEATURE -> R.string.video_contentType_FEATURE
        ContentTypeEnum.SERIES_LAUNCH_PROMO -> R.string.video_contentType_SERIES_LAUNCH_PROMO
        ContentTypeEnum.SEASON_LAUNCH_PROMO -> R.string.video_contentType_SEASON_LAUNCH_PROMO
        ContentTypeEnum.MID_SEASON_PROMO -> R.string.video_contentType_MID_SEASON_PROMO
        ContentTypeEnum.EPISODIC_PROMO -> R.string.video_contentType_EPISODIC_PROMO
        ContentTypeEnum.GENERIC_PROMO -> R.string.video_contentType_GENERIC_PROMO
        ContentTypeEnum.TEASER -> R.string.video_contentType_TEASER
        ContentTypeEnum.TRAILER -> R.string.video_contentType_TRAILER
        ContentTypeEnum.NEXT_ON -> R.string.video_contentType_NEXT_ON
        ContentTypeEnum.RECAP -> R.string.video_contentType_RECAP
        ContentTypeEnum.TV_SPOT -> R.string.video_contentType_TV_SPOT
        ContentTypeEnum.SNEAK_PEEK -> R.string.video_contentType_SNEAK_PEEK
        ContentTypeEnum.GREEN_SCREEN -> R.string.video_contentType_GREEN_SCREEN
        ContentTypeEnum.CLIP -> R.string.video_contentType_CLIP
        ContentTypeEnum.TAGS -> R.string.video_contentType_TAGS
        ContentTypeEnum.B_ROLL -> R.string.video_contentType_B_ROLL
        ContentTypeEnum.GRAPHIC -> R.string.video_contentType_GRAPHIC
        ContentTypeEnum.ELEMENT -> R.string.video_contentType_ELEMENT
        ContentTypeEnum.SOURCE_MATERIALS -> R.string.video_contentType_SOURCE_MATERIALS
        ContentTypeEnum.INTERSTITIAL -> R.string.video_contentType_INTERSTITIAL
        ContentTypeEnum.CLIP_REEL -> R.string.video_contentType_CLIP_REEL
        ContentTypeEnum.VAM -> R.string.video_contentType_VAM
        ContentTypeEnum.TEXTLESS_MATERIALS -> R.string.video_contentType_TEXTLESS_MATERIALS
        ContentTypeEnum.EPK -> R.string.video_contentType_EPK
        ContentTypeEnum.FEATURETTE -> R.string.video_contentType_FEATURETTE
        ContentTypeEnum.INTERVIEW -> R.string.video_contentType_INTERVIEW
        ContentTypeEnum.PROMOTIONAL_SPECIAL -> R.string.video_contentType_PROMOTIONAL_SPECIAL
        ContentTypeEnum.BTS_FINISHED -> R.string.video_contentType_BTS_FINISHED
        ContentTypeEnum.PANEL -> R.string.video_contentType_PANEL
        ContentTypeEnum.EVENT_FOOTAGE -> R.string.video_contentType_EVENT_FOOTAGE
        ContentTypeEnum.OPEN_ENDS -> R.string.video_contentType_OPEN_ENDS
        ContentTypeEnum.WEBISODE -> R.string.video_contentType_WEBISODE
        ContentTypeEnum.SALES_PRESENTATION -> R.string.video_contentType_SALES_PRESENTATION
        ContentTypeEnum.SIZZLE_REEL -> R.string.video_contentType_SIZZLE_REEL
        ContentTypeEnum.BRAND_EXTENSION -> R.string.video_contentType_BRAND_EXTENSION
        ContentTypeEnum.INTEGRATION_CLIP -> R.string.video_contentType_INTEGRATION_CLIP
        ContentTypeEnum.SALES_KIT -> R.string.video_contentType_SALES_KIT
        ContentTypeEnum.MARKETING_KIT -> R.string.video_contentType_MARKETING_KIT
        ContentTypeEnum.CLIENT_PRODUCED_SAMPLES -> R.string.video_contentType_CLIENT_PRODUCED_SAMPLES
        ContentTypeEnum.US_NETWORK_PROMOS -> R.string.video_contentType_US_NETWORK_PROMOS
        ContentTypeEnum.UNDEFINED -> R.string.undefined
    })
}

/**
 * Converts a [VideoUrl] into a [FileDownloaderUrl]
 */
fun VideoUrl.toFileDownloaderUrl(): FileDownloaderUrl {
    return FileDownloaderUrl(url, id)
}

/**
 * Passing the id makes Glide cache this image under the id rather than the URL text.
 */
fun ImageUrl.toGlideUrl(): CacheFriendlyGlideUrl {
    return CacheFriendlyGlideUrl(this.url, this.id)
}
