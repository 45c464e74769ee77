/*
 * Holds a JSON-mapped record of one download run: its owner id, status, file name, progress
 * message, total and current file counts, and created and updated audit fields. Every property is
 * nullable and defaults to null, so a key missing from the JSON leaves that property null.
 */
package com.wb.brainiac.model

import java.util.Date
import com.squareup.moshi.Json

/**
 * Model to hold download execution status
 */
data class DownloadExecution(
    @field:Json(name = "downloadExecutionId")
    val downloadExecutionId: Long? = null,

    @field:Json(name = "userId")
    val userId: Long? = null,

    @field:Json(name = "status")
    val status: StatusEnum? = null,

    @field:Json(name = "fileName")
    val fileName: String? = null,

    @field:Json(name = "progressMessage")
    val progressMessage: String? = null,

    @field:Json(name = "totalFileCount")
    val totalFileCount: Int? = null,

    @field:Json(name = "currentFileCount")
    val currentFileCount: Int? = null,

    @field:Json(name = "createdBy")
    val createdBy: String? = null,

    @field:Json(name = "createdDate")
    val createdDate: Date? = null,

    @field:Json(name = "updatedBy")
    val updatedBy: String? = null,

    @field:Json(name = "updatedDate")
    val updatedDate: Date? = null
) {
    enum class StatusEnum {
        @Json(name = "START")
        START,

        @Json(name = "RUNNING")
        RUNNING,

        @Json(name = "COMPLETED")
        COMPLETED,

        @Json(name = "FAILED")
        FAILED;
    }
}
