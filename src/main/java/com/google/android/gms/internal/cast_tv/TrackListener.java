/*
 * Callback taking a string, an int, a MediaTrack list and a Long list.
 */
package com.google.android.gms.internal.cast_tv;

import com.google.android.gms.cast.MediaTrack;

import java.util.List;

public interface TrackListener {
    void onTracksChanged(String str, int i, List<MediaTrack> list, List<Long> list2);
}
