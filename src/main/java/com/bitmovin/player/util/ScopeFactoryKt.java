/*
 * Builds coroutine scopes that run on a given dispatcher under their own SupervisorJob, with an
 * optional name for debugging.
 */
package com.bitmovin.player.util;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

public final class ScopeFactoryKt {
    public static final CoroutineScope createScope(CoroutineDispatcher receiver, String name) {
        return buildScope(receiver, name);
    }

    /**
     * The receiver is combined with a SupervisorJob element. A null name leaves out the CoroutineName element
     * entirely.
     */
    private static final CoroutineScope buildScope(CoroutineDispatcher receiver, String name) {
        // The SupervisorJob has no parent, so a failing child coroutine does not cancel its
        // siblings or the scope. Cancelling the scope is left to whoever holds it.
        CoroutineContext context = receiver.plus(SupervisorKt.SupervisorJob(null));
        if (name != null) {
            context = context.plus(new CoroutineName(name));
        }
        return CoroutineScopeKt.CoroutineScope(context);
    }
}
