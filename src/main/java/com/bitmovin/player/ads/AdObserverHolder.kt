/*
 * Shared observer list whose add appends by assigning a new list.
 */
package com.bitmovin.player.ads

internal interface AdObserverHolder {

    var observers: List<AdViewGroupUpdater>

    fun add(observer: AdViewGroupUpdater) {
        observers += observer
    }
}
