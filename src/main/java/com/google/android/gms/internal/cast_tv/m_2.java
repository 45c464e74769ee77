/*
 * Stateless t9_2 whose only instance is the static field a; the private constructor prevents other
 * instances.
 */
package com.google.android.gms.internal.cast_tv;

final class m_2 implements t9_2 {
    static final t9_2 a = new m_2();

    private m_2() {
    }
}
