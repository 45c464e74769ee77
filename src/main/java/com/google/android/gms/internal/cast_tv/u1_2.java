/*
 * Builder for z1_2 whose r adds one y1_2 through z1_2.access$2700, first calling i() and clearing
 * h when h is set.
 */
package com.google.android.gms.internal.cast_tv;

public final class u1_2 extends h6_2<z1_2, u1_2> implements q7_2 {
    private u1_2() {
        super(z1_2.zzf);
    }

    public final u1_2 r(y1_2 extension) {
        if (this.h) {
            i();
            this.h = false;
        }
        z1_2.access$2700((z1_2) this.g, extension);
        return this;
    }

    u1_2(b1_2 unmanagedMessageBuilder) {
        super(z1_2.zzf);
    }
}
