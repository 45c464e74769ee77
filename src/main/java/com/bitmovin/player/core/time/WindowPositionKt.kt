/*
 * Window position equals initialLiveEdge plus position minus capturedAt.
 */
@file:JvmName("WindowPositionKt")

package com.bitmovin.player.core.time

internal fun TimeShiftContext.toWindowPosition(position: Long): Long = initialLiveEdge + position - capturedAt
