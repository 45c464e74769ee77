/*
 * Load states of an ad item controller, reported to state listeners.
 */
package com.bitmovin.player.ads;

enum AdLoadState {
  NOT_LOADED, LOADING, LOADED, ERROR
}
