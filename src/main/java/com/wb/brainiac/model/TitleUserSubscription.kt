/*
 * Maps a user's subscription to a title from JSON using Moshi; every field is nullable and
 * defaults to null, so absent keys stay unset. The nested enum holds integer wire codes, and its
 * Adapter converts those integers to and from constants.
 */
package com.wb.brainiac.model

import java.util.Date
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.ToJson

data class TitleUserSubscription(
    @Json(name = "lastRunDate")
    val lastRunDate: Date? = null,
    @Json(name = "subscriptionContentType")
    val subscriptionContentType: SubscriptionContentTypeEnum? = null,
    @Json(name = "subscriptionDate")
    val subscriptionDate: Date? = null,
    @Json(name = "suggestedByUserId")
    val suggestedByUserId: Long? = null,
    @Json(name = "titleId")
    val titleId: Long? = null,
    @Json(name = "partnerId")
    val partnerId: Long? = null,
    @Json(name = "userId")
    val userId: Long? = null,
    @Json(name = "titleName")
    val titleName: String? = null,
    @Json(name = "clientFullName")
    val clientFullName: String? = null,
    @Json(name = "subscriptionDateTime")
    val subscriptionDateTime: Date? = null,
    @Json(name = "titletName")
    val titletName: String? = null
){
    enum class SubscriptionContentTypeEnum(val serializedValue:Int){
        ALL_VIDEOS(1),
        FULL_EPISODES(2),
        VAM_DELIVERY(3),
        EPISODIC_DELIVERY(4),
        IMAGES(5),
        FAVORITES(6),
        METADATA(7),
        /**
         * UNDEFINED is the fallback for codes with no matching constant.
         */
        UNDEFINED(-1);

        class Adapter{
            @FromJson
            fun fromJson(value:Int):SubscriptionContentTypeEnum{
                // Scans constants in order, e.g. 3 matches VAM_DELIVERY, while 42 matches nothing
                // and yields null.
                val desiredCaseConverted = SubscriptionContentTypeEnum.values().firstOrNull(){it.serializedValue == value}
                return desiredCaseConverted ?: UNDEFINED
            }
            @ToJson
            fun toJson(enum: SubscriptionContentTypeEnum):Int{
                // An unknown incoming code becomes UNDEFINED, so it is written back as -1 rather
                // than its original number.
                return enum.serializedValue
            }
        }
    }
}
