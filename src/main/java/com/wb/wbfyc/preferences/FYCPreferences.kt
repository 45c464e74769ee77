package com.wb.wbfyc.preferences

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

class FYCPreferences private constructor(context: Context) {
	/**
	 * User values live in the "App" file; the cellular and video settings are read from
	 * preferencesSettings, which clearAll never touches.
	 */
	private val preferences: SharedPreferences = context.getSharedPreferences(PreferencesName, Context.MODE_PRIVATE)
	private val preferencesSettings: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

	/**
	 * Returns the user the user was last set to
	 * @return preference value stored in KeyUserId
	 */
	/**
	 * Save the current user into preferences
	 * @param userId to store
	 */
	var userId: Int
		get() = preferences.getInt(KeyUserId, -1)
		set(userId) {
			preferences.edit()
				.putInt(KeyUserId, userId).apply()
		}

	/**
	 * Returns the user's first name the user was last set to
	 * @return preference value stored in KeyUserFirstName
	 */
	/**
	 * Save the user's first name into preferences
	 * @param firstName of user first name to store
	 */
	var userFirstName: String?
		get() = preferences.getString(KeyUserFirstName, null)
		set(firstName) {
			// Storing null removes the key, so the getter returns null again.
			preferences.edit()
				.putString(KeyUserFirstName, firstName).apply()
		}

	/**
	 * Returns the user's last name the user was last set to
	 * @return preference value stored in KeyUserLastName
	 */
	/**
	 * Save the user's last name into preferences
	 * @param lastName of user last name to store
	 */
	var userLastName: String?
		get() = preferences.getString(KeyUserLastName, null)
		set(lastName) {
			preferences.edit()
				.putString(KeyUserLastName, lastName).apply()
		}

	/**
	 * Returns the user's email the user was last set to
	 * @return preference value stored in KeyUserEmail
	 */
	/**
	 * Save the user's email into preferences
	 * @param email of user to store
	 */
	var userEmail: String?
		get() = preferences.getString(KeyUserEmail, null)
		set(email) {
			preferences.edit()
				.putString(KeyUserEmail, email).apply()
		}

	/**
	 * Returns the user's IP Address
	 * @return preference value stored in KeyIPAddress
	 */
	/**
	 * Save the user's IP Address into preferences
	 * @param ipAddress of user to store
	 */
	var ipAddress: String?
		get() = preferences.getString(KeyIPAddress, null)
		set(ipAddress) {
			preferences.edit()
				.putString(KeyIPAddress, ipAddress).apply()
		}

	/**
	 * Returns the user's code for their country
	 * @return preference value stored in KeyCountryCode
	 */
	/**
	 * Save the user's code for their country into preferences
	 * @param countryCode of user to store
	 */
	var countryCode: String?
		get() = preferences.getString(KeyCountryCode, null)
		set(countryCode) {
			preferences.edit()
				.putString(KeyCountryCode, countryCode).apply()
		}

	/**
	 * Returns whether the user is marked as an admin
	 * @return user is admin if preference value stored in isAdmin
	 */
	/**
	 * Save whether the user is marked as an admin into preferences
	 * @param admin preference of user to store
	 */
	var isUserAdmin: Boolean
		get() = preferences.getBoolean(isAdmin, false)
		set(admin) {
			preferences.edit()
				.putBoolean(isAdmin, admin).apply()
		}

	/**
	 * Returns whether the user is marked as anonymous
	 * @return user is anonymous if preference value stored in isAnonymous
	 */
	/**
	 * Save whether the user is marked as anonymous into preferences
	 * @param anonymous preference of user to store
	 */
	var isUserAnonymous: Boolean
		get() = preferences.getBoolean(isAnonymous, true)
		set(anonymous) {
			preferences.edit()
				.putBoolean(isAnonymous, anonymous).apply()
		}

	/**
	 * Returns whether the user is marked as tokenized
	 * @return user is tokenized if preference value stored in isTokenized
	 */
	/**
	 * Save whether the user is marked as tokenized into preferences
	 * @param tokenized preference of user to store
	 */
	var isUserTokenized: Boolean
		get() = preferences.getBoolean(isTokenized, false)
		set(tokenized) {
			preferences.edit()
				.putBoolean(isTokenized, tokenized).apply()
		}

	/**
	 * Return TRUE if the app is first launched, FALSE otherwise
	 * @return boolean when first launching the app.
	 */
	/**
	 * Sets the first time value in preferences.
	 * @param flag boolean value to store. TRUE before launch, FALSE if the app has been launched.
	 */
	var isFirstTime: Boolean
		get() = preferences.getBoolean(KeyFirstTime, true)
		set(flag) {
			preferences.edit()
				.putBoolean(KeyFirstTime, flag).apply()
		}

	/**
	 * Returns whether downloading on cellular networks is enabled in the settings
	 */
	fun downloadOnCellular(): Boolean {
		// The key is a literal, not one of the companion constants; an unset value allows cellular
		// downloads.
		return preferencesSettings.getBoolean("downloadOnCellular", true)
	}

	/**
	 * Returns whether streaming on cellular networks is enabled in the settings
	 */
	fun streamOnCellular(): Boolean {
		return preferencesSettings.getBoolean("streamOnCellular", true)
	}

	/**
	 * Returns the preferred video stream definition height
	 */
	fun preferredVideoHeight(): String? {
		// Stored as a string: when unset this returns "720", and any stored text comes back
		// unchanged, numeric or not.
		return preferencesSettings.getString("preferredVideoHeight", DefaultPreferredVideoHeight.toString())
	}

	/**
	 * Returns the auto-open setting of the app.
	 */
	/**
	 * Sets the auto-open setting of the app.
	 */
	var autoOpenAppSetting: Boolean
		get() = preferences.getBoolean(KeyAutoOpenSetting, false)
		set(autoOpen) {
			preferences.edit()
				.putBoolean(KeyAutoOpenSetting, autoOpen).apply()
		}

	/**
	 * Returns the last time when the app was checked.
	 * @return last time in ms when the app was checked.
	 */
	/**
	 * Sets the last time when the app was checked.
	 * @param timeMillis the time in ms when the app was last checked.
	 */
	var lastAppChecked: Long
		get() = preferences.getLong(lastAppCheck, 0)
		set(timeMillis) {
			preferences.edit()
				.putLong(lastAppCheck, timeMillis).apply()
		}

	/**
	 * Clears all saved values.
	 */
	fun clearAll() {
		// Resets only the "App" file; cellular and video-height settings keep their values.
		preferences.edit().clear().apply()
	}

	companion object {
		const val PreferencesName = "App"
		const val DefaultPreferredVideoHeight = 720
		private const val KeyUserId = "userId"
		private const val KeyUserFirstName = "userFirstName"
		private const val KeyUserLastName = "userLastName"
		private const val KeyUserEmail = "userEmail"
		private const val KeyIPAddress = "ipAddress"
		private const val KeyCountryCode = "countryCode"
		/**
		 * These are key names despite the "is" prefix, not flag values.
		 */
		private const val isAnonymous = "isAnonymous"
		private const val isTokenized = "isTokenized"
		private const val isAdmin = "isAdmin"
		private const val KeyFirstTime = "firstTime"
		private const val KeyAutoOpenSetting = "autoOpenSetting"
		private const val lastAppCheck = "lastAppCheckMillis"
		/**
		 * Returns null for a null context; each call wraps the same files in a new instance.
		 */
		fun from(context: Context?): FYCPreferences? {
			return when {
				null != context -> FYCPreferences(context)
				else -> null
			}
		}
	}

}
