/*
 * Declares an internal interface extending AdEventListener with no members of its own.
 */
package com.bitmovin.player.ads

internal interface QuartileAdListener : AdEventListener
