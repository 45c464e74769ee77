/*
 * Saves an array of TrackStateRecord in one AtomicFile and reads it back with deserializers
 * supplied by the caller. The file holds a format int of 0, a record count, then each record as
 * TrackStateRecord writes it. An empty array deletes the file and a missing file reads as an empty
 * array, so writing and reading stay consistent.
 */
package com.bitmovin.player.offline.file;

import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.util.AtomicFile;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class TrackStateStore {
    private final File file;
    private final AtomicFile atomicFile;

    public TrackStateStore(File file) {
        this.file = file;
        this.atomicFile = new AtomicFile(file);
    }

    /**
     * Any IOException raised while reading, such as an unsupported format, is rethrown through
     * sneakyThrow instead of being declared.
     */
    public TrackStateRecord[] readStates(StateSerializable.Deserializer ... deserializer) {
	    if (!file.exists()) return new TrackStateRecord[0];

	    InputStream fileInputStream = null;
	    try {
		    fileInputStream = atomicFile.openRead();
            DataInputStream dataInputStream = new DataInputStream(fileInputStream);

            int version = dataInputStream.readInt();
            // Only format 0 is accepted; a higher value fails rather than being read with the
            // wrong layout.
            if (version > 0) {
                throw new IOException("Unsupported track state file version: " + version);
            }

            int length = dataInputStream.readInt();
            TrackStateRecord[] states = new TrackStateRecord[length];
            // Records are read one after another from the same stream, each starting where the
            // previous one ended.
            for (int i = 0; i < length; i++) {
                states[i] = TrackStateRecord.read(dataInputStream, deserializer);
            }
            return states;
	    } catch (IOException e) {
		    throw sneakyThrow(e);
	    } finally {
		    Util.closeQuietly(fileInputStream);
        }
    }

    public void writeStates(TrackStateRecord ... trackStates) throws IOException {
        // An empty list is never written as a zero count; atomicFile.delete() is called instead.
        if (trackStates.length == 0) {
            atomicFile.delete();
            return;
        }

        DataOutputStream dataOutputStream = null;

        try {
            // The format int and count come first and the records follow, matching the order
            // readStates expects.
            dataOutputStream = new DataOutputStream(atomicFile.startWrite());
            dataOutputStream.writeInt(0);
            dataOutputStream.writeInt(trackStates.length);
            for (TrackStateRecord trackState : trackStates) {
                TrackStateRecord.write(trackState, dataOutputStream);
            }
            atomicFile.endWrite(dataOutputStream);
            // the stream is finished by the atomic file, so it is not closed here
            dataOutputStream = null;
        } finally {
            Util.closeQuietly(dataOutputStream);
        }
    }

    /**
     * Returns a new File built from the absolute path, so callers never get the stored instance.
     */
    public File getFile() {
        return new File(file.getAbsolutePath());
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
