package app.util

// Wraps the exception into a failed result value
public fun createFailure(exception: Throwable): Any = Result.Failure(exception)

// Throws the wrapped exception when this is a failed result value
public fun Any?.throwOnFailure() {
    // Null and every non-Failure value return normally.
    if (this is Result.Failure) throw exception
}
