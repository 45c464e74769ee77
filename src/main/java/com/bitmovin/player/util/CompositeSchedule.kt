/*
 * Fans every schedule-controller call out to each wrapped schedule in list order, so a group of
 * schedules seeks, ticks, enables, disables and resets together.
 */
package com.bitmovin.player.util

internal class CompositeSchedule<T>(private val schedules: List<ScheduleController<T>>) : ScheduleController<T> {
    private var listener: ((Long, T) -> Unit)? = null

    override fun seek(seekTime: Long) {
        schedules.forEach {
            it.seek(seekTime)
        }
    }

    override fun tick(playerTime: Long) {
        schedules.forEach {
            it.tick(playerTime)
        }
    }

    override fun disable() {
        schedules.forEach {
            it.disable()
        }
    }

    override fun enable() {
        schedules.forEach {
            it.enable()
        }
    }

    override fun setCallback(listener: (scheduleTime: Long, item: T) -> Unit) {
        this.listener = listener

        // Every child gets the same listener, so callbacks from all schedules reach one consumer.
        schedules.forEach {
            it.setCallback(listener)
        }
    }

    override fun reset() {
        schedules.forEach {
            it.reset()
        }
    }
}
