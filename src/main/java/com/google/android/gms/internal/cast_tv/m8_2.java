/*
 * Implements the three m7_2 methods, each with throw null, so every call raises a
 * NullPointerException.
 */
package com.google.android.gms.internal.cast_tv;

final class m8_2 implements m7_2 {
    @Override // com.google.android.gms.internal.cast_tv.m7_2
    public final int f() {
        throw null;
    }

    @Override // com.google.android.gms.internal.cast_tv.m7_2
    public final p7_2 d() {
        throw null;
    }

    @Override // com.google.android.gms.internal.cast_tv.m7_2
    public final boolean e() {
        throw null;
    }
}
