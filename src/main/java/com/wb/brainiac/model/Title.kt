/*
 * Defines the Title record, which the app receives as JSON through Moshi and passes between
 * Android components as a Parcelable. Moshi fills the constructor properties by their @Json names.
 * The nested Adapter classes turn integer codes into enum constants, while MpaaRatingsEnum relies
 * on per-constant @Json string names instead. For parceling, writeToParcel emits every property in
 * a fixed order, and Creator.createFromParcel reads them back in exactly that order; CREATOR
 * exposes the Creator to the Android framework. Most nullable non-string values are framed by an
 * int presence flag, so adding, removing or reordering a field means changing both methods the
 * same way.
 */
package com.wb.brainiac.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.wb.brainiac.model.common.ImageUrl
import com.wb.brainiac.model.common.TitleCategoryEnum
import com.wb.brainiac.model.common.VideoUrl
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.ToJson
import java.util.ArrayList
import java.util.Date

data class Title(

    @Json(name = "actionType")
    val actionType: ActionTypeEnum? = null,

    @Json(name = "id")
    val id: Long,

    @Json(name = "active")
    val active: Int? = null,

    @Json(name = "aka1")
    val aka1: String? = null,

    @Json(name = "aka2")
    val aka2: String? = null,

    @Json(name = "alternativeTitle1")
    val alternativeTitle1: String? = null,

    @Json(name = "alternativeTitle2")
    val alternativeTitle2: String? = null,

    @Json(name = "appBackgroundColor")
    val appBackgroundColor: String? = null,

    @Json(name = "appBackgroundImageS3Path")
    val appBackgroundImageS3Path: String? = null,

    @Json(name = "appBackgroundImageUrl")
    val appBackgroundImageUrl: ImageUrl? = null,

    @Json(name = "appBackgroundTitleTreatmentS3Path")
    val appBackgroundTitleTreatmentS3Path: String? = null,

    @Json(name = "appBackgroundTitleTreatmentUrl")
    val appBackgroundTitleTreatmentUrl: ImageUrl? = null,

    @Json(name = "appBackgroundVideoS3Path")
    val appBackgroundVideoS3Path: String? = null,

    @Json(name = "appBackgroundVideoUrl")
    val appBackgroundVideoUrl: VideoUrl? = null,

    @Json(name = "appTextColor")
    val appTextColor: String? = null,

    @Json(name = "aspectRatioId")
    val aspectRatioId: Long? = null,

    @Json(name = "audioId")
    val audioId: Long? = null,

    @Json(name = "awards")
    val awards: String? = null,

    @Json(name = "bizComment")
    val bizComment: String? = null,

    @Json(name = "brmProductNumber")
    val brmProductNumber: String? = null,

    @Json(name = "category")
    val category: TitleCategoryEnum? = null,

    @Json(name = "categoryName")
    val categoryName: String? = null,

    @Json(name = "copyrightYear")
    val copyrightYear: Int? = null,

    @Json(name = "createdBy")
    val createdBy: String? = null,

    @Json(name = "createdDate")
    val createdDate: Date? = null,

    @Json(name = "defaultImageBannerFullResolutionUrl")
    val defaultImageBannerFullResolutionUrl: ImageUrl? = null,

    @Json(name = "defaultImageBannerId")
    val defaultImageBannerId: Long? = null,

    @Json(name = "defaultImageBannerPreviewUrl")
    val defaultImageBannerPreviewUrl: ImageUrl? = null,

    @Json(name = "defaultImageBannerThumbnailUrl")
    val defaultImageBannerThumbnailUrl: ImageUrl? = null,

    @Json(name = "defaultImageHorizontalFullResolutionUrl")
    val defaultImageHorizontalFullResolutionUrl: ImageUrl? = null,

    @Json(name = "defaultImageHorizontalId")
    val defaultImageHorizontalId: Long? = null,

    @Json(name = "defaultImageHorizontalPreviewUrl")
    val defaultImageHorizontalPreviewUrl: ImageUrl? = null,

    @Json(name = "defaultImageHorizontalThumbnailUrl")
    val defaultImageHorizontalThumbnailUrl: ImageUrl? = null,

    @Json(name = "defaultImagePortraitFullResolutionUrl")
    val defaultImagePortraitFullResolutionUrl: ImageUrl? = null,

    @Json(name = "defaultImagePortraitId")
    val defaultImagePortraitId: Long? = null,

    @Json(name = "defaultImagePortraitPreviewUrl")
    val defaultImagePortraitPreviewUrl: ImageUrl? = null,

    @Json(name = "defaultImagePortraitThumbnailUrl")
    val defaultImagePortraitThumbnailUrl: ImageUrl? = null,

    @Json(name = "defaultImagePortraitLargePreviewUrl")
    val defaultImagePortraitLargePreviewUrl: ImageUrl? = null,

    @Json(name = "defaultImagePortraitLargeThumbnailUrl")
    val defaultImagePortraitLargeThumbnailUrl: ImageUrl? = null,

    @Json(name = "defaultImageTitleTreatmentId")
    val defaultImageTitleTreatmentId: Long? = null,

    @Json(name = "defaultImageTitleTreatmentLargePreviewUrl")
    val defaultImageTitleTreatmentLargePreviewUrl: ImageUrl? = null,

    @Json(name = "defaultImageTitleTreatmentPreviewUrl")
    val defaultImageTitleTreatmentPreviewUrl: ImageUrl? = null,

    @Json(name = "defaultImageTitleTreatmentSourceUrl")
    val defaultImageTitleTreatmentSourceUrl: ImageUrl? = null,

    @Json(name = "defaultImageTitleTreatmentLargeThumbnailUrl")
    val defaultImageTitleTreatmentLargeThumbnailUrl: ImageUrl? = null,

    @Json(name = "defaultImageTitleTreatmentThumbnailUrl")
    val defaultImageTitleTreatmentThumbnailUrl: ImageUrl? = null,

    @Json(name = "defaultVideoBannerURL")
    val defaultVideoBannerURL: String? = null,

    @Json(name = "defaultVideoBannerHasAudio")
    val defaultVideoBannerHasAudio: Boolean? = null,

    @Json(name = "displayName")
    val displayName: String? = null,

    @Json(name = "episodeCount")
    val episodeCount: Int? = null,

    @Json(name = "fieldStatusValues")
    val fieldStatusValues: List<TitleStatus>? = null,

    @Json(name = "filmFormat")
    val filmFormat: FilmFormatEnum? = null,

    @Json(name = "frontendComment")
    val frontendComment: String? = null,

    @Json(name = "ika1")
    val ika1: String? = null,

    @Json(name = "ika2")
    val ika2: String? = null,

    @Json(name = "isEpisodeCountFinal")
    val isEpisodeCountFinal: Int? = null,

    @Json(name = "log180Lines")
    var log180Lines: String? = null,

    @Json(name = "log60Lines")
    var log60Lines: String? = null,

    @Json(name = "madeForType")
    val madeForType: MadeForTypeEnum? = null,

    @Json(name = "masteringComments")
    val masteringComments: String? = null,

    @Json(name = "movieColor")
    val movieColor: MovieColorEnum? = null,

    @Json(name = "mpaaRatings")
    val mpaaRatings: MpaaRatingsEnum? = null,

    @Json(name = "mpmNumber")
    val mpmNumber: String? = null,

    @Json(name = "name")
    val name: String? = null,

    @Json(name = "newTitle")
    val newTitle: Boolean? = null,

    @Json(name = "nonTheatricalRights")
    val nonTheatricalRights: String? = null,

    @Json(name = "parentalRatingId")
    val parentalRatingId: ParentalRatingIdEnum? = null,

    @Json(name = "parentTitleDisplayName")
    val parentTitleDisplayName: String? = null,

    @Json(name = "parentTitleId")
    val parentTitleId: Long? = null,

    @Json(name = "pictureCommentDR")
    val pictureCommentDR: String? = null,

    @Json(name = "pilot")
    val pilot: String? = null,

    @Json(name = "pka1")
    val pka1: String? = null,

    @Json(name = "pka2")
    val pka2: String? = null,

    @Json(name = "presentationCredits")
    val presentationCredits: String? = null,

    @Json(name = "programLegalline")
    val programLegalLine: String? = null,

    @Json(name = "returningTitle")
    val returningTitle: Boolean? = null,

    @Json(name = "scriptedTitle")
    val scriptedTitle: Boolean? = null,

    @Json(name = "promotionalLegalline")
    val promotionalLegalLine: String? = null,

    @Json(name = "rightExpiration")
    val rightExpiration: String? = null,

    @Json(name = "runningOrder")
    val runningOrder: Int? = null,

    @Json(name = "runTime")
    val runTime: Int? = null,

    @Json(name = "season")
    val season: Int? = null,

    @Json(name = "shortSynopsis")
    var shortSynopsis: String? = null,

    @Json(name = "silentMovie")
    val silentMovie: Int? = null,

    @Json(name = "sourceMediaId")
    val sourceMediaId: Long? = null,

    @Json(name = "standardId")
    val standardId: Long? = null,

    @Json(name = "synopsis")
    var synopsis: String? = null,

    @Json(name = "territory")
    val territory: String? = null,

    @Json(name = "titleComment")
    val titleComment: String? = null,

    @Json(name = "titleComment2")
    val titleComment2: String? = null,

    @Json(name = "titleReleaseDate")
    val titleReleaseDate: Date? = null,

    @Json(name = "updatedBy")
    val updatedBy: String? = null,

    @Json(name = "updatedDate")
    val updatedDate: Date? = null,

    @Json(name = "totalActiveChildImageCount")
    val totalActiveChildImageCount: Int? = null,

    @Json(name = "totalActiveChildAudioCount")
    val totalActiveChildAudioCount: Int? = null,

    @Json(name = "totalActiveChildVideoCount")
    val totalActiveChildVideoCount: Int? = null,

    @Json(name = "totalActiveChildDocumentCount")
    val totalActiveChildDocumentCount: Int? = null,

    @Json(name = "totalActiveChildMerchandiseCount")
    val totalActiveChildMerchandiseCount: Int? = null,

    @Json(name = "airlineAvailabilityDate")
    val airlineAvailabilityDate: Date? = null,

    @Json(name = "globalBoxOffice")
    val globalBoxOffice: Int? = null,

    @Transient
    var isFavorite: Boolean = false,

    @Transient
    var eventTitleId: Long = 0,

    @Transient
    var titleUserSubscription: TitleUserSubscription? = null

) : Parcelable {

    // Picks the portrait preview image and falls back to the portrait thumbnail only when the
    // preview is null; it returns null when both are missing. No banner, horizontal or title
    // treatment image is consulted, so a title that has only horizontal images yields null here.
    fun preferredImageUrl(): ImageUrl? = defaultImagePortraitPreviewUrl ?: defaultImagePortraitThumbnailUrl

    // Integer-coded enum: serializedValue is the number exchanged in JSON, while the parcel path
    // uses the constant name instead. UNDEFINED (-1) is the catch-all that the adapter produces
    // for any code not listed.
    enum class ActionTypeEnum(val serializedValue: Int) {
        LIVE_ACTION(1),
        ANIMATION(2),
        LIVE_ACTION_AND_ANIMATION(3),
        UNDEFINED(-1);

        class Adapter {
            /**
             * Scans values() linearly for a matching serializedValue and returns UNDEFINED when
             * none matches, so an unknown code never fails parsing. Example: 3 gives
             * LIVE_ACTION_AND_ANIMATION, and 7 gives UNDEFINED.
             */
            @FromJson
            fun fromJson(value: Int) = ActionTypeEnum.values().firstOrNull { it.serializedValue == value }
                ?: UNDEFINED

            /**
             * Writes serializedValue, so UNDEFINED serialises as -1. An unrecognised code read in
             * earlier, say 9, therefore goes back out as -1 rather than 9.
             */
            @ToJson
            fun toJson(enum: ActionTypeEnum): Int = enum.serializedValue
        }
    }


    // Codes 0 to 7 map to the listed formats. Here 0 is a real value (TWO_DIMENSIONAL), distinct
    // from UNDEFINED at -1, so a zero check cannot stand in for "missing".
    enum class FilmFormatEnum(val serializedValue: Int) {
        TWO_DIMENSIONAL(0),
        THREE_DIMENSIONAL(1),
        IMAX(2),
        TWO_DIMENSIONAL_OR_IMAX(3),
        THREE_DIMENSIONAL_IMAX(4),
        TWO_DIMENSIONAL_OR_THREE_DIMENSIONAL(5),
        TWO_DIMENSIONAL_OR_THREE_DIMENSIONAL_IMAX(6),
        THREE_DIMENSIONAL_OR_IMAX(7),
        UNDEFINED(-1);

        class Adapter {
            /**
             * Same lookup as the ActionTypeEnum adapter: 5 gives
             * TWO_DIMENSIONAL_OR_THREE_DIMENSIONAL, while 8, or any other code above 7 or below
             * -1, falls to UNDEFINED.
             */
            @FromJson
            fun fromJson(value: Int) = FilmFormatEnum.values().firstOrNull { it.serializedValue == value }
                ?: UNDEFINED

            /**
             * Emits serializedValue, so toJson(IMAX) writes 2 and toJson(UNDEFINED) writes -1.
             */
            @ToJson
            fun toJson(enum: FilmFormatEnum): Int = enum.serializedValue
        }
    }


    // Codes start at 1 and there is no constant for 0, so a 0 in JSON decodes to UNDEFINED.
    enum class MadeForTypeEnum(val serializedValue: Int) {
        TV(1),
        FILM(2),
        HOME_VIDEO(3),
        WEB(4),
        UNDEFINED(-1);

        class Adapter {
            /**
             * Linear search with UNDEFINED as the fallback: 4 gives WEB, and 0 or 5 gives
             * UNDEFINED.
             */
            @FromJson
            fun fromJson(value: Int) = MadeForTypeEnum.values().firstOrNull { it.serializedValue == value }
                ?: UNDEFINED

            /**
             * Emits serializedValue, so toJson(FILM) writes 2.
             */
            @ToJson
            fun toJson(enum: MadeForTypeEnum): Int = enum.serializedValue
        }
    }


    // COLOR_UNKNOWN (0) is a code carried in the data. UNDEFINED (-1) is also what fromJson
    // returns for any code outside -1 to 5, so code that branches on colour must handle both
    // separately.
    enum class MovieColorEnum(val serializedValue: Int) {
        COLOR_UNKNOWN(0),
        COLOR(1),
        B_W(2),
        COLORIZED(3),
        BW_COLOR(4),
        COLOR_COLORIZED(5),
        UNDEFINED(-1);

        class Adapter {
            /**
             * Example: 2 decodes to B_W, 5 to COLOR_COLORIZED and 6 to UNDEFINED.
             */
            @FromJson
            fun fromJson(value: Int) = MovieColorEnum.values().firstOrNull { it.serializedValue == value }
                ?: UNDEFINED

            /**
             * toJson(COLOR_UNKNOWN) writes 0, not -1, so the two "unknown" constants stay
             * distinguishable in output.
             */
            @ToJson
            fun toJson(enum: MovieColorEnum): Int = enum.serializedValue
        }
    }

    // String-coded enum with no Adapter: the JSON mapping comes from each constant's @Json name
    // through Moshi's built-in enum adapter. That adapter rejects a string matching none of the
    // names, and there is no UNDEFINED fallback here. humanReadable is display text only and takes
    // no part in JSON or parceling.
    enum class MpaaRatingsEnum(val humanReadable: String) {
        @Json(name = "No Rating")
        NO_RATING("No rating"),

        @Json(name = "M")
        M("M"),

        @Json(name = "R")
        R("R"),

        @Json(name = "PG")
        PG("PG"),

        @Json(name = "PG-13")
        PG_13("PG-13"),

        @Json(name = "NC-17")
        NC_17("NC-17"),

        @Json(name = "G")
        G("G"),

        @Json(name = "X")
        X("X")
    }

    // Carries both the JSON integer code and a display label: NO_PARENTAL_RATING is code 0, and
    // UNDEFINED is -1 with the label "Undefined".
    enum class ParentalRatingIdEnum(val serializedValue: Int, val humanReadable: String) {
        NO_PARENTAL_RATING(0, "No rating"),
        TV_Y(1, "TV-Y"),
        TV_Y7(2, "TV-Y7"),
        TV_G(3, "TV-G"),
        TV_PG(4, "TV-PG"),
        TV_14(5, "TV-14"),
        TV_MA(6, "TV-MA"),
        UNDEFINED(-1, "Undefined");

        class Adapter {
            /**
             * values() resolves to this enum's own values(), giving the same lookup as the other
             * adapters: 6 gives TV_MA, and 7 gives UNDEFINED.
             */
            @FromJson
            fun fromJson(value: Int) = values().firstOrNull { it.serializedValue == value } ?: UNDEFINED
            /**
             * Emits serializedValue only, so TV_14 writes 5 and the humanReadable label is never
             * serialised.
             */
            @ToJson
            fun toJson(enum: ParentalRatingIdEnum): Int = enum.serializedValue
        }
    }


    // Rebuilds a Title from the exact sequence that writeToParcel produces. It holds no state, so
    // the single instance stored in CREATOR can be shared.
    class Creator : Parcelable.Creator<Title> {
        /**
         * Reads fields strictly in writeToParcel order into locals, then calls the primary
         * constructor positionally. The read order and the argument order must both follow the
         * constructor's parameter order. A mismatch shifts every later read, for example treating
         * a presence flag as a string, and shows up as wrong values or an exception far from the
         * cause.
         */
        override fun createFromParcel(parcel: Parcel): Title {
            // Enum fields use an int flag (0 for null) followed by the constant name. valueOf
            // throws IllegalArgumentException if the name is not an ActionTypeEnum constant, and
            // !! relies on writeToParcel always writing a name after a 1 flag.
            val actionType = if (parcel.readInt() == 0) null else ActionTypeEnum.valueOf(parcel.readString()!!)
            // id is non-null, so it is written and read as a bare long with no flag.
            val id = parcel.readLong()
            // Nullable Int pattern: a flag of 0 means null and nothing else was written for the
            // field; otherwise the value follows. Example: active = 1 is stored as 1 then 1, and
            // active = null as a single 0.
            val active = if (parcel.readInt() == 0) null else parcel.readInt()
            // Strings need no flag because Parcel.writeString and readString encode null
            // themselves.
            val aka1 = parcel.readString()
            val aka2 = parcel.readString()
            val alternativeTitle1 = parcel.readString()
            val alternativeTitle2 = parcel.readString()
            val appBackgroundColor = parcel.readString()
            val appBackgroundImageS3Path = parcel.readString()
            // Nested Parcelable values follow a presence flag and are read with the creator that
            // parcelableCreator finds for ImageUrl. Their bytes sit inline in this parcel, because
            // writeToParcel calls their writeToParcel directly.
            val appBackgroundImageUrl =
                if (parcel.readInt() == 0) null else parcelableCreator<ImageUrl>().createFromParcel(parcel)
            val appBackgroundTitleTreatmentS3Path = parcel.readString()
            val appBackgroundTitleTreatmentUrl =
                if (parcel.readInt() == 0) null else parcelableCreator<ImageUrl>().createFromParcel(parcel)
            val appBackgroundVideoS3Path = parcel.readString()
            val appBackgroundVideoUrl =
                if (parcel.readInt() == 0) null else parcelableCreator<VideoUrl>().createFromParcel(parcel)
            val appTextColor = parcel.readString()
            // Nullable Long uses the same flag scheme as Int, but the payload is read with
            // readLong, matching writeLong on the write side.
            val aspectRatioId = if (parcel.readInt() == 0) null else parcel.readLong()
            val audioId = if (parcel.readInt() == 0) null else parcel.readLong()
            val awards = parcel.readString()
            val bizComment = parcel.readString()
            val brmProductNumber = parcel.readString()
            // The stored name must be a TitleCategoryEnum constant for valueOf to succeed.
            val category = if (parcel.readInt() == 0) null else TitleCategoryEnum.valueOf(parcel.readString()!!)
            val categoryName = parcel.readString()
            val copyrightYear = if (parcel.readInt() == 0) null else parcel.readInt()
            val createdBy = parcel.readString()
            // Dates go through readSerializable, which returns null when null was written, so no
            // separate flag precedes them. The cast assumes the stored object is a Date.
            val createdDate = parcel.readSerializable() as Date?
            val defaultImageBannerFullResolutionUrl =
                if (parcel.readInt() == 0) null else parcelableCreator<ImageUrl>().createFromParcel(parcel)
            val defaultImageBannerId = if (parcel.readInt() == 0) null else parcel.readLong()
            val defaultImageBannerPreviewUrl =
                if (parcel.readInt() == 0) null else parcelableCreator<ImageUrl>().createFromParcel(parcel)
            val defaultImageBannerThumbnailUrl =
                if (parcel.readInt() == 0) null else parcelableCreator<ImageUrl>().createFromParcel(parcel)
            val defaultImageHorizontalFullResolutionUrl =
                if (parcel.readInt() == 0) null else parcelableCreator<ImageUrl>().createFromParcel(parcel)
            val defaultImageHorizontalId = if (parcel.readInt() == 0) null else parcel.readLong()
            val defaultImageHorizontalPreviewUrl =
                if (parcel.readInt() == 0) null else parcelableCreator<ImageUrl>().createFromParcel(parcel)
            val defaultImageHorizontalThumbnailUrl =
                if (parcel.readInt() == 0) null else parcelableCreator<ImageUrl>().createFromParcel(parcel)
            val defaultImagePortraitFullResolutionUrl =
                if (parcel.readInt() == 0) null else parcelableCreator<ImageUrl>().createFromParcel(parcel)
            val defaultImagePortraitId = if (parcel.readInt() == 0) null else parcel.readLong()
            val defaultImagePortraitPreviewUrl =
                if (parcel.readInt() == 0) null else parcelableCreator<ImageUrl>().createFromParcel(parcel)
            val defaultImagePortraitThumbnailUrl =
                if (parcel.readInt() == 0) null else parcelableCreator<ImageUrl>().createFromParcel(parcel)
            val defaultImagePortraitLargePreviewUrl =
                if (parcel.readInt() == 0) null else parcelableCreator<ImageUrl>().createFromParcel(parcel)
            val defaultImagePortraitLargeThumbnailUrl =
                if (parcel.readInt() == 0) null else parcelableCreator<ImageUrl>().createFromParcel(parcel)
            val defaultImageTitleTreatmentId = if (parcel.readInt() == 0) null else parcel.readLong()
            val defaultImageTitleTreatmentLargePreviewUrl =
                if (parcel.readInt() == 0) null else parcelableCreator<ImageUrl>().createFromParcel(parcel)
            val defaultImageTitleTreatmentPreviewUrl =
                if (parcel.readInt() == 0) null else parcelableCreator<ImageUrl>().createFromParcel(parcel)
            val defaultImageTitleTreatmentSourceUrl =
                if (parcel.readInt() == 0) null else parcelableCreator<ImageUrl>().createFromParcel(parcel)
            val defaultImageTitleTreatmentLargeThumbnailUrl =
                if (parcel.readInt() == 0) null else parcelableCreator<ImageUrl>().createFromParcel(parcel)
            val defaultImageTitleTreatmentThumbnailUrl =
                if (parcel.readInt() == 0) null else parcelableCreator<ImageUrl>().createFromParcel(parcel)
            val defaultVideoBannerURL = parcel.readString()
            // A nullable Boolean takes two ints: the flag, then 1 or 0. Example: true is stored as
            // 1,1, false as 1,0, and null as a single 0.
            val defaultVideoBannerHasAudio = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val displayName = parcel.readString()
            val episodeCount = if (parcel.readInt() == 0) null else parcel.readInt()
            // List format: a flag, then the element count, then each TitleStatus in sequence.
            // Example: a two-element list is 1, 2, element, element. An empty list is 1, 0 and
            // decodes to an empty list, not null.
            val fieldStatusValues = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<TitleStatus>(size)
                repeat(size) {
                    // Each element is read with TitleStatus's creator, which must consume exactly
                    // the bytes that TitleStatus.writeToParcel wrote.
                    list.add(parcelableCreator<TitleStatus>().createFromParcel(parcel))
                }
                list
            }
            // filmFormat travels by constant name, so TWO_DIMENSIONAL_OR_IMAX is parceled as that
            // string, not as code 3.
            val filmFormat = if (parcel.readInt() == 0) null else FilmFormatEnum.valueOf(parcel.readString()!!)
            val frontendComment = parcel.readString()
            val ika1 = parcel.readString()
            val ika2 = parcel.readString()
            val isEpisodeCountFinal = if (parcel.readInt() == 0) null else parcel.readInt()
            val log180Lines = parcel.readString()
            val log60Lines = parcel.readString()
            val madeForType = if (parcel.readInt() == 0) null else MadeForTypeEnum.valueOf(parcel.readString()!!)
            val masteringComments = parcel.readString()
            val movieColor = if (parcel.readInt() == 0) null else MovieColorEnum.valueOf(parcel.readString()!!)
            // valueOf uses constant names, so a PG-13 rating comes back from the string "PG_13",
            // not from its @Json name or its humanReadable text.
            val mpaaRatings = if (parcel.readInt() == 0) null else MpaaRatingsEnum.valueOf(parcel.readString()!!)
            val mpmNumber = parcel.readString()
            val name = parcel.readString()
            val newTitle = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val nonTheatricalRights = parcel.readString()
            // ParentalRatingIdEnum is parceled by name rather than serializedValue, so UNDEFINED
            // round-trips as "UNDEFINED", not -1.
            val parentalRatingId =
                if (parcel.readInt() == 0) null else ParentalRatingIdEnum.valueOf(parcel.readString()!!)
            val parentTitleDisplayName = parcel.readString()
            val parentTitleId = if (parcel.readInt() == 0) null else parcel.readLong()
            val pictureCommentDR = parcel.readString()
            val pilot = parcel.readString()
            val pka1 = parcel.readString()
            val pka2 = parcel.readString()
            val presentationCredits = parcel.readString()
            val programLegalLine = parcel.readString()
            val returningTitle = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val scriptedTitle = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val promotionalLegalLine = parcel.readString()
            val rightExpiration = parcel.readString()
            val runningOrder = if (parcel.readInt() == 0) null else parcel.readInt()
            val runTime = if (parcel.readInt() == 0) null else parcel.readInt()
            val season = if (parcel.readInt() == 0) null else parcel.readInt()
            // shortSynopsis and synopsis are vars, so the parcel carries whatever values they held
            // when writeToParcel ran, not necessarily the parsed ones.
            val shortSynopsis = parcel.readString()
            val silentMovie = if (parcel.readInt() == 0) null else parcel.readInt()
            val sourceMediaId = if (parcel.readInt() == 0) null else parcel.readLong()
            val standardId = if (parcel.readInt() == 0) null else parcel.readLong()
            val synopsis = parcel.readString()
            val territory = parcel.readString()
            val titleComment = parcel.readString()
            val titleComment2 = parcel.readString()
            val titleReleaseDate = parcel.readSerializable() as Date?
            val updatedBy = parcel.readString()
            val updatedDate = parcel.readSerializable() as Date?
            val totalActiveChildImageCount = if (parcel.readInt() == 0) null else parcel.readInt()
            val totalActiveChildAudioCount = if (parcel.readInt() == 0) null else parcel.readInt()
            val totalActiveChildVideoCount = if (parcel.readInt() == 0) null else parcel.readInt()
            val totalActiveChildDocumentCount = if (parcel.readInt() == 0) null else parcel.readInt()
            val totalActiveChildMerchandiseCount = if (parcel.readInt() == 0) null else parcel.readInt()
            val airlineAvailabilityDate = parcel.readSerializable() as Date?
            val globalBoxOffice = if (parcel.readInt() == 0) null else parcel.readInt()
            // isFavorite is non-null, so it is a single int with no flag: any non-zero value reads
            // as true.
            val isFavorite = parcel.readInt() != 0
            // eventTitleId is a bare long, so its default of 0 is parceled like any other value.
            val eventTitleId = parcel.readLong()
            // readValue interprets the type tag that writeValue stored. Title's class loader is
            // passed so that the stored class can be resolved when unparcelling.
            val titleUserSubscription =
                parcel.readValue(Title::class.java.classLoader) as TitleUserSubscription?
            return Title(
                actionType, id, active, aka1, aka2, alternativeTitle1, alternativeTitle2, appBackgroundColor,
                appBackgroundImageS3Path, appBackgroundImageUrl, appBackgroundTitleTreatmentS3Path,
                appBackgroundTitleTreatmentUrl, appBackgroundVideoS3Path, appBackgroundVideoUrl, appTextColor,
                aspectRatioId, audioId, awards, bizComment, brmProductNumber, category, categoryName,
                copyrightYear, createdBy, createdDate, defaultImageBannerFullResolutionUrl, defaultImageBannerId,
                defaultImageBannerPreviewUrl, defaultImageBannerThumbnailUrl,
                defaultImageHorizontalFullResolutionUrl, defaultImageHorizontalId,
                defaultImageHorizontalPreviewUrl, defaultImageHorizontalThumbnailUrl,
                defaultImagePortraitFullResolutionUrl, defaultImagePortraitId, defaultImagePortraitPreviewUrl,
                defaultImagePortraitThumbnailUrl, defaultImagePortraitLargePreviewUrl,
                defaultImagePortraitLargeThumbnailUrl, defaultImageTitleTreatmentId,
                defaultImageTitleTreatmentLargePreviewUrl, defaultImageTitleTreatmentPreviewUrl,
                defaultImageTitleTreatmentSourceUrl, defaultImageTitleTreatmentLargeThumbnailUrl,
                defaultImageTitleTreatmentThumbnailUrl, defaultVideoBannerURL, defaultVideoBannerHasAudio,
                displayName, episodeCount, fieldStatusValues, filmFormat, frontendComment, ika1, ika2,
                isEpisodeCountFinal, log180Lines, log60Lines, madeForType, masteringComments, movieColor,
                mpaaRatings, mpmNumber, name, newTitle, nonTheatricalRights, parentalRatingId,
                parentTitleDisplayName, parentTitleId, pictureCommentDR, pilot, pka1, pka2, presentationCredits,
                programLegalLine, returningTitle, scriptedTitle, promotionalLegalLine, rightExpiration,
                runningOrder, runTime, season, shortSynopsis, silentMovie, sourceMediaId, standardId, synopsis,
                territory, titleComment, titleComment2, titleReleaseDate, updatedBy, updatedDate,
                totalActiveChildImageCount, totalActiveChildAudioCount, totalActiveChildVideoCount,
                totalActiveChildDocumentCount, totalActiveChildMerchandiseCount, airlineAvailabilityDate,
                globalBoxOffice, isFavorite, eventTitleId, titleUserSubscription
            )
        }

        /**
         * Returns an array of the requested length with every slot null, as Parcelable.Creator
         * requires for typed array unparceling.
         */
        override fun newArray(size: Int): Array<Title?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Title> = Creator()
    }

    // Reports no special content flags, such as CONTENTS_FILE_DESCRIPTOR.
    override fun describeContents(): Int {
        return 0
    }

    // Writes every property in constructor order, using the flag conventions that
    // Creator.createFromParcel decodes. The flags argument is passed unchanged to the nested
    // Parcelables.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Kotlin smart-casts these vals after the null check, so the else branches can use them as
        // non-null directly.
        if (actionType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Stored by name, not by serializedValue, so LIVE_ACTION goes out as the string
            // "LIVE_ACTION".
            dest.writeString(actionType.name)
        }
        dest.writeLong(id)
        if (active == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The value follows its 1 flag immediately, so active = 0 is written as 1 then 0 and
            // stays distinct from null.
            dest.writeInt(active)
        }
        dest.writeString(aka1)
        dest.writeString(aka2)
        dest.writeString(alternativeTitle1)
        dest.writeString(alternativeTitle2)
        dest.writeString(appBackgroundColor)
        dest.writeString(appBackgroundImageS3Path)
        if (appBackgroundImageUrl == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested object's fields are appended inline after the 1 flag. ImageUrl's own read
            // must consume exactly what this writes, or everything after it is misaligned.
            appBackgroundImageUrl.writeToParcel(dest, flags)
        }
        dest.writeString(appBackgroundTitleTreatmentS3Path)
        if (appBackgroundTitleTreatmentUrl == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            appBackgroundTitleTreatmentUrl.writeToParcel(dest, flags)
        }
        dest.writeString(appBackgroundVideoS3Path)
        if (appBackgroundVideoUrl == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            appBackgroundVideoUrl.writeToParcel(dest, flags)
        }
        dest.writeString(appTextColor)
        if (aspectRatioId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(aspectRatioId)
        }
        if (audioId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(audioId)
        }
        dest.writeString(awards)
        dest.writeString(bizComment)
        dest.writeString(brmProductNumber)
        if (category == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Written by name, so the TitleCategoryEnum constant names must be stable between
            // writer and reader.
            dest.writeString(category.name)
        }
        dest.writeString(categoryName)
        if (copyrightYear == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(copyrightYear)
        }
        dest.writeString(createdBy)
        // writeSerializable accepts null and records it, matching the unflagged readSerializable
        // in Creator.
        dest.writeSerializable(createdDate)
        if (defaultImageBannerFullResolutionUrl == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            defaultImageBannerFullResolutionUrl.writeToParcel(dest, flags)
        }
        if (defaultImageBannerId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(defaultImageBannerId)
        }
        if (defaultImageBannerPreviewUrl == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            defaultImageBannerPreviewUrl.writeToParcel(dest, flags)
        }
        if (defaultImageBannerThumbnailUrl == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            defaultImageBannerThumbnailUrl.writeToParcel(dest, flags)
        }
        if (defaultImageHorizontalFullResolutionUrl == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            defaultImageHorizontalFullResolutionUrl.writeToParcel(dest, flags)
        }
        if (defaultImageHorizontalId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(defaultImageHorizontalId)
        }
        if (defaultImageHorizontalPreviewUrl == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            defaultImageHorizontalPreviewUrl.writeToParcel(dest, flags)
        }
        if (defaultImageHorizontalThumbnailUrl == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            defaultImageHorizontalThumbnailUrl.writeToParcel(dest, flags)
        }
        if (defaultImagePortraitFullResolutionUrl == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            defaultImagePortraitFullResolutionUrl.writeToParcel(dest, flags)
        }
        if (defaultImagePortraitId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(defaultImagePortraitId)
        }
        if (defaultImagePortraitPreviewUrl == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            defaultImagePortraitPreviewUrl.writeToParcel(dest, flags)
        }
        if (defaultImagePortraitThumbnailUrl == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            defaultImagePortraitThumbnailUrl.writeToParcel(dest, flags)
        }
        if (defaultImagePortraitLargePreviewUrl == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            defaultImagePortraitLargePreviewUrl.writeToParcel(dest, flags)
        }
        if (defaultImagePortraitLargeThumbnailUrl == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            defaultImagePortraitLargeThumbnailUrl.writeToParcel(dest, flags)
        }
        if (defaultImageTitleTreatmentId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(defaultImageTitleTreatmentId)
        }
        if (defaultImageTitleTreatmentLargePreviewUrl == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            defaultImageTitleTreatmentLargePreviewUrl.writeToParcel(dest, flags)
        }
        if (defaultImageTitleTreatmentPreviewUrl == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            defaultImageTitleTreatmentPreviewUrl.writeToParcel(dest, flags)
        }
        if (defaultImageTitleTreatmentSourceUrl == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            defaultImageTitleTreatmentSourceUrl.writeToParcel(dest, flags)
        }
        if (defaultImageTitleTreatmentLargeThumbnailUrl == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            defaultImageTitleTreatmentLargeThumbnailUrl.writeToParcel(dest, flags)
        }
        if (defaultImageTitleTreatmentThumbnailUrl == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            defaultImageTitleTreatmentThumbnailUrl.writeToParcel(dest, flags)
        }
        dest.writeString(defaultVideoBannerURL)
        if (defaultVideoBannerHasAudio == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Boolean payload: 1 for true, 0 for false, read back with != 0.
            dest.writeInt(if (defaultVideoBannerHasAudio) 1 else 0)
        }
        dest.writeString(displayName)
        if (episodeCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(episodeCount)
        }
        // A null list writes only the 0 flag, while an empty list writes 1 then 0, so the two
        // cases stay distinct after unparceling.
        if (fieldStatusValues == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count is written before the elements so that Creator knows how many TitleStatus
            // reads to perform.
            dest.writeInt(fieldStatusValues.size)
            for (obj in fieldStatusValues) {
                // The element type is non-null, so there is no per-element flag; each TitleStatus
                // writes itself inline with the same flags.
                obj.writeToParcel(dest, flags)
            }
        }
        if (filmFormat == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(filmFormat.name)
        }
        dest.writeString(frontendComment)
        dest.writeString(ika1)
        dest.writeString(ika2)
        if (isEpisodeCountFinal == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(isEpisodeCountFinal)
        }
        dest.writeString(log180Lines)
        dest.writeString(log60Lines)
        if (madeForType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(madeForType.name)
        }
        dest.writeString(masteringComments)
        if (movieColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(movieColor.name)
        }
        if (mpaaRatings == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // mpaaRatings is parceled by constant name, for example NC_17, independent of its
            // @Json string.
            dest.writeString(mpaaRatings.name)
        }
        dest.writeString(mpmNumber)
        dest.writeString(name)
        if (newTitle == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (newTitle) 1 else 0)
        }
        dest.writeString(nonTheatricalRights)
        if (parentalRatingId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Name-based like the other enums, which keeps this path apart from the integer codes
            // used in JSON.
            dest.writeString(parentalRatingId.name)
        }
        dest.writeString(parentTitleDisplayName)
        if (parentTitleId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(parentTitleId)
        }
        dest.writeString(pictureCommentDR)
        dest.writeString(pilot)
        dest.writeString(pka1)
        dest.writeString(pka2)
        dest.writeString(presentationCredits)
        dest.writeString(programLegalLine)
        if (returningTitle == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (returningTitle) 1 else 0)
        }
        if (scriptedTitle == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (scriptedTitle) 1 else 0)
        }
        dest.writeString(promotionalLegalLine)
        dest.writeString(rightExpiration)
        if (runningOrder == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(runningOrder)
        }
        if (runTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(runTime)
        }
        if (season == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(season)
        }
        dest.writeString(shortSynopsis)
        if (silentMovie == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(silentMovie)
        }
        if (sourceMediaId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(sourceMediaId)
        }
        if (standardId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(standardId)
        }
        dest.writeString(synopsis)
        dest.writeString(territory)
        dest.writeString(titleComment)
        dest.writeString(titleComment2)
        // Nullable Date, written without a flag because writeSerializable records null itself.
        dest.writeSerializable(titleReleaseDate)
        dest.writeString(updatedBy)
        dest.writeSerializable(updatedDate)
        if (totalActiveChildImageCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(totalActiveChildImageCount)
        }
        if (totalActiveChildAudioCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(totalActiveChildAudioCount)
        }
        if (totalActiveChildVideoCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(totalActiveChildVideoCount)
        }
        if (totalActiveChildDocumentCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(totalActiveChildDocumentCount)
        }
        if (totalActiveChildMerchandiseCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(totalActiveChildMerchandiseCount)
        }
        dest.writeSerializable(airlineAvailabilityDate)
        if (globalBoxOffice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(globalBoxOffice)
        }
        // The @Transient fields come last. isFavorite is a bare int, 1 or 0, with no presence
        // flag.
        dest.writeInt(if (isFavorite) 1 else 0)
        dest.writeLong(eventTitleId)
        // writeValue writes a type tag and then the value, so titleUserSubscription must be a type
        // that writeValue supports. Null is written as a null tag and reads back as null.
        dest.writeValue(titleUserSubscription)
    }
}
