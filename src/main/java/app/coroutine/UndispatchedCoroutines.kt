/*
 * Starts suspend lambdas directly in the calling thread instead of through a dispatcher, running
 * them until their first suspension. startCoroutineUndispatched reports every outcome through the
 * given completion. resumeUndispatchedResult instead hands the outcome back to its caller as a
 * return value or a thrown exception, after passing it through the scope's job state. Both call
 * the lambda through its raw two-argument form, so the code before the first suspension point runs
 * synchronously in the caller's frame.
 */
@file:JvmName("UndispatchedCoroutines")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "UNCHECKED_CAST")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.RECOVER_STACK_TRACES
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverFromStackFrame
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Runs [block] in the current thread with the completion's context installed until it
 * suspends; a result returned without suspending resumes [completion] directly.
 */
fun <R, T> startCoroutineUndispatched(
    block: suspend (R) -> T,
    receiver: R,
    completion: Continuation<T>
) {
    // The continuation that debug probes may substitute for completion; every later resume goes
    // through it so the probes see the coroutine end.
    val completionh = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        // Installs the thread-context elements of the completion's context for the synchronous
        // part; the finally below restores the previous values even when the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            (block as (R, Continuation<T>) -> Any?).invoke(receiver, completionh)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A throw before the first suspension becomes a failed resume, and returning right after
        // keeps completion from being resumed a second time below.
        completionh.resumeWith(Result.failure(e))
        return
    }
    // Any value other than the suspension marker means the block finished synchronously; when it
    // suspended, the block resumes completion itself later.
    if (result !== COROUTINE_SUSPENDED) {
        completionh.resumeWith(Result.success(result as T))
    }
}

/**
 * Runs [block] on [scope] until its first suspension and returns either the final state
 * or [COROUTINE_SUSPENDED]; an exceptional completion is rethrown.
 */
fun <T, R> resumeUndispatchedResult(scope: ScopeCoroutine<T>, receiver: R, block: suspend (R) -> T): Any? {
    val result = try {
        (block as (R, Continuation<T>) -> Any?).invoke(receiver, scope)
    } catch (e: Throwable) {
        // Wrapping the exception lets it take the same path through makeCompletingOnce as a normal
        // result.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = scope.makeCompletingOnce(result)
    // COMPLETING_WAITING_CHILDREN means the scope still has active children, so the caller is told
    // to suspend and the final result arrives later.
    return if (state === COMPLETING_WAITING_CHILDREN) COROUTINE_SUSPENDED else when (state) {
        is CompletedExceptionally -> {
            val cause = state.cause
            val completion = scope.uCont
            // When stack-trace recovery is on and the scope's continuation is a stack frame, the
            // rethrown exception carries that frame's trace; otherwise the cause is thrown as is.
            throw if (RECOVER_STACK_TRACES && completion is CoroutineStackFrame) {
                recoverFromStackFrame(cause, completion)
            } else {
                cause
            }
        }
        else -> state.unboxState()
    }
}
