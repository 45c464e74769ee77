package com.wb.wbfyc.preferences

import android.content.Context
import android.content.SharedPreferences
import android.os.Build

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

class AuthPreferences private constructor(context: Context) {
	private val preferences: SharedPreferences

	/**
	 * Return the stored login code
	 * @return String login code saved in SharedPreferences
	 */
	/**
	 * Sets the login code
	 * @param cookie String value to store
	 */
	var loginCode: String?
		get() = preferences.getString(keyLoginCode, null)
		set(cookie) {
			// Storing null removes the key, so the getter then returns null.
			preferences.edit()
				.putString(keyLoginCode, cookie).apply()
		}

	/**
	 * Returns last saved Date
	 * @return long (date.getTime()) of the last saved UTC datetime when the user had logged on.
	 */
	/**
	 * Sets the user's last logged on Date
	 * @param date long (date.getTime()) of the last UTC datetime when the user logged on.
	 */
	var lastLoginDate: Long
		get() = preferences.getLong(KeyLastLogin, 0)
		set(date) {
			preferences.edit()
				.putLong(KeyLastLogin, date).apply()
		}

	/**
	 * Return the stored authorization `token`
	 * @return String get authorization token saved in SharedPreferences
	 */
	/**
	 * Sets the authorization `token`
	 * @param token String value to store
	 */
	var authorization: String?
		get() = preferences.getString(KeyAuthorization, null)
		set(token) {
			preferences.edit()
				.putString(KeyAuthorization, token).apply()
		}

	/**
	 * Clears all saved values.
	 */
	fun clearAll() {
		// Clears only the encrypted "session" store; apply() writes to disk asynchronously and
		// reports no failure.
		preferences.edit().clear().apply()
	}

	companion object {
		const val PreferencesName = "session"
		const val OldPreferencesName = "auth"
		private const val KeyAuthorization = "authorization"
		private const val keyLoginCode = "loginCode"
		private const val KeyLastLogin = "lastLoginMillis"

		/**
		 * Returns null instead of throwing when context is null; every call builds a new instance.
		 */
		fun from(context: Context?): AuthPreferences? {
			return when {
				null != context -> AuthPreferences(context)
				else -> null
			}
		}
	}

	init {
		// Runs on every construction, so the old file is deleted again each time from() is called.
		preferences = getEncryptedSharedPreferences(context)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// deleteSharedPreferences needs API 24 (N); on older devices the old "auth" file is
			// left in place.
			context.deleteSharedPreferences(OldPreferencesName)
		}
	}

	private fun getEncryptedSharedPreferences(context: Context): SharedPreferences {
		val masterKey = MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
		val sharedPreferences = EncryptedSharedPreferences.create(
			context,
			PreferencesName,
			masterKey,
			EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
			EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
		)
		return sharedPreferences
	}

}
