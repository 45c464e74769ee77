/*
 * Returns true for Connected or Connecting, false for any other ConnectionState.
 */
package com.bitmovin.player.core.state.connection

fun ConnectionState.isConnectedOrConnecting() = this == ConnectionState.Connected || this == ConnectionState.Connecting
