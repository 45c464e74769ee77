package app.util

import app.platform.PlatformSupport

internal object ThrowableHelper {

    // A throwable is never added as suppressed to itself
    fun addSuppressed(e: Throwable, exception: Throwable) {
        // Identity check, not equals: only the very same instance is skipped.
        if (e !== exception) PlatformSupport.implementation.addSuppressed(e, exception)
    }
}
