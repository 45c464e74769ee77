/*
 * Subclass of h6_2 typed on n2 and itself, created from n2.zzh; the b1_2 argument is ignored.
 */
package com.google.android.gms.internal.cast_tv;

public final class m2 extends h6_2<n2, m2> implements q7_2 {
    m2(b1_2 ignored) {
        super(n2.zzh);
    }
}
