/*
 * Stores an HLS download stream key in binary form. serialize writes format 1, the tag "hls" and
 * the index fields, and CREATOR rebuilds an HlsStreamKey from them.
 */
package com.bitmovin.player.offline.manifest;

import com.bitmovin.player.offline.file.StateSerializable;
import com.google.android.exoplayer2.offline.StreamKey;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class HlsStreamKey extends StreamKeyState {

    // reads keys of the "hls" type; the quality index is only present for formats above 0
    public static StateSerializable.Deserializer CREATOR = new StateSerializable.Deserializer("hls", 1) {

        @Override
        public StateSerializable<StreamKeyState> deserialize(DataInputStream dataInputStream, int serializationFormat) throws IOException {
            int groupIndex = dataInputStream.readInt();
            int streamIndex = dataInputStream.readInt();
            int qualityIndex = -1;
            // Format 0 data holds only group and stream, so the quality index stays -1; format 1
            // data adds a third int.
            if (serializationFormat > 0) {
                qualityIndex = dataInputStream.readInt();
            }
            return new HlsStreamKey(groupIndex, streamIndex, qualityIndex);
        }
    };

    private final int streamIndex;

    public HlsStreamKey(int groupIndex, int streamIndex, int qualityIndex) {
        super(new StreamKey(groupIndex, streamIndex));
        this.streamIndex = qualityIndex;
    }

    @Override
    public void serialize(DataOutputStream dataOutputStream) throws IOException {
        // The writes must match the read order in CREATOR: after the format and tag come group and
        // track, then the field written last, which is read back as the quality index.
        dataOutputStream.writeInt(1);
        dataOutputStream.writeUTF("hls");
        dataOutputStream.writeInt(groupIndex);
        dataOutputStream.writeInt(trackIndex);
        dataOutputStream.writeInt(streamIndex);
    }
}
