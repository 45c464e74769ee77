/*
 * Sync states that a stored event row moves through, kept per row.
 */
package com.wb.analytics.offline

enum class SyncStatus {
    PENDING,
    FAIL,
    SUCCESS
}
