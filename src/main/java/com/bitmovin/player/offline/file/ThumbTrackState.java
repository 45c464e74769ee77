/*
 * Track state with no data, tagged "thumb". It writes only the int 0 and type-name header that
 * TrackStateRecord.readState reads, and its deserializer returns a new instance without reading
 * anything more.
 */
package com.bitmovin.player.offline.file;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ThumbTrackState implements StateSerializable<ThumbTrackState> {
    public static StateSerializable.Deserializer type = new StateSerializable.Deserializer("thumb", 0) {
        @Override
        public StateSerializable deserialize(DataInputStream dis, int version) {
            return new ThumbTrackState();
        }
    };

    @Override
    public void serialize(DataOutputStream dos) throws IOException {
        dos.writeInt(0);
        dos.writeUTF("thumb");
    }

    @Override
    public int compareTo(ThumbTrackState other) {
        // Instances hold no fields, so any two always compare as equal.
        return 0;
    }
}
