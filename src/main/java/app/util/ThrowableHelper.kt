@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import kotlin.internal.IMPLEMENTATIONS

internal object ThrowableHelper {

    // A throwable is never added as suppressed to itself
    fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Identity check, not equals: only the very same instance is skipped.
        if (cause !== exception) IMPLEMENTATIONS.addSuppressed(cause, exception)
    }
}
