/*
 * Stores download records in the private SharedPreferences file "downloads", one JSON string per
 * entry, keyed by the asset ID's decimal text. saveItem and updateExpireDate write whole items
 * through the JSON helper. loadItem and getAllItems read them back the same way, while getItem,
 * getAllItemsFromEntries and getItemUrl parse the string by hand with JSONObject. Instances come
 * only from Factory.from, which gives null when no Context is passed. Single-item writes use
 * commit, so they finish before returning, while clearAll uses apply.
 */
package com.wb.player.pref

import android.content.Context
import com.wb.file_download.DownloadState
import com.wb.json.JSON
import com.wb.player.download.DownloadItem
import com.wb.player.download.DownloadManager
import org.json.JSONException
import org.json.JSONObject

internal class DownloadPreferences private constructor(context: Context) {

    private val prefs = context.getSharedPreferences("downloads", Context.MODE_PRIVATE)

    /**
     * Returns true whether or not the key existed and whatever commit reports.
     */
    fun deleteItem(assetID: Long): Boolean {
        prefs.edit().remove(assetID.toString()).commit()
        return true
    }

    /**
     * The ID is read from the stored JSON, not from the key. A missing assetId, url, licenseUrl,
     * videoQuality, currentSeek, progress or state field makes JSONObject throw JSONException to
     * the caller; only expireDate may be absent, and it then becomes null.
     */
    fun getItem(assetID: Long): DownloadItem? {
        val key = assetID.toString()
        val value = prefs.getString(key, null) ?: return null

        val json = JSONObject(value)
        val assetId = json.getLong("assetId")
        val newItem = DownloadItem(assetId).apply {
            url = json.getString("url")
            licenseUrl = json.getString("licenseUrl")

            videoQuality = json.getString("videoQuality")

            currentSeek = json.getDouble("currentSeek")
            progress = json.getDouble("progress").toFloat()
            expireDate = if (json.has("expireDate")) {
                json.getLong("expireDate")
            } else {
                null
            }

            // Codes 1, 2 and 3 map to PENDING, DOWNLOADING and COMPLETE. Any other number, for
            // example 0 or 4, falls back to IDLE.
            val stateValue = json.getInt("state")
            state = when (stateValue) {
                1 -> {
                    DownloadState.PENDING
                }

                2 -> {
                    DownloadState.DOWNLOADING
                }

                3 -> {
                    DownloadState.COMPLETE
                }

                else -> {
                    DownloadState.IDLE
                }
            }
        }
        return newItem
    }

    fun clearAll() {
        prefs.edit().clear().apply()
    }

    /**
     * Skips non-string entries and drops any that the JSON helper returns as null. The fold then
     * keeps one item per ID, because Set.add returns false for a repeat: decoded IDs 5, 7, 5 give
     * items for 5 and 7. Which duplicate survives follows the iteration order of the map returned
     * by all.
     */
    fun getAllItems(): List<DownloadItem> {
        val allPrefs = prefs?.all.orEmpty()
        val json = allPrefs.mapNotNull {
            val value = it.value

            if (value !is String) {
                null
            } else {
                value
            }
        }

        val downloadItemClass = DownloadItem::class.java
        val items = json.mapNotNull {
            JSON().fromJson(downloadItemClass, it)
        }

        // keeps the first item for each asset id
        val uniqueItems = items
            .fold(mutableSetOf<Long>() to mutableListOf<DownloadItem>()) { acc, downloadItem ->
                if (acc.first.add(downloadItem.assetId)) {
                    acc.second.add(downloadItem)
                }
                acc
            }.second
        return uniqueItems
    }

    /**
     * Builds light items holding only the asset ID, taken from the key, and the url, or EMPTY_URL
     * when url is absent. A malformed value throws JSONException and a non-numeric key throws
     * NumberFormatException. Keys are distinct, but texts such as "01" and "1" both parse to 1, so
     * duplicates are still folded away.
     */
    @Throws(JSONException::class)
    fun getAllItemsFromEntries(): List<DownloadItem> {
        val allPrefs = prefs?.all.orEmpty()
        val json = allPrefs.mapNotNull {
            val value = it.value
            if (value == null) {
                null
            } else if (value !is String) {
                null
            } else {
                it.key to JSONObject(value)
            }
        }

        // the preference key is the asset id
        val items = json.mapNotNull {
            it.second.run {
                val assetId = it.first.toLong()
                val newItem = DownloadItem(assetId).apply {
                    url = if (has("url")) {
                        getString("url")
                    } else {
                        DownloadManager.EMPTY_URL
                    }
                }
                newItem
            }
        }

        // keeps the first item for each asset id
        val uniqueItems = items
            .fold(mutableSetOf<Long>() to mutableListOf<DownloadItem>()) { acc, downloadItem ->
                if (acc.first.add(downloadItem.assetId)) {
                    acc.second.add(downloadItem)
                }
                acc
            }.second

        return uniqueItems
    }

    /**
     * Gives null when no entry exists and EMPTY_URL when the entry has no url field.
     */
    fun getItemUrl(assetID: Long): String? {
        val key = assetID.toString()
        val value = prefs.getString(key, null) ?: return null

        val json = JSONObject(value)
        val url = if (json.has("url")) {
            json.getString("url")
        } else {
            DownloadManager.EMPTY_URL
        }
        return url
    }

    /**
     * Any exception while reading or decoding deletes the stored entry and returns null, so a
     * record that cannot be decoded is removed on first load.
     */
    fun loadItem(assetID: Long): DownloadItem? {
        return try {
            val key = assetID.toString()
            val value = prefs.getString(key, null)
            val item = JSON().fromJson(DownloadItem::class.java, value)
            item
        } catch (exception: Exception) {
            deleteItem(assetID)
            null
        }

    }

    /**
     * The key comes from the assetID argument, not from value.assetId, so the two can differ.
     */
    fun saveItem(assetID: Long, value: DownloadItem) {
        val json = JSON().toJson(DownloadItem::class.java, value)

        prefs.edit().putString(assetID.toString(), json).commit()
    }

    /**
     * Performs a read-modify-write: it decodes the stored item, replaces only expireDate (null
     * clears it), and writes it back. When there is no decoded item it returns without writing.
     */
    fun updateExpireDate(assetId: Long, expireDate: Long?) {
        val key = assetId.toString()
        val value = prefs?.getString(key, null)
        val item = JSON().fromJson(DownloadItem::class.java, value)?.apply {
            this.expireDate = expireDate
        } ?: return

        val json = JSON().toJson(DownloadItem::class.java, item)
        prefs.edit().putString(assetId.toString(), json).commit()
    }

    companion object Factory {

        fun from(context: Context?): DownloadPreferences? {
            return context?.let {
                DownloadPreferences(it)
            }
        }
    }
}
