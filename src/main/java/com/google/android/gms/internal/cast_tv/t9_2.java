/*
 * Marker interface with no members; implementers gain only the type.
 */
package com.google.android.gms.internal.cast_tv;

public interface t9_2 {

}
