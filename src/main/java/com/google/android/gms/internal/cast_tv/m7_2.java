/*
 * Interface of three methods that return an int, a p7_2 and a boolean; m8_2 implements it.
 */
package com.google.android.gms.internal.cast_tv;

interface m7_2 {
    int f();

    p7_2 d();

    boolean e();
}
