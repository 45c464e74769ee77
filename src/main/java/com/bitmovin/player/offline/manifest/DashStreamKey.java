/*
 * Stores a DASH download stream key in binary form. serialize writes a format number, the type tag
 * and the index fields, and CREATOR reads the index fields back into a new DashStreamKey.
 */
package com.bitmovin.player.offline.manifest;

import com.bitmovin.player.offline.file.StateSerializable;
import com.google.android.exoplayer2.offline.StreamKey;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DashStreamKey extends StreamKeyState {

    // reads keys of the "dash" type; the quality index is only present for formats above 0
    public static StateSerializable.Deserializer CREATOR = new StateSerializable.Deserializer("dash", 1) {

        @Override
        public StateSerializable<StreamKeyState> deserialize(DataInputStream dataInputStream, int serializationFormat) throws IOException {
            // Only the index values are read here; this method does not consume the leading format
            // number and tag that serialize writes.
            int periodIndex = dataInputStream.readInt();
            int groupIndex = dataInputStream.readInt();
            int streamIndex = dataInputStream.readInt();
            int qualityIndex = -1;
            // Format 0 data holds three ints and leaves the quality at -1, while format 1 data, as
            // serialize writes it, holds a fourth int.
            if (serializationFormat > 0) {
                qualityIndex = dataInputStream.readInt();
            }
            return new DashStreamKey(periodIndex, groupIndex, streamIndex, qualityIndex);
        }
    };

    private final int streamIndex;

    public DashStreamKey(int periodIndex, int groupIndex, int streamIndex, int qualityIndex) {
        super(new StreamKey(periodIndex, groupIndex, streamIndex));
        this.streamIndex = qualityIndex;
    }

    @Override
    public void serialize(DataOutputStream dataOutputStream) throws IOException {
        // The writes must stay in the order CREATOR reads them: after the format and tag come
        // period, group and track, then the field that is read back as the quality index.
        dataOutputStream.writeInt(1);
        dataOutputStream.writeUTF("dash");
        dataOutputStream.writeInt(periodIndex);
        dataOutputStream.writeInt(groupIndex);
        dataOutputStream.writeInt(trackIndex);
        dataOutputStream.writeInt(streamIndex);
    }
}
