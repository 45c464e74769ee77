/*
 * Wraps one shared Moshi instance that knows the app's date, color, URI, byte-array and model enum
 * adapters, and offers parsing and serialization by class. Parsing returns null for null input. It
 * also returns null, after logging, for unreadable or mismatched JSON, while other exceptions
 * still propagate. createMoshi builds the configuration and can be called on its own to get a
 * fresh instance.
 */
package com.wb.json

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.wb.brainiac.model.Audio
import com.wb.brainiac.model.HomeScreenPublishList
import com.wb.brainiac.model.Image
import com.wb.brainiac.model.OrderItem
import com.wb.brainiac.model.PublishListItemDisplayName
import com.wb.brainiac.model.SeasonTitleSummary
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleLanguageAvailability
import com.wb.brainiac.model.TitleRelease
import com.wb.brainiac.model.TitleRole
import com.wb.brainiac.model.TitleStatus
import com.wb.brainiac.model.TitleTalent
import com.wb.brainiac.model.TitleUserSubscription
import com.wb.brainiac.model.User
import com.wb.brainiac.model.Video
import com.wb.brainiac.model.VideoWebVtt
import com.wb.brainiac.model.common.ImageUrl
import com.wb.brainiac.model.common.TitleCategoryEnum
import com.wb.brainiac.model.common.VideoUrl
import com.wb.file_download.DownloadState
import java.io.IOException
import java.util.Date
import timber.log.Timber

class JSON {
    /**
     * Built once for each JSON instance; it is internal and mutable, so code in this module can
     * replace it.
     */
    internal var moshi: Moshi = createMoshi()

    fun <T> fromJson(clazz: Class<T>, json: String?): T? {
        // A null string skips the adapter entirely and yields null.
        json ?: return null

        return try {
            moshi.adapter(clazz).fromJson(json)
        } catch (e: Exception) {
            // Only I/O and data-shape failures count as bad input; anything else is rethrown so
            // that programming errors do not turn into silent null results.
            if (e !is IOException && e !is JsonDataException) throw e
            // The full JSON text is logged along with the target class to help with diagnosis.
            Timber.e(
                e, "Failed to parse json with: "
                        + "class `" + clazz + "`, "
                        + "json `" + json + "`"
            )
            null
        }
    }

    fun <T> toJson(clazz: Class<T>, item: T): String {
        // Unlike fromJson, failures here are not caught and reach the caller.
        return moshi.adapter(clazz).toJson(item)
    }

    companion object {
        fun createMoshi(): Moshi {
            // Moshi checks adapters in the order they were added, so every explicit adapter here
            // wins over the reflective Kotlin factory added last, which handles all remaining
            // classes. The RFC 3339 date adapter is wrapped with nullSafe so that null dates pass
            // through.
            return Moshi.Builder()
            .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
            .add(ColorAdapter())
            .add(UriAdapter())
            .add(ByteArrayAdapter())
            .add(PublishListItemDisplayName.TargetUrl.Adapter())
            .add(ImageUrl.Adapter())
            .add(VideoUrl.Adapter())
            .add(TitleCategoryEnum.Adapter())
            .add(TitleRole.RoleInTitleEnum.Adapter())
            .add(PublishListItemDisplayName.TargetTypeEnum.Adapter())
            .add(Video.DeliveryTypeEnum.Adapter())
            .add(Video.ContentTypeEnum.Adapter())
            .add(Video.VideoSuperTypeEnum.Adapter())
            .add(Image.ContentTypeEnum.Adapter())
            .add(Audio.ContentTypeEnum.Adapter())
            .add(SeasonTitleSummary.RelationshipTypeEnum.Adapter())
            .add(Title.ActionTypeEnum.Adapter())
            .add(Title.FilmFormatEnum.Adapter())
            .add(Title.MadeForTypeEnum.Adapter())
            .add(Title.MovieColorEnum.Adapter())
            .add(Title.ParentalRatingIdEnum.Adapter())
            .add(TitleStatus.TitleFieldNameTypeEnum.Adapter())
            .add(TitleStatus.TitleFieldStatusTypeEnum.Adapter())
            .add(OrderItem.AssetTypeEnum.Adapter())
            .add(TitleUserSubscription.SubscriptionContentTypeEnum.Adapter())
            .add(TitleTalent.RoleInTitleEnum.Adapter())
            .add(User.AccountStatusEnum.Adapter())
            .add(VideoWebVtt.FileTypeEnum.Adapter())
            .add(TitleLanguageAvailability.ElementTypeEnum.Adapter())
            .add(TitleRelease.AirDayTypeEnum.Adapter())
            .add(TitleRelease.DateStatusTypeEnum.Adapter())
            .add(TitleRelease.DateTypeEnum.Adapter())
            .add(TitleRelease.TypeEnum.Adapter())
            .add(HomeScreenPublishList.PurposeTypeEnum.Adapter())
            .add(DownloadState.Adapter())
            .add(KotlinJsonAdapterFactory())
            .build()
        }
    }
}
