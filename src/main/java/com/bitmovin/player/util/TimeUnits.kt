/*
 * Kotlin extension conversions between seconds, milliseconds and microseconds, most of them
 * delegating to PlayerUtils.
 */
@file:JvmName("TimeUnitsKt")

package com.bitmovin.player.util

import com.bitmovin.player.util.support.PlayerUtils

fun Long.millisToSeconds(): Double = PlayerUtils.millisToSeconds(this)

/**
 * This returns the same value as doubleSecondsToMillis, because both call
 * PlayerUtils.secondsToMillis.
 */
fun Double.secondsToTicks(): Long = PlayerUtils.secondsToMillis(this)

/**
 * For example, 3 seconds gives 3000 milliseconds.
 */
fun Long.secondsToMillis(): Long = this * 1000

fun Double.doubleSecondsToMillis(): Long = PlayerUtils.secondsToMillis(this)

/** Microseconds as seconds, e.g. 2_500_000 gives 2.5. */
fun Long.microsToSeconds(): Double = PlayerUtils.microsToSeconds(this)
