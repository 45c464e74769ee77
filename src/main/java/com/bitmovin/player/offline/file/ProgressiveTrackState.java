/*
 * Track state with no data, tagged "progressive". It writes only the int 0 and type-name header
 * that TrackStateRecord.readState reads, and its deserializer returns a new instance without
 * reading anything more.
 */
package com.bitmovin.player.offline.file;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ProgressiveTrackState implements StateSerializable<ProgressiveTrackState> {
    public static StateSerializable.Deserializer type = new StateSerializable.Deserializer("progressive", 0) {
        @Override
        public StateSerializable deserialize(DataInputStream dis, int version) {
            return new ProgressiveTrackState();
        }
    };

    @Override
    public void serialize(DataOutputStream dos) throws IOException {
        dos.writeInt(0);
        dos.writeUTF("progressive");
    }

    @Override
    public int compareTo(ProgressiveTrackState other) {
        // Instances hold no fields, so any two always compare as equal.
        return 0;
    }
}
