package com.bitmovin.player.api.deficiency

import com.google.gson.annotations.JsonAdapter

import com.bitmovin.player.json.ErrorCodeAdapter

/**
 * Represents all possible errors that might happen while working with offline content.
 */
@JsonAdapter(ErrorCodeAdapter::class)
enum class OfflineErrorCode(override val value: Int) : ErrorCode {
    /**
     * Used to represent any other errors not covered with more specific error codes.
     */
    General(3001),

    /**
     * A download failed.
     */
    DownloadFailed(3002),

    /**
     * Not enough storage is available.
     */
    InsufficientStorage(3003),

    /**
     * Access to a file was denied.
     */
    FileAccessDenied(3005),

    /**
     * The folder is locked and can't be used.
     */
    FolderLocked(3006),

    /**
     * No further processes can be executed.
     */
    DeadLock(3007),

    /**
     * No options are available to start the next download.
     */
    NoOptionsAvailable(3008),
    ;

    internal companion object {
        /**
         * The map is built on the first lookup. associateBy keeps only the last constant for a
         * repeated value, so every value must be unique.
         */
        private val map: kotlin.collections.Map<Int, OfflineErrorCode> by lazy {
            values().associateBy { it.value }
        }

        @JvmStatic
        fun fromValue(code: Int): OfflineErrorCode? {
            // This returns null for unlisted codes, such as 3004. ErrorCode.fromValue then tries
            // the next category.
            return map[code]
        }
    }
}
