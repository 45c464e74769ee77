package com.wb.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * The preferences file [name], first taking over what [oldPreferences] still holds: their entries
 * are copied in (an entry already in [name] is kept) and the old file is emptied.
 */
fun Context.migratePreferences(name: String, oldPreferences: SharedPreferences): SharedPreferences {
    val preferences = getSharedPreferences(name, Context.MODE_PRIVATE)
    val old = oldPreferences.all
    if (old.isNotEmpty()) {
        preferences.edit {
            old.filterKeys { !preferences.contains(it) }.forEach { (key, value) ->
                when (value) {
                    is String -> putString(key, value)
                    is Boolean -> putBoolean(key, value)
                    is Int -> putInt(key, value)
                    is Long -> putLong(key, value)
                    is Float -> putFloat(key, value)
                    is Set<*> -> putStringSet(key, value.filterIsInstance<String>().toSet())
                }
            }
        }
        oldPreferences.edit { clear() }
    }
    return preferences
}
