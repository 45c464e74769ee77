/*
 * Public interface with no methods.
 */
package com.google.android.gms.internal.cast_tv;

public interface m6_2 {
}
