package com.wb.brainiac.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * A user account as the user API returns it; callers use only its account-status codes.
 */
class User {
    enum class AccountStatusEnum(val serializedValue: Int) {
        PENDING(1),
        ACTIVE(2),
        INACTIVE(3),
        LOCKED(4),
        EXPIRED(5),
        UNDEFINED(-1);

        class Adapter {
            @FromJson
            fun fromJson(value: Int) = values().firstOrNull { it.serializedValue == value } ?: UNDEFINED

            @ToJson
            fun toJson(enum: AccountStatusEnum) = enum.serializedValue
        }
    }
}
