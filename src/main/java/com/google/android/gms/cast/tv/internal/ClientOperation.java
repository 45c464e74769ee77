/*
 * Action applied to one client record, such as sending it an event.
 */
package com.google.android.gms.cast.tv.internal;

interface ClientOperation {
  void apply(ClientRecord record);
}
