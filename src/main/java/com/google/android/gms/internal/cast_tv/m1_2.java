/*
 * Empty package-private final class with no members.
 */
package com.google.android.gms.internal.cast_tv;

final class m1_2 {
}
