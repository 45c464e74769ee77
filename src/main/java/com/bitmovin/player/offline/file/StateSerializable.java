/*
 * Defines a track state that writes itself to a data stream, plus a Deserializer identified by
 * type name and minimum version. TrackStateRecord.readState chooses among these deserializers to
 * rebuild a state from its header.
 */
package com.bitmovin.player.offline.file;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public interface StateSerializable<K> extends Comparable<K> {
    void serialize(DataOutputStream dos) throws IOException;

    abstract class Deserializer {
        public final String typeName;
        public final int minVersion;

        public Deserializer(String name, int minVersion) {
            this.typeName = name;
            this.minVersion = minVersion;
        }

        public abstract StateSerializable deserialize(DataInputStream dis, int version) throws IOException;
    }
}
