/*
 * Creates two separate DefaultScheduler instances for MetadataHolder items, one for SCTE metadata
 * and one for date-range metadata. It then wraps both in a CompositeSchedule that serves as one
 * ScheduleController.
 */
package com.bitmovin.player.di.modules

import com.bitmovin.player.metadata.MetadataHolder
import com.bitmovin.player.util.CompositeSchedule
import com.bitmovin.player.util.DefaultScheduler
import com.bitmovin.player.util.ScheduleController
import com.bitmovin.player.util.Scheduler

internal abstract class ScheduleModule {

    companion object Factory {
        fun createScteSchedule(): Scheduler<MetadataHolder> {
            return DefaultScheduler()
        }

        fun createDateRangeSchedule(): Scheduler<MetadataHolder> {
            return DefaultScheduler()
        }

        fun combineSchedules(
            scteSchedule: Scheduler<MetadataHolder>,
            dateRangeSchedule: Scheduler<MetadataHolder>,
        ): ScheduleController<MetadataHolder> {
            // The two schedulers passed in are wrapped as they are, not re-created, with the SCTE
            // schedule first and the date-range schedule second.
            return CompositeSchedule(listOf(scteSchedule, dateRangeSchedule))
        }
    }
}
