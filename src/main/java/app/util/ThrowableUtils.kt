package app.util

object ThrowableUtils {
    // Records exception as suppressed by cause
    fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Delegates so that a throwable is never suppressed by itself.
        ThrowableHelper.addSuppressed(cause, exception)
    }
}
