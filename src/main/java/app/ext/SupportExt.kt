/*
 * Helpers that link the support API and the video models. They build the request parts for a
 * ticket, pick video thumbnails by width, map content types to localized labels and turn an
 * ImageUrl into a CachedImage. None of the functions keeps state. The thumbnail helpers accept a
 * null list and return null for it.
 */
package app.ext

import android.content.Context
import cc.p_2
import com.wb.brainiac.api.SupportApi
import com.wb.brainiac.model.Ticket
import com.wb.brainiac.model.TicketRequestDetails
import com.wb.brainiac.model.Video
import com.wb.brainiac.model.VideoThumbnail
import com.wb.brainiac.model.common.ImageUrl
import com.wb.json.JSON
import com.wb.wbfyc.R
import kotlin.math.abs
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Serializes the details with JSON into an application/json body. Only when logText is present is
 * it attached as a text/plain part named logFile, with file name logfile.log. A null log passes a
 * null part to createTicket.
 */
fun SupportApi.submitTicket(
    ticketDetails: TicketRequestDetails,
    logText: String?
): p_2<Ticket> {
    val ticketDetailsBody: RequestBody = RequestBody.create(
        MediaType.d("application/json"),
        JSON().toJson(TicketRequestDetails::class.java, ticketDetails)
    )
    val logFileBody: MultipartBody.Part? = if (logText == null) {
        null
    } else {
        val logFileBody: RequestBody = RequestBody.create(MediaType.d("text/plain"), logText)
        MultipartBody.Part.createFormData("logFile", "logfile.log", logFileBody)
    }
    return createTicket(ticketDetailsBody, logFileBody)
}

/**
 * Starts from the element that gd.j_2.F picks and compares every thumbnail against the current
 * pick. Null widths count as 0.
 */
fun List<VideoThumbnail>?.closestThumbnailByWidth(width: Int): VideoThumbnail? {
    var closest: VideoThumbnail? = this?.let { gd.j_2.F(it) }
    this?.forEach { nextThumbnail ->
        val diff: Int = (nextThumbnail.width ?: 0).minus(width)
        val closestDiff = (closest?.width ?: 0).minus(width)
        // A thumbnail replaces the pick when the pick is narrower than width and the thumbnail is
        // nearer, or when both are wider and the thumbnail is less wide. An exact match is never
        // replaced. With width 640 and a start of 480, a 720 thumbnail wins (80 < 160), but a
        // later 1280 does not (640 > 80).
        if ((closestDiff < 0 && abs(diff) < abs(closestDiff)) || (closestDiff > 0 && diff > 0 && diff < closestDiff)) {
            closest = nextThumbnail
        }
    }
    return closest
}

/**
 * Starts from the element that gd.j_2.O picks. Every thumbnail at least 1920 wide overwrites it,
 * so the last such one in list order wins, and the start value stays if none qualifies.
 */
fun List<VideoThumbnail>?.findHdThumbnail(): VideoThumbnail? {
    var hdThumbnail: VideoThumbnail? = this?.let { gd.j_2.O(it) }
    this?.forEach { thumbnail ->
        thumbnail.width?.let { width ->
            if (width >= 1920) {
                hdThumbnail = thumbnail
            }
        }
    }
    return hdThumbnail
}

/**
 * The when is used as an expression, so it must cover every constant. A new enum value stops
 * compilation until it is given a label.
 */
fun Video.ContentTypeEnum.contentTypeLabel(context: Context): String {
    return context.getString(when (this) {
        Video.ContentTypeEnum.FULL_EPISODE -> R.string.videoContentTypeFullEpisode
        Video.ContentTypeEnum.FULL_PROGRAM -> R.string.videoContentTypeFullProgram
        Video.ContentTypeEnum.FEATURE -> R.string.videoContentTypeFeature
        Video.ContentTypeEnum.SERIES_LAUNCH_PROMO -> R.string.videoContentTypeSeriesLaunchPromo
        Video.ContentTypeEnum.SEASON_LAUNCH_PROMO -> R.string.videoContentTypeSeasonLaunchPromo
        Video.ContentTypeEnum.MID_SEASON_PROMO -> R.string.videoContentTypeMidSeasonPromo
        Video.ContentTypeEnum.EPISODIC_PROMO -> R.string.videoContentTypeEpisodicPromo
        Video.ContentTypeEnum.GENERIC_PROMO -> R.string.videoContentTypeGenericPromo
        Video.ContentTypeEnum.TEASER -> R.string.videoContentTypeTeaser
        Video.ContentTypeEnum.TRAILER -> R.string.videoContentTypeTrailer
        Video.ContentTypeEnum.NEXT_ON -> R.string.videoContentTypeNextOn
        Video.ContentTypeEnum.RECAP -> R.string.videoContentTypeRecap
        Video.ContentTypeEnum.TV_SPOT -> R.string.videoContentTypeTvSpot
        Video.ContentTypeEnum.SNEAK_PEEK -> R.string.videoContentTypeSneakPeek
        Video.ContentTypeEnum.GREEN_SCREEN -> R.string.videoContentTypeGreenScreen
        Video.ContentTypeEnum.CLIP -> R.string.videoContentTypeClip
        Video.ContentTypeEnum.TAGS -> R.string.videoContentTypeTags
        Video.ContentTypeEnum.B_ROLL -> R.string.videoContentTypeBRoll
        Video.ContentTypeEnum.GRAPHIC -> R.string.videoContentTypeGraphic
        Video.ContentTypeEnum.ELEMENT -> R.string.videoContentTypeElement
        Video.ContentTypeEnum.SOURCE_MATERIALS -> R.string.videoContentTypeSourceMaterials
        Video.ContentTypeEnum.INTERSTITIAL -> R.string.videoContentTypeInterstitial
        Video.ContentTypeEnum.CLIP_REEL -> R.string.videoContentTypeClipReel
        Video.ContentTypeEnum.VAM -> R.string.videoContentTypeVAM
        Video.ContentTypeEnum.TEXTLESS_MATERIALS -> R.string.videoContentTypeTextlessMaterials
        Video.ContentTypeEnum.EPK -> R.string.videoContentTypeEPK
        Video.ContentTypeEnum.FEATURETTE -> R.string.videoContentTypeFeaturette
        Video.ContentTypeEnum.INTERVIEW -> R.string.videoContentTypeInterview
        Video.ContentTypeEnum.PROMOTIONAL_SPECIAL -> R.string.videoContentTypePromotionalSpecial
        Video.ContentTypeEnum.BTS_FINISHED -> R.string.videoContentTypeBTSFinished
        Video.ContentTypeEnum.PANEL -> R.string.videoContentTypePanel
        Video.ContentTypeEnum.EVENT_FOOTAGE -> R.string.videoContentTypeEventFootage
        Video.ContentTypeEnum.OPEN_ENDS -> R.string.videoContentTypeOpenEnds
        Video.ContentTypeEnum.WEBISODE -> R.string.videoContentTypeWebisode
        Video.ContentTypeEnum.SALES_PRESENTATION -> R.string.videoContentTypeSalesPresentation
        Video.ContentTypeEnum.SIZZLE_REEL -> R.string.videoContentTypeSizzleReel
        Video.ContentTypeEnum.BRAND_EXTENSION -> R.string.videoContentTypeBrandExtension
        Video.ContentTypeEnum.INTEGRATION_CLIP -> R.string.videoContentTypeIntegrationClip
        Video.ContentTypeEnum.SALES_KIT -> R.string.videoContentTypeSalesKit
        Video.ContentTypeEnum.MARKETING_KIT -> R.string.videoContentTypeMarketingKit
        Video.ContentTypeEnum.CLIENT_PRODUCED_SAMPLES -> R.string.videoContentTypeClientProducedSamples
        Video.ContentTypeEnum.US_NETWORK_PROMOS -> R.string.videoContentTypeUSNetworkPromos
        Video.ContentTypeEnum.UNDEFINED -> R.string.videoContentTypeUndefined
    })
}

/**
 * Copies the url and id into the Parcelable wrapper.
 */
fun ImageUrl.toCachedImage(): CachedImage =
    CachedImage(url, id)
