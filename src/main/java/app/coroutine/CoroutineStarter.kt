@file:JvmName("CoroutineStarter")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Resumes the intercepted [continuation] in a cancellable way; a failure while starting
 * is delivered to [completion].
 */
fun startCancellable(continuation: Continuation<Unit>, completion: Continuation<*>) {
    try {
        // Dispatches through the context's interceptor, so the body may run on another thread.
        continuation.intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        // An exception from interception or from an immediate resume reaches completion instead of
        // the caller.
        completion.resumeWith(Result.failure(e))
    }
}

/**
 * Creates a coroutine from [block] with [receiver] and starts it in a cancellable way;
 * a failure while starting is delivered to [completion].
 */
fun <R, T> startCoroutineWithCompletion(
    block: suspend (R) -> T,
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((Throwable) -> Unit)? = null
) {
    try {
        // The coroutine is created unstarted, then intercepted. onCancellation is passed along
        // with the first resume.
        block.createCoroutineUnintercepted(receiver, completion).intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
    }
}
