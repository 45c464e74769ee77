/*
 * Wraps android.util.Log so that each message is written under the tag given at construction, and
 * logs a verbose line as each instance is created.
 */
package app.locale

import android.util.Log

class TagLogger(private val mTag: String) {
    init {
        verbose("Object from $mTag has been created.")
    }

    fun debug(log: String) {
        Log.d(mTag, log)
    }

    fun error(log: String) {
        Log.e(mTag, log)
    }

    fun info(log: String) {
        Log.i(mTag, log)
    }

    fun verbose(log: String) {
        Log.v(mTag, log)
    }

    fun warning(log: String) {
        Log.w(mTag, log)
    }
}
