@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import kotlin.internal.IMPLEMENTATIONS

internal object ThrowableHelper {

    // A throwable is never added as suppressed to itself
    fun addSuppressed(e: Throwable, exception: Throwable) {
        // Identity check, not equals: only the very same instance is skipped.
        if (e !== exception) IMPLEMENTATIONS.addSuppressed(e, exception)
    }
}
