package com.wb.analytics.offline.database

/**
 * The type-converter holders that AnalyticsDatabase names. The entities' enums (sync status,
 * event type, operating system) are stored by their constant names, which the DAOs do
 * themselves, so no holder adds a conversion.
 */
class Converters {
    class PlayerEventStatus
    class SyncStatusConverter
    class ViewEventStatus
}
