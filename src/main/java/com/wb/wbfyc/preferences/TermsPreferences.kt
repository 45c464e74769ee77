package com.wb.wbfyc.preferences

import android.content.Context
import android.content.SharedPreferences

class TermsPreferences private constructor(context: Context) {
	private val preferences: SharedPreferences = context.getSharedPreferences(PreferencesName, Context.MODE_PRIVATE)

	/**
	 * Return the stored eula text
	 * @return value stored in KeyText
	 */
	/**
	 * Saves the eula text
	 * @param eulaJson value to store
	 */
	var termsText: String?
		get() = preferences.getString(KeyText, null)
		set(eulaJson) {
			preferences.edit()
				.putString(KeyText, eulaJson).apply()
		}

	/**
	 * Return the eula accepted state
	 * @return value stored in KeyEula
	 */
	/**
	 * Saves the eula accepted state
	 * @param accepted value to store
	 */
	var eulaAccepted: Boolean
		get() = preferences.getBoolean(KeyEula, false)
		set(accepted) {
			preferences.edit()
				.putBoolean(KeyEula, accepted).apply()
		}

	/**
	 * Clears all saved values.
	 */
	fun clearAll() {
		// This also resets eulaAccepted to false.
		preferences.edit().clear().apply()
	}

	companion object {
		const val PreferencesName = "eula"
		private const val KeyText = "termsText"
		private const val KeyEula = "eula"
		fun from(context: Context?): TermsPreferences? {
			return when {
				null != context -> TermsPreferences(context)
				else -> null
			}
		}
	}

}
