/*
 * Stores a Smooth Streaming download stream key in binary form. serialize writes format 1, the tag
 * "smooth" and three ints, and CREATOR rebuilds a SmoothStreamKey from two or three ints.
 */
package com.bitmovin.player.offline.manifest;

import com.bitmovin.player.offline.file.StateSerializable;
import com.google.android.exoplayer2.offline.StreamKey;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class SmoothStreamKey extends StreamKeyState {

    // reads keys of the "smooth" type; the quality index is only present for formats above 0
    public static StateSerializable.Deserializer CREATOR = new StateSerializable.Deserializer("smooth", 1) {

        @Override
        public StateSerializable<StreamKeyState> deserialize(DataInputStream dataInputStream, int serializationFormat) throws IOException {
            int groupIndex = dataInputStream.readInt();
            int streamIndex = dataInputStream.readInt();
            int qualityIndex = -1;
            // The third int exists only for formats above 0; for older data, -1 is passed as the
            // constructor's third argument.
            if (serializationFormat > 0) {
                qualityIndex = dataInputStream.readInt();
            }
            return new SmoothStreamKey(groupIndex, streamIndex, qualityIndex);
        }
    };

    private final int streamIndex;

    /**
     * The first two arguments build the two-part StreamKey, and the third is kept in the field
     * that serialize writes last.
     */
    public SmoothStreamKey(int periodIndex, int groupIndex, int streamIndex) {
        super(new StreamKey(periodIndex, groupIndex));
        this.streamIndex = streamIndex;
    }

    @Override
    public void serialize(DataOutputStream dataOutputStream) throws IOException {
        dataOutputStream.writeInt(1);
        dataOutputStream.writeUTF("smooth");
        dataOutputStream.writeInt(groupIndex);
        dataOutputStream.writeInt(trackIndex);
        dataOutputStream.writeInt(streamIndex);
    }
}
