/*
 * Declares an interface with no members, which j0 implements.
 */
package io.sentry.android.core;

public interface c0 {}
