package com.wb.brainiac.model

import java.util.Date
import json.JsonNameAnnotation

/**
 * Model to hold download execution status
 */
data class DownloadExecution(
    @field:JsonNameAnnotation(name = "downloadExecutionId")
    val downloadExecutionId: Long? = null,

    @field:JsonNameAnnotation(name = "userId")
    val userId: Long? = null,

    @field:JsonNameAnnotation(name = "status")
    val status: StatusEnum? = null,

    @field:JsonNameAnnotation(name = "fileName")
    val fileName: String? = null,

    @field:JsonNameAnnotation(name = "progressMessage")
    val progressMessage: String? = null,

    @field:JsonNameAnnotation(name = "totalFileCount")
    val totalFileCount: Int? = null,

    @field:JsonNameAnnotation(name = "currentFileCount")
    val currentFileCount: Int? = null,

    @field:JsonNameAnnotation(name = "createdBy")
    val createdBy: String? = null,

    @field:JsonNameAnnotation(name = "createdDate")
    val createdDate: Date? = null,

    @field:JsonNameAnnotation(name = "updatedBy")
    val updatedBy: String? = null,

    @field:JsonNameAnnotation(name = "updatedDate")
    val updatedDate: Date? = null
) {
    /**
     * Each status carries a JSON name identical to its own spelling. Renaming a constant means
     * keeping that name string unchanged if existing payloads must still match.
     */
    enum class StatusEnum {
        @JsonNameAnnotation(name = "START")
        START,

        @JsonNameAnnotation(name = "RUNNING")
        RUNNING,

        @JsonNameAnnotation(name = "COMPLETED")
        COMPLETED,

        /**
         * An absent or unknown status has no constant here; it shows up as a null status on
         * DownloadExecution instead.
         */
        @JsonNameAnnotation(name = "FAILED")
        FAILED;
    }
}
