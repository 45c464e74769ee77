/*
 * Passes warning messages to Timber, which emits them only through whatever trees are planted.
 */
package logging

import timber.log.Timber

object Logger {
    fun warn(message: String) {
        Timber.w(message)
    }
}
