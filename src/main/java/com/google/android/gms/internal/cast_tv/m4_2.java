/*
 * Holds the source list j, a start offset h and a length i. get() checks the index against i and
 * shifts it by h, and subList() maps its bounds onto j, so views never nest. g() and j() give the
 * view's start and end in the array shared through b(): with the source starting at 0, h=3 and
 * i=4, they return 3 and 7.
 */
package com.google.android.gms.internal.cast_tv;

// A view of a range of another n4_2.
final class m4_2 extends n4_2 {
    final transient int i;
    final transient int h;
    final n4_2 j;

    m4_2(n4_2 source, int offset, int length) {
        super();
        this.j = source;
        this.h = offset;
        this.i = length;
    }

    @Override // java.util.List
    public final Object get(int i) {
        h4_2.a(i, this.i, "index");
        return this.j.get(i + this.h);
    }

    @Override
    public final n4_2 subList(int i, int i2) {
        h4_2.c(i, i2, this.i);
        int offset = this.h;
        return this.j.subList(i + offset, i2 + offset);
    }

    @Override
    final int g() {
        return this.j.g() + this.h;
    }

    @Override
    final int j() {
        return this.j.g() + this.h + this.i;
    }

    @Override
    final Object[] b() {
        return this.j.b();
    }

    @Override
    public final int size() {
        return this.i;
    }
}
