package com.bitmovin.player.offline.manifest;

import com.bitmovin.player.offline.file.StateSerializable;
import com.google.android.exoplayer2.offline.StreamKey;

/**
 * A stream key kept in the offline track-state file. ExoPlayer 2.14's StreamKey is final, so the
 * manifest keys hold one instead of extending it; equality is the kind of key plus period, group
 * and track index, as StreamKey's own equality (which also compares the class) was.
 */
public abstract class StreamKeyState implements StateSerializable<StreamKeyState> {
    public final StreamKey streamKey;
    public final int periodIndex;
    public final int groupIndex;
    public final int trackIndex;

    protected StreamKeyState(StreamKey streamKey) {
        this.streamKey = streamKey;
        this.periodIndex = streamKey.periodIndex;
        this.groupIndex = streamKey.groupIndex;
        this.trackIndex = streamKey.trackIndex;
    }

    public StreamKey getStreamKey() {
        return streamKey;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || other.getClass() != getClass()) return false;
        return streamKey.equals(((StreamKeyState) other).streamKey);
    }

    @Override
    public int hashCode() {
        return streamKey.hashCode();
    }

    @Override
    public int compareTo(StreamKeyState other) {
        return streamKey.compareTo(other.streamKey);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + streamKey + ")";
    }
}
