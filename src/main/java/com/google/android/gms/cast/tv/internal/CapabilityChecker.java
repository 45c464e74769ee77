/*
 * Single-method test of whether a sender capability value is supported.
 */
package com.google.android.gms.cast.tv.internal;

interface CapabilityChecker {
  boolean isSupported(int senderCapability);
}
