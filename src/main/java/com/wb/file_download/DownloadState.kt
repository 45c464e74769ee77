/*
 * Lists download states with fixed integer codes and a Moshi adapter that maps those codes to and
 * from JSON.
 */
package com.wb.file_download

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

@Suppress("UNUSED")
enum class DownloadState(val serializedValue: Int) {
    IDLE(0),
    PENDING(1),
    DOWNLOADING(2),
    COMPLETE(3),
    ERROR(4);

    class Adapter {
        @FromJson
        fun fromJson(value: Int): DownloadState {
            // An unknown code such as 7 becomes IDLE instead of failing the parse.
            return values().firstOrNull { it.serializedValue == value } ?: IDLE
        }

        @ToJson
        fun toJson(state: DownloadState): Int {
            return state.serializedValue
        }
    }
}
