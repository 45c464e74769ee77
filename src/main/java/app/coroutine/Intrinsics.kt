/*
 * Turns a suspend lambda with receiver into a not-yet-started continuation that runs it when first
 * resumed, and unwraps interceptors. createCoroutineUnintercepted first passes the completion
 * through probeCoroutineCreated. A compiled lambda builds its own state machine; any other
 * function is wrapped in a small object whose label moves 0, 1, 2. intercepted asks a
 * ContinuationImpl for its intercepted form.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    val probeCompletion = probeCoroutineCreated(completion)
    // A compiled suspend lambda already is a BaseContinuationImpl, so create builds a state
    // machine bound to the receiver and completion.
    return if (this is BaseContinuationImpl) {
        create(receiver, probeCompletion)
    } else {
        val context = probeCompletion.context
        // RestrictedContinuationImpl is used only for an empty context; any other context goes to
        // ContinuationImpl, which keeps that context.
        if (context === EmptyCoroutineContext) {
            object : RestrictedContinuationImpl(probeCompletion as Continuation<Any?>) {
                private var label = 0

                // label 0 runs the block once, label 1 hands back its result
                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            // Rethrows a failure passed to the first resume before the block ever
                            // runs.
                            result.getOrThrow()
                            (this@createCoroutineUnintercepted as Function2<R, Continuation<Any?>, Any?>).invoke(receiver, this)
                        }
                        1 -> {
                            label = 2
                            // Reached when the block suspended and was resumed later; the resume
                            // value becomes the result, or its failure is thrown.
                            result.getOrThrow()
                        }
                        else -> error("This coroutine had already completed")
                    }
            }
        } else {
            object : ContinuationImpl(probeCompletion as Continuation<Any?>, context) {
                private var label = 0

                // label 0 runs the block once, label 1 hands back its result
                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            result.getOrThrow()
                            (this@createCoroutineUnintercepted as Function2<R, Continuation<Any?>, Any?>).invoke(receiver, this)
                        }
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> error("This coroutine had already completed")
                    }
            }
        }
    }
}

/**
 * Continuations other than ContinuationImpl come back unchanged.
 */
fun <T> Continuation<T>.intercepted(): Continuation<T> {
    return (this as? ContinuationImpl)?.intercepted() ?: this
}
