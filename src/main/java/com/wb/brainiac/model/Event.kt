package com.wb.brainiac.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * An event a user session names (UserSessionDetail.eventIds); home lists it by name and opens
 * its titles.
 */
@Parcelize
data class Event(
    @Json(name = "eventId")
    val eventId: Int? = null,
    @Json(name = "eventType")
    val eventType: String? = null,
    @Json(name = "name")
    val name: String? = null
) : Parcelable
