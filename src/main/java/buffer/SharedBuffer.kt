package buffer

import android.content.Context
import android.content.SharedPreferences

/**
 * Values the app keeps for the signed-in user in a shared preferences file; logout clears them.
 */
class SharedBuffer private constructor(context: Context) {
    private val preferences: SharedPreferences = context.getSharedPreferences("shared_buffer", Context.MODE_PRIVATE)

    fun clear() {
        preferences.edit().clear().apply()
    }

    companion object {
        fun getInstance(context: Context?): SharedBuffer? = context?.let { SharedBuffer(it) }
    }
}
