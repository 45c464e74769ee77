/*
 * Final c0 implementation with no state; a holds one shared instance.
 */
package io.sentry.android.core;

public final class j0 implements c0 {
  public static final j0 a = new j0();
}
