/*
 * Stores sign-in state in SharedPreferences: the authorization value, auto and biometric login
 * flags, the last login time, the user id, a password hash, an encrypted password with its
 * biometric IV, and a tokenize login code. Every property reads straight from the store and writes
 * through an edit block, so no copy is kept in memory. Byte arrays are stored as Base64 strings
 * without line breaks. Instances come only from from(), which returns null for a null context.
 */
package com.wb.brainiac

import android.content.Context
import android.util.Base64
import androidx.core.content.edit
import com.wb.utils.migratePreferences

class AuthPreferences private constructor(context: Context) {

    /**
     * The store comes from migratePreferences, given the session name and the older auth
     * preferences opened in private mode.
     */
    private var preferences = context
        .migratePreferences(PREFERENCES_NAME, context.getSharedPreferences(OLD_PREFERENCES_NAME, Context.MODE_PRIVATE))

    /**
     * Removes every key in the current store. edit without arguments applies the change
     * asynchronously, but later reads in this process see it at once.
     */
    fun clearAll() {
        preferences.edit {
            clear()
        }
    }

    /**
     * Setting null removes the key, so the getter returns null again.
     */
    var authorization: String?
        get() = preferences.getString(KEY_AUTHORIZATION, null)
        set(value) = preferences.edit {
            putString(KEY_AUTHORIZATION, value)
        }

    var autoLogin: Boolean
        get() = preferences.getBoolean(KEY_AUTO_LOGIN, false)
        set(value) = preferences.edit {
            putBoolean(KEY_AUTO_LOGIN, value)
        }

    var biometricIV: ByteArray?
        get() = preferences.getString(KEY_BIOMETRIC_IV, null)?.let {
            Base64.decode(it, Base64.NO_WRAP)
        }
        set(value) {
            val base64Value = Base64.encodeToString(value, Base64.NO_WRAP)
            preferences.edit {
                putString(KEY_BIOMETRIC_IV, base64Value)
            }
        }

    var biometricLogin: Boolean
        get() = preferences.getBoolean(KEY_BIOMETRIC_LOGIN, false)
        set(value) = preferences.edit {
            putBoolean(KEY_BIOMETRIC_LOGIN, value)
        }

    /**
     * Returns 0 when nothing has been stored yet.
     */
    var lastLoginDate: Long
        get() = preferences.getLong(KEY_LAST_LOGIN, 0)
        set(value) = preferences.edit {
            putLong(KEY_LAST_LOGIN, value)
        }

    var loginPasswordEncrypted: ByteArray?
        get() = preferences.getString(KEY_LOGIN_PASSWORD_ENCRYPTED, null)?.let {
            Base64.decode(it, Base64.NO_WRAP)
        }
        set(value) {
            val base64Value = Base64.encodeToString(value, Base64.NO_WRAP)
            preferences.edit {
                putString(KEY_LOGIN_PASSWORD_ENCRYPTED, base64Value)
            }
        }

    var loginPasswordHash: String?
        get() = preferences.getString(KEY_LOGIN_PASSWORD_HASH, null)
        set(value) = preferences.edit {
            putString(KEY_LOGIN_PASSWORD_HASH, value)
        }

    var loginUserId: String?
        get() = preferences.getString(KEY_LOGIN_USER_ID, null)
        set(value) = preferences.edit {
            putString(KEY_LOGIN_USER_ID, value)
        }

    var tokenizeLoginCode: String?
        get() = preferences.getString(KEY_TOKENIZE_LOGIN, null)
        set(value) = preferences.edit {
            putString(KEY_TOKENIZE_LOGIN, value)
        }

    companion object {
        private const val PREFERENCES_NAME = "session"
        private const val OLD_PREFERENCES_NAME = "auth"

        private const val KEY_AUTHORIZATION = "authorization"
        private const val KEY_AUTO_LOGIN = "autoLogin"
        private const val KEY_BIOMETRIC_IV = "biometricIV"
        private const val KEY_BIOMETRIC_LOGIN = "biometricLogin"
        private const val KEY_LAST_LOGIN = "lastLoginMillis"
        private const val KEY_LOGIN_PASSWORD_ENCRYPTED = "loginPasswordEncrypted"
        private const val KEY_LOGIN_PASSWORD_HASH = "loginPasswordHash"
        private const val KEY_LOGIN_USER_ID = "loginUserId"
        private const val KEY_TOKENIZE_LOGIN = "tokenizeLogin"

        /**
         * Each call with a non-null context builds a new instance over the same named store.
         */
        fun from(context: Context?): AuthPreferences? = context?.let { AuthPreferences(it) }
    }
}
