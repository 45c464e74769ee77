package com.bitmovin.player.util;

import id.g_2;
import kotlinx.coroutines.i0_2;
import kotlinx.coroutines.l2;
import kotlinx.coroutines.m0_2;
import kotlinx.coroutines.n0_2;
import kotlinx.coroutines.o0_2;

public final class ScopeFactoryKt {
    public static final n0_2 createScope(i0_2 receiver, String name) {
        return buildScope(receiver, name);
    }

    /**
     * The receiver is combined with the l2.b element. A null name leaves out the m0_2 element
     * entirely.
     */
    private static final n0_2 buildScope(i0_2 receiver, String name) {
        g_2 context = receiver.plus(l2.b(null, 1, null));
        if (name != null) {
            context = context.plus(new m0_2(name));
        }
        return o0_2.a(context);
    }
}
