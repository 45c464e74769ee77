package app.util

object ThrowableUtils {
    // Records exception as suppressed by e
    fun addSuppressed(e: Throwable, exception: Throwable) {
        // Delegates so that a throwable is never suppressed by itself.
        ThrowableHelper.addSuppressed(e, exception)
    }
}
