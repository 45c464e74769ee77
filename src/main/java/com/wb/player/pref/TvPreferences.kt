/*
 * Keeps TV channel data in the private "tv_preferences" file: one billboard channel ID under a
 * fixed key, plus watch-next positions keyed by channel number text. Getters return -1 when
 * nothing is stored. Setters queue writes with apply and return true unless queuing throws, in
 * which case the error is logged and false returned.
 */
package com.wb.player.pref

import android.content.Context
import timber.log.Timber

internal class TvPreferences private constructor(context: Context) {

    private val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    fun getBillboardChannel(): Long {
        return prefs.getLong(billboardChannelKey, -1L)
    }

    /**
     * A null channel builds the key "null", so every null channel shares one slot; this holds for
     * save and delete too.
     */
    fun getWatchNext(channelNumber: Long?): Long {
        return prefs.getLong(channelNumber.toString(), -1L)
    }

    fun setBillboardChannel(value: Long): Boolean {
        return try {
            prefs.edit().putLong(billboardChannelKey, value).apply()
            return true
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
    }

    fun saveWatchNext(channel: Long?, position: Long): Boolean {
        return try {
            prefs.edit().putLong(channel.toString(), position).apply()
            return true
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
    }

    fun deleteWatchNext(channel: Long?): Boolean {
        return try {
            prefs.edit().remove(channel.toString()).apply()
            return true
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
    }

    /**
     * Reads the billboard value before clear and restores it only when positive, so the -1
     * default, 0 or any negative value is not restored.
     */
    fun clearAll() {
        // the billboard channel is kept across a clear
        val billboardChannel = getBillboardChannel()
        prefs.edit().clear().apply()
        if (billboardChannel > 0) {
            setBillboardChannel(billboardChannel)
        }
    }

    companion object Factory {

        private const val prefsName = "tv_preferences"

        private const val billboardChannelKey = "billboard_channel"

        fun from(context: Context?): TvPreferences? {
            return context?.let {
                TvPreferences(it)
            }
        }
    }
}
