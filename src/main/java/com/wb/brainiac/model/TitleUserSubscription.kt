package com.wb.brainiac.model

import java.util.Date
import w8.a_2
import w8.b_2
import w8.e_2

/**
 * Every field defaults to null, so any absent key leaves its property null.
 */
data class TitleUserSubscription(
    @b_2(name = "lastRunDate")
    val lastRunDate: Date? = null,
    @b_2(name = "subscriptionContentType")
    val subscriptionContentType: SubscriptionContentTypeEnum? = null,
    @b_2(name = "subscriptionDate")
    val subscriptionDate: Date? = null,
    @b_2(name = "suggestedByUserId")
    val suggestedByUserId: Long? = null,
    @b_2(name = "titleId")
    val titleId: Long? = null,
    @b_2(name = "partnerId")
    val partnerId: Long? = null,
    @b_2(name = "userId")
    val userId: Long? = null,
    @b_2(name = "titleName")
    val titleName: String? = null,
    @b_2(name = "clientFullName")
    val clientFullName: String? = null,
    @b_2(name = "subscriptionDateTime")
    val subscriptionDateTime: Date? = null,
    @b_2(name = "titletName")
    val titletName: String? = null
){
    /**
     * serializedValue is the integer used in JSON, so values must stay unique because fromJson
     * takes the first match.
     */
    enum class SubscriptionContentTypeEnum(val serializedValue:Int){
        ALL_VIDEOS(1),
        FULL_EPISODES(2),
        VAM_DELIVERY(3),
        EPISODIC_DELIVERY(4),
        IMAGES(5),
        FAVORITES(6),
        METADATA(7),
        UNDEFINED(-1);

        class Adapter{
            @a_2
            fun fromJson(value:Int):SubscriptionContentTypeEnum{
                val desiredCaseConverted = SubscriptionContentTypeEnum.values().firstOrNull(){it.serializedValue == value}
                // Unknown codes, such as 9, become UNDEFINED instead of failing, and toJson then
                // writes -1, so the original number is lost.
                return desiredCaseConverted ?: UNDEFINED
            }
            @e_2
            fun toJson(enum: SubscriptionContentTypeEnum):Int{
                return enum.serializedValue
            }
        }
    }
}
