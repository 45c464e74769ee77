/*
 * Pairs a StateSerializable with an int track-state version and moves it to and from a stream.
 * Each record holds a record-format int, then the version, then the state's own header (an int
 * version and a UTF type name), then the state's data. readState uses that header to choose a
 * deserializer.
 */
package com.bitmovin.player.offline.file;

import com.google.android.exoplayer2.offline.DownloadException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TrackStateRecord {
    private StateSerializable state;
    private int version;

    public TrackStateRecord(StateSerializable state, int version) {
        this.state = state;
        this.version = version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    public StateSerializable getState() {
        return state;
    }

    /**
     * Reads one record starting at the stream's current position and leaves the stream just after
     * the state, so callers can read several records back to back.
     */
    public static TrackStateRecord read(InputStream stream, StateSerializable.Deserializer ... deserializer) throws IOException {
        DataInputStream dataInputStream = new DataInputStream(stream);
        int deserializerVersion = dataInputStream.readInt();
        int trackStateVersion = dataInputStream.readInt();
        if (deserializerVersion == 0) {
            // records of version 0 carry an extra boolean, which is skipped
            dataInputStream.readBoolean();
        }
        StateSerializable state = readState(dataInputStream, deserializer);
        return new TrackStateRecord(state, trackStateVersion);
    }

    public static final StateSerializable readState(DataInputStream dis, StateSerializable.Deserializer... deserializer) throws IOException {
        int version = dis.readInt();
        String type = dis.readUTF();
        // Deserializers are tried in argument order and the first match wins. If none matches, a
        // DownloadException is thrown.
        for (StateSerializable.Deserializer deserializer2 : deserializer) {
            if (type.equals(deserializer2.typeName) && deserializer2.minVersion >= version) {
                return deserializer2.deserialize(dis, version);
            }
        }
        throw new DownloadException("No deserializer found for:" + type + ", " + version);
    }

    public static void write(TrackStateRecord trackState, OutputStream os) throws IOException {
        DataOutputStream dos = new DataOutputStream(os);
        // Records are always written with format 1, so the extra boolean of format 0 only turns up
        // when reading.
        dos.writeInt(1);
        dos.writeInt(trackState.version);
        trackState.state.serialize(dos);
        dos.flush();
    }
}
